/*
 * Offers share and delete actions as a small menu dialog. It forwards the chosen action to the
 * listener and then closes.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_my_post_overflow_menu.*

class MyPostOverflowMenuDialog(context: Context, val listener: MyPostOverflowMenuDialogListener) : Dialog(context) {

    interface MyPostOverflowMenuDialogListener {
        fun onShareClicked()
        fun onDeleteClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_my_post_overflow_menu)
        // A cancel by back press or outside tap closes the menu with no callback, so the listener
        // hears only about the two actions.
        setCancelable(true)

        // The listener runs before dismiss, so it is called while the dialog is still showing.
        sharePostTextView.setOnClickListener {
            listener.onShareClicked()
            dismiss()
        }
        deletePostTextView.setOnClickListener {
            listener.onDeleteClicked()
            dismiss()
        }
    }
}
