/*
 * Shows a cancelable notice whose OK button passes the tap to LocationNotFoundListener.
 */
package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_location_not_found.*

class LocationNotFoundDialog(context: Context, val listener: LocationNotFoundListener) : Dialog(context) {

    interface LocationNotFoundListener {
        fun onOkClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_location_not_found)
        setCancelable(true)

        // This handler does not call dismiss, so the dialog stays open unless the listener closes
        // it or a back press or outside tap cancels it.
        okLocationButton.setOnClickListener {
            listener.onOkClick()
        }
    }
}
