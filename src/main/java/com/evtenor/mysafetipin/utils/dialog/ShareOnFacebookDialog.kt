/*
 * Asks the user to share or cancel, reports either button to the listener, and then closes.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_share_text_facebook.*

class ShareOnFacebookDialog(context: Context, val listener: ShareOnFacebookDialogListener) : Dialog(context) {
    interface ShareOnFacebookDialogListener {
        fun onShareClicked()
        fun onCancelClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_share_text_facebook)
        // onCancelClicked fires only for the cancel button; a back press or outside tap closes the
        // dialog without calling it.
        setCancelable(true)

        shareButton.setOnClickListener {
            listener.onShareClicked()
            dismiss()
        }
        cancelButton.setOnClickListener {
            listener.onCancelClicked()
            dismiss()
        }
    }
}
