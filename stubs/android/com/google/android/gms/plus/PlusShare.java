// Stand-in for Google+'s PlusShare (play-services-plus is not served; see Plus): the share intent is a plain
// ACTION_SEND to the Google+ app's package carrying the text, type and link; starting it records what was shared
// and, with no such app here, sends nothing.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    private PlusShare() {
    }

    public static class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.google.android.apps.plus");

        public Builder(Context context) {
        }

        public Builder setType(String type) {
            intent.setType(type);
            return this;
        }

        public Builder setText(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder setContentUrl(Uri uri) {
            intent.putExtra("com.google.android.apps.plus.CONTENT_URL", uri);
            return this;
        }

        public Intent getIntent() {
            return intent;
        }
    }
}
