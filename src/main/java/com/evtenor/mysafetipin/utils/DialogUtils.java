/*
 * Builds a styled two-button alert that ignores taps outside it, shows it, and reports
 * cancellation through a listener.
 */
package com.evtenor.mysafetipin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import androidx.appcompat.app.AlertDialog;

import com.evtenor.mysafetipin.R;

public class DialogUtils {

    public static AlertDialog showUnCancelableDialog(
            Context context,
            String title, String message,
            String positiveButtonTitle,
            String negativeButtonTitle,
            DialogInterface.OnClickListener positiveButtonAction,
            DialogInterface.OnClickListener negativeButtonAction,
            DialogInterface.OnCancelListener dismissAction) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.NativeDialogue);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positiveButtonTitle, positiveButtonAction);
        alertDialogBuilder.setNegativeButton(negativeButtonTitle, negativeButtonAction);
        alertDialogBuilder.setOnCancelListener(dismissAction);
        AlertDialog dialog = alertDialogBuilder.create();
        // The back key can still cancel the dialog, which runs dismissAction.
        dialog.setCanceledOnTouchOutside(false);

        // The context must be an Activity, or this cast throws. If that Activity is finishing, the
        // dialog is built but not shown, and it is still returned.
        if(!((Activity)context).isFinishing()){
            dialog.show();
        }

        return dialog;
    }
}
