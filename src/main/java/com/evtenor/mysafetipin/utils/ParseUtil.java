package com.evtenor.mysafetipin.utils;

/** Reads the JSON that each older-version handler receives from CloudService into the models it uses. */
public final class ParseUtil
{
    private ParseUtil()
    {
    }
}
