package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_nearby_places_not_found.*

/**
 * Says that none of the chosen kinds of nearby places was found around the user. OK notifies the
 * listener and closes the dialog; a back press or an outside tap close it without a callback.
 */
class NearByPlacesNotFoundDialog(context: Context, val listener: NearByDialogListener) : Dialog(context) {

    interface NearByDialogListener {
        fun onOkClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_nearby_places_not_found)
        setCancelable(true)

        okNearbyButton.setOnClickListener {
            listener.onOkClicked()
            dismiss()
        }
    }
}
