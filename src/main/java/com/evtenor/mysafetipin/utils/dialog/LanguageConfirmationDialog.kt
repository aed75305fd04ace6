package com.evtenor.mysafetipin.utils.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import com.evtenor.mysafetipin.R
import kotlinx.android.synthetic.main.dialog_language_confirmation.*

/**
 * Asks before the app language is changed. OK and Cancel both close the dialog after telling the
 * listener; a back press or an outside tap closes it silently.
 */
class LanguageConfirmationDialog(context: Context, val listener: LanguageConfirmationDialogListener) : Dialog(context) {

    interface LanguageConfirmationDialogListener {
        fun onOkClicked()
        fun onCancelClicked()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.dialog_language_confirmation)
        setCancelable(true)

        languageOkButton.setOnClickListener {
            listener.onOkClicked()
            dismiss()
        }

        languageCancelButton.setOnClickListener {
            listener.onCancelClicked()
            dismiss()
        }
    }
}
