package com.evtenor.mysafetipin.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in or out over the given number of milliseconds; a hidden view is GONE once its
 * fade has ended.
 */
public class EvtenorAnimations
{
    public static void showView(View view, long duration)
    {
        // Ends a fade-out still running, so that the view is not made GONE after this.
        view.clearAnimation();
        if (view.getVisibility() == View.VISIBLE)
        {
            return;
        }
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(duration);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(fadeIn);
    }

    public static void hideView(final View view, long duration)
    {
        view.clearAnimation();
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(duration);
        fadeOut.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {
            }
        });
        view.startAnimation(fadeOut);
    }
}
