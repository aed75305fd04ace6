/*
 * Lets the user pick one of five share targets. Each button maps to its own listener method and
 * then closes the dialog.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_share_evtenor.*

class ShareSafetyPinDialog(context: Context, val listener: ShareSaftipinDialogListner) : Dialog(context) {

    // The caller implements all five methods, one per target button; there is no single handler
    // that receives the chosen target.
    interface ShareSaftipinDialogListner {
        fun onWhatsappClicked()
        fun onTwitterClicked()
        fun onFacebookClicked()
        fun onGooglePlusClicked()
        fun onOthersClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        // setCancelable is never called, so the Dialog default applies and a back press or outside
        // tap closes it with no callback.
        setContentView(R.layout.dialog_share_evtenor)

        // Every handler calls the listener first and dismisses afterwards, so the listener runs
        // while the dialog is still shown.
        whatsapp.setOnClickListener {
            listener.onWhatsappClicked()
            dismiss()
        }
        twitter.setOnClickListener {
            listener.onTwitterClicked()
            dismiss()
        }
        facebook.setOnClickListener {
            listener.onFacebookClicked()
            dismiss()
        }
        google_plus.setOnClickListener {
            listener.onGooglePlusClicked()
            dismiss()
        }
        others.setOnClickListener {
            listener.onOthersClicked()
            dismiss()
        }
    }

}
