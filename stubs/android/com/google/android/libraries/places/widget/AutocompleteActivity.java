// Stand-in for the Places SDK's AutocompleteActivity (SDK not served here), for runs and tests on this machine:
// only its result code; no such screen exists here (see Autocomplete).
package com.google.android.libraries.places.widget;

import android.app.Activity;

public class AutocompleteActivity {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;
}
