/*
 * Shows a full-screen dialog with a transparent background that explains how to do a quick audit
 * and offers to start scanning. All texts come from string resources. Both the confirm button and
 * the cancel image tell the listener first and then close the dialog. Cancelling with back or an
 * outside touch closes it without calling either listener method.
 */
package com.evtenor.mysafetipin.presentation.quick_audit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R

class QuickAuditConfirmationDialog(context: Context, val listener: QuickAuditConfirmationDialogListener) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_quickaudit_confirmation)
        setCancelable(true)

        findViewById<TextView>(R.id.tvquickaudittipHead).setText(context.resources.getString(R.string.good_quick_audit))

        // Three tip strings are joined with newlines so they show as separate lines in one
        // TextView.
        findViewById<TextView>(R.id.tvquickaudittip).setText(context.resources.getString(R.string.use_your_camera_in) + "\n" + context.resources.getString(R.string.try_to_capture) + "\n" + context.resources.getString(R.string.click_the_picture))

        findViewById<MaterialButton>(R.id.btnQuickConfirm).setText(context.resources.getString(R.string.start_Scanning))

        // The listener runs before dismiss, so it can react while the dialog is still showing.
        findViewById<MaterialButton>(R.id.btnQuickConfirm).setOnClickListener {
            listener.onOkClicked()
            dismiss()
        }

        findViewById<ImageView>(R.id.btnQuickCancel).setOnClickListener {
            listener.onCancelClicked()
            dismiss()
        }
    }

    /**
     * The caller implements this to learn which button closed the dialog.
     */
    interface QuickAuditConfirmationDialogListener {
        fun onOkClicked()
        fun onCancelClicked()
    }
}
