/*
 * Shows a titleless dialog that cannot be cancelled and that announces a friend request from the
 * sender name stored in AppPreferences. Each button calls its own listener method and then
 * dismisses, so only these two buttons close it.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences

class TrackFriendsRequestDialog(context: Context, val listener: TrackFriendsRequestDialogListner):
    Dialog(context) {

    interface TrackFriendsRequestDialogListner{
        fun onIgnoreFriendsRequestClicked()

        fun onAcceptFriendsRequestClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.tracking_request_layout)
        setCancelable(false)
        // The text is read once, when the dialog is created, so a later change to senderUserName
        // does not update a dialog that is already open.
        findViewById<TextView>(R.id.txtNotiRequestDetail).text=AppPreferences.senderUserName + " has send you a friend request"
        findViewById<MaterialButton>(R.id.ignoreFriendsRequest).setOnClickListener {
            listener.onIgnoreFriendsRequestClicked()
            dismiss()
        }
        findViewById<MaterialButton>(R.id.acceptFriendsRequest).setOnClickListener {
            listener.onAcceptFriendsRequestClicked()
            dismiss()
        }
    }
}
