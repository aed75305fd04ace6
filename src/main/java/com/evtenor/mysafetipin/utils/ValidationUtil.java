package com.evtenor.mysafetipin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

/**
 * Checks a form's fields: a field that fails shows its error message, one that passes has its
 * error cleared, and isErrorPresent then tells the form whether it may be sent.
 */
public class ValidationUtil
{
    /**
     * Fails when the field is empty or holds only spaces.
     */
    public static void emptyValidation(Context context, EditText editText, int messageId)
    {
        if (TextUtils.isEmpty(editText.getText().toString().trim()))
        {
            editText.setError(context.getString(messageId));
        }
        else
        {
            editText.setError(null);
        }
    }

    /**
     * Fails when the field does not hold an e-mail address such as name@example.com.
     */
    public static void emailValidation(Context context, EditText editText, int messageId)
    {
        if (!Patterns.EMAIL_ADDRESS.matcher(editText.getText().toString().trim()).matches())
        {
            editText.setError(context.getString(messageId));
        }
        else
        {
            editText.setError(null);
        }
    }

    public static boolean isErrorPresent(EditText editText)
    {
        return editText.getError() != null;
    }
}
