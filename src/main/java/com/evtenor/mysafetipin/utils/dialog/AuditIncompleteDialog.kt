package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_audit_incomplete.*

/**
 * Tells the user that some audit questions are still unanswered. The screen behind it already
 * shows only those questions, each marked incomplete, so OK just closes the dialog.
 */
class AuditIncompleteDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_audit_incomplete)
        setCancelable(true)

        okIncompleteButton.setOnClickListener {
            dismiss()
        }
    }
}
