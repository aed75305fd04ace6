/*
 * Asks the user to update or decline. Each choice notifies the listener and then closes the
 * dialog.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_force_update.*

class ForceUpdateDialog(context: Context, val listener: ForceUpdateDialogListener) : Dialog(context) {

    interface ForceUpdateDialogListener {
        fun onUpdateClicked()
        fun onNoThanksClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_force_update)
        // Back presses and outside taps cannot close it, so the dialog ends through one of the two
        // buttons and the listener learns which one was chosen.
        setCancelable(false)

        updateTextView.setOnClickListener {
            listener.onUpdateClicked()
            dismiss()
        }
        noThanksTextView.setOnClickListener {
            listener.onNoThanksClicked()
            dismiss()
        }
    }
}
