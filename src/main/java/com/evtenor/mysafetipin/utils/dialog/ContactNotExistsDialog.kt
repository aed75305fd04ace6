package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_contact_not_exists.*

/**
 * Shown before tracking when the profile has no phone number, since friends reach the user by
 * it. OK notifies the listener (which opens the profile) and closes the dialog; Cancel, a back
 * press or an outside tap close it without a callback.
 */
class ContactNotExistsDialog(context: Context, val listener: ContactNotExistsDialogListener) : Dialog(context) {

    interface ContactNotExistsDialogListener {
        fun onOkClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_contact_not_exists)
        setCancelable(true)

        okContactButton.setOnClickListener {
            listener.onOkClicked()
            dismiss()
        }
        cancelContactButton.setOnClickListener {
            dismiss()
        }
    }
}
