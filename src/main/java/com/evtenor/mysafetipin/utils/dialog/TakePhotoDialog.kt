/*
 * Lets the user choose between a camera photo and a gallery photo, then hands the choice to the
 * listener and closes.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_take_picture.*

class TakePhotoDialog(context: Context, val listener: TakePhotoDialogListener) : Dialog(context) {

    interface TakePhotoDialogListener {
        fun takePhotoFromCamera()
        fun choosePhotoFromGallery()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_take_picture)
        // A back press or outside tap closes it without calling either listener method, so in that
        // case no photo source is chosen.
        setCancelable(true)

        // Listener first, then dismiss, the same order as the gallery button below.
        takePhotoTextVIew.setOnClickListener {
            listener.takePhotoFromCamera()
            dismiss()
        }

        choosePhotoTextView.setOnClickListener {
            listener.choosePhotoFromGallery()
            dismiss()
        }
    }
}
