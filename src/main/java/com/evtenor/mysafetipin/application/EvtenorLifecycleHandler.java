package com.evtenor.mysafetipin.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the resumes and pauses of every activity of the app, so that the app can tell whether one of its
 * screens is in the foreground (more resumes than pauses) without asking the system.
 */
public class EvtenorLifecycleHandler implements Application.ActivityLifecycleCallbacks
{
    private static int resumed;
    private static int paused;

    /** Whether one of the app's activities is resumed now. */
    public static boolean isAppVisible()
    {
        return resumed > paused;
    }

    @Override
    public void onActivityResumed(Activity activity)
    {
        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity)
    {
        ++paused;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity activity)
    {
    }

    @Override
    public void onActivityStopped(Activity activity)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity activity)
    {
    }
}
