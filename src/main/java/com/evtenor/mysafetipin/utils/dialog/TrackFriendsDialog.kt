/*
 * Shows a titleless dialog over a transparent window that cannot be cancelled by back or outside
 * taps. Skipping just closes it, while adding friends calls the listener first and then closes it.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R

class TrackFriendsDialog(context: Context, val listener: TrackFriendsDialogListner) :
    Dialog(context) {

    interface TrackFriendsDialogListner {
        fun onAddFriendsClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView below, otherwise
        // it throws, so this call must stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.tracking_layout)
        setCancelable(false)

        findViewById<MaterialButton>(R.id.skipButton).setOnClickListener {
            dismiss()
        }
        findViewById<MaterialButton>(R.id.addFriendsToTracker).setOnClickListener {
            listener.onAddFriendsClicked()
            dismiss()
        }
    }

}
