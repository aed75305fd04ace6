// Stand-in for the Places SDK's AutocompleteActivityMode (SDK not served here), for runs and tests on this machine.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
