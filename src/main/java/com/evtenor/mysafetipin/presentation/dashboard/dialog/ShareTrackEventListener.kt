package com.evtenor.mysafetipin.presentation.dashboard.dialog

import android.content.Intent
import android.net.Uri
import com.evtenor.mysafetipin.utils.dialog.ShareSafetyPinDialog

/**
 * Shares the notification screenshot with the activity's share description, through the app
 * picked in ShareSafetyPinDialog. A missing app is reported by the activity's checkIfAppExists
 * toast; "others" opens the system chooser.
 */
class ShareTrackEventListener(
    private val mFileUri: Uri,
    private val activity: NotificationConfirmationDialog
) : ShareSafetyPinDialog.ShareSaftipinDialogListner {

    override fun onWhatsappClicked() {
        activity.checkIfAppExists(shareIntent().setPackage("com.whatsapp"), "Whatsapp")
    }

    override fun onTwitterClicked() {
        activity.checkIfAppExists(shareIntent().setPackage("com.twitter.android"), "Twitter")
    }

    override fun onFacebookClicked() {
        activity.checkIfAppExists(shareIntent().setPackage("com.facebook.katana"), "Facebook")
    }

    override fun onGooglePlusClicked() {
        activity.checkIfAppExists(shareIntent().setPackage("com.google.android.apps.plus"), "GooglePlus")
    }

    override fun onOthersClicked() {
        activity.startActivity(Intent.createChooser(shareIntent(), "Share"))
    }

    /**
     * The screenshot goes as the stream and the share description as the text.
     */
    private fun shareIntent(): Intent = Intent(Intent.ACTION_SEND).apply {
        type = "image/*"
        putExtra(Intent.EXTRA_STREAM, mFileUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(Intent.EXTRA_TEXT, activity.shareDiscription)
    }
}
