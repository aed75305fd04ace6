package com.evtenor.mysafetipin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Small screen helpers.
 */
public class Utility
{
    /**
     * Hides the keyboard of the focused view; nothing happens when no view has the focus.
     */
    public static void hideInputWindow(Activity activity, View focusedView)
    {
        if (focusedView == null)
        {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null)
        {
            manager.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }
    }
}
