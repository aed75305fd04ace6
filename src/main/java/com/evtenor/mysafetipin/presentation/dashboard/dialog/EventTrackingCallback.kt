package com.evtenor.mysafetipin.presentation.dashboard.dialog

import android.net.Uri
import android.util.Log
import com.evtenor.mysafetipin.presentation.dashboard.dto.EventTrackResponse
import com.evtenor.mysafetipin.utils.dialog.ShareSafetyPinDialog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of the event-tracking call made before a share. Once the server has recorded the share
 * event, the share dialog opens for the saved screenshot; on failure nothing is shared.
 */
class EventTrackingCallback(
    private val mFileUri: Uri,
    private val activity: NotificationConfirmationDialog
) : Callback<EventTrackResponse> {

    override fun onResponse(call: Call<EventTrackResponse>, response: Response<EventTrackResponse>) {
        // A non-2xx code or a null body counts as a failed tracking call.
        if (response.isSuccessful && response.body() != null && !activity.isFinishing) {
            ShareSafetyPinDialog(activity, ShareTrackEventListener(mFileUri, activity)).show()
        }
    }

    override fun onFailure(call: Call<EventTrackResponse>, t: Throwable) {
        Log.e("EventTracking", t.message ?: "")
    }
}
