package com.evtenor.mysafetipin.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Fades a view in or out over the given number of milliseconds.
 */
public class EvtenorAnimations
{
    public static void showView(View view, long duration)
    {
        if (view.getVisibility() == View.VISIBLE)
        {
            return;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeIn);
    }

    public static void hideView(View view, long duration)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);
        view.startAnimation(fadeOut);
        view.setVisibility(View.GONE);
    }
}
