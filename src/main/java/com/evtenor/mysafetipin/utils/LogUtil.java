package com.evtenor.mysafetipin.utils;

import timber.log.Timber;

/** The older version's log calls (tag, message), written through Timber as the rest of the app logs. */
public final class LogUtil
{
    private LogUtil()
    {
    }

    public static void d(String tag, String message)
    {
        Timber.tag(tag).d(message);
    }

    public static void e(String tag, String message)
    {
        Timber.tag(tag).e(message);
    }

    public static void e(String tag, String message, Throwable error)
    {
        Timber.tag(tag).e(error, message);
    }

    public static void i(String tag, String message)
    {
        Timber.tag(tag).i(message);
    }

    public static void w(String tag, String message)
    {
        Timber.tag(tag).w(message);
    }
}
