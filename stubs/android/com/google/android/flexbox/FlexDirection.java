// Stand-in for Flexbox's FlexDirection (not served here), for runs and tests on this machine.
package com.google.android.flexbox;

public interface FlexDirection {
    int ROW = 0;
}
