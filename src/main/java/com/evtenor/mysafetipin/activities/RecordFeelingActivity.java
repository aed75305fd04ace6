package com.evtenor.mysafetipin.activities;

import android.app.Activity;

/**
 * The older version's feeling screen. Only its selected feeling is still used: OptionAdapter writes the
 * position of the tapped feeling here, and -1 when the selection is cleared.
 */
public class RecordFeelingActivity extends Activity
{
    /** Position of the selected feeling in the options list, -1 while none is selected. */
    public static int feelingScore = -1;
}
