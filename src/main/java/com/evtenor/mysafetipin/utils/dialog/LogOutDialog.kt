/*
 * Confirms a log-out. The logout button notifies the listener and then closes, while the cancel
 * button only closes.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_log_out.*

class LogOutDialog(context: Context, val listener: LogOutDialogListner) : Dialog(context) {

    interface LogOutDialogListner {
        fun onLogOutCkicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_log_out)
        // A back press or outside tap also closes it with no callback, just like the cancel
        // button.
        setCancelable(true)

        logout.setOnClickListener {
            listener.onLogOutCkicked()
            dismiss()
        }

        cancel.setOnClickListener {
            dismiss()
        }

    }
}
