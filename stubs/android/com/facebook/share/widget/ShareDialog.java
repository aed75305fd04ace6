// Stand-in for the Facebook SDK's ShareDialog (the SDK shares through Facebook, which a run here lacks): a link can
// always be shown; showing it records what was shared (getShown) and sends nothing.
package com.facebook.share.widget;

import android.app.Activity;
import android.util.Log;
import com.facebook.share.model.ShareLinkContent;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog {
    private static final List<ShareLinkContent> shown = new ArrayList<>();

    public ShareDialog(Activity activity) {
    }

    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class;
    }

    public void show(ShareLinkContent content) {
        Log.i("ShareDialog", "shared " + content.getContentTitle() + " " + content.getContentUrl());
        shown.add(content);
    }

    /** What was shared, oldest first. */
    public static List<ShareLinkContent> getShown() {
        return shown;
    }
}
