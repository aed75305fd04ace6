/*
 * Helpers for runtime permissions. They find which permissions are still denied, check whether
 * Android would show a rationale for them, and show dialogs that explain a denial or send the user
 * to the app's settings screen. showPopUp is the shared dialog builder, used by both
 * shouldShowPermissionExplanation and showPermissionPopup. openAppSettingActivity is what the
 * explanation dialog's positive button runs.
 */
package com.evtenor.mysafetipin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import android.widget.Toast;

import com.evtenor.mysafetipin.R;

public class PermissionUtil {

    /**
     * Check the list of permissions, if the permission has not been granted then add to the array
     */
    public static String[] getPermissionToRequest(Context context, String[] permissions) {

        // Denied permissions are joined into one comma-separated string and split afterwards.
        // Example: if A is granted and B and C are denied, the string is "B,C,", and split drops
        // the trailing empty piece to give [B, C]. If every permission is granted, the empty array
        // is returned.
        String permissionTobeRequested = "";

        for (int i = 0; i < permissions.length; i++) {
            int result = ContextCompat.checkSelfPermission(context, permissions[i]);
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionTobeRequested = permissionTobeRequested + permissions[i] + ",";
            }
        }

        String[] permissionNeeded = {};
        if (!permissionTobeRequested.equals("")) {
            permissionNeeded = permissionTobeRequested.split(",");
        }


        return permissionNeeded;
    }

    /**
     * Returns true only if a rationale should be shown for every one of the permissions
     */
    public static boolean checkForPermissionExplanation(String[] permissions, Context context) {

        // Stops at the first permission that has no rationale. An empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]);
            if (!result) {
                return false;
            }
        }
        return true;
    }


    /**
     * Shows at most one dialog. The first permission with no rationale brings up a popup whose OK
     * opens app settings and whose Cancel shows the denied toast, and false is returned. If every
     * permission has a rationale, only the toast is shown and true is returned, which is also the
     * result for an empty array. context must be an Activity, or the cast throws.
     */
    public static boolean shouldShowPermissionExplanation(final String[] permissions, final Context context, String explanation) {

        for (int i = 0; i < permissions.length; i++) {
            boolean result = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permissions[i]);
            if (!result) {
                //should not show any explanation
                PermissionUtil.showPopUp(context,
                        context.getResources().getString(R.string.dialog_permission_title),
                        explanation,
                        context.getResources().getString(R.string.ok),
                        context.getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PermissionUtil.openAppSettingActivity(context);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(context, context.getResources().getString(R.string.permission_denied_msg), Toast
                                        .LENGTH_SHORT).show();
                            }
                        });
                return false;
            }
        }
        Toast.makeText(context, context.getResources().getString(R.string.permission_denied_msg), Toast.LENGTH_SHORT).show();
        return true;
    }


    public static void openAppSettingActivity(Context context) {

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context start the settings screen. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep that screen out of the back stack and the recents list once
        // the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);

    }

    /**
     * Unlike DialogUtils, this shows the dialog at once, without checking whether an Activity is
     * finishing.
     */
    public static void showPopUp(Context context,
                                  String title,
                                  String message,
                                  String positiveButtonTitle,
                                  String negativeButtonTitle,
                                  DialogInterface.OnClickListener positiveButtonAction,
                                  DialogInterface.OnClickListener negativeButtonAction) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,R.style.NativeDialogue);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setMessage(message);
        alertDialogBuilder.setPositiveButton(positiveButtonTitle, positiveButtonAction);
        alertDialogBuilder.setNegativeButton(negativeButtonTitle, negativeButtonAction);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }


    public static void showPermissionPopup(Context context,
                                           int messageId,
                                           DialogInterface.OnClickListener positiveButtonAction,
                                           DialogInterface.OnClickListener negativeButtonAction) {


        // messageId is resolved through the context's resources, while the title and button labels
        // are fixed resources.
        showPopUp(context,
                context.getResources().getString(R.string.dialog_permission_title),
                context.getResources().getString(messageId),
                context.getResources().getString(R.string.ok),
                context.getResources().getString(R.string.cancel),
                positiveButtonAction,
                negativeButtonAction
        );

    }
}
