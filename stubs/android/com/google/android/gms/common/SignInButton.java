// Stand-in for Google Sign-In's SignInButton (play-services-base left out: its GoogleApiClient connects through
// Google Play services, which a Robolectric run lacks): a FrameLayout showing "Sign in with Google"; a tap on it
// goes to its own click listener, as with the SDK's button.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class SignInButton extends FrameLayout {
    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView label = new TextView(context);
        label.setText("Sign in with Google");
        label.setGravity(Gravity.CENTER);
        label.setPadding(24, 24, 24, 24);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setClickable(true);
    }
}
