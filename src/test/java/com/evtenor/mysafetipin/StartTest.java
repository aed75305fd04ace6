package com.evtenor.mysafetipin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher activity named in the manifest opens under the host, against the replacement
 * server, and on the first run hands over to the language screen. Prints each view's id and text and saves
 * a screenshot of the screen shown (app/target/screenshots/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherOpensItsFirstScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launchers.get(0).activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().visible().get();
        // On the first run the launcher hands over to the language screen and finishes
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(activity.isFinishing());
        assertEquals(LanguageActivity.class.getName(), next.getComponent().getClassName());
        activity = Robolectric.buildActivity(LanguageActivity.class, next).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("START " + launcher.getName() + " -> " + activity.getClass().getName());
        assertTrue(dump(root, 0) > 3);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/start.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("SCREENSHOT " + out.getAbsolutePath());
    }

    /** Prints the visible views with their ids and texts; returns how many have an id. */
    private static int dump(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) return 0;
        StringBuilder line = new StringBuilder("VIEW ");
        for (int i = 0; i < depth; i++) line.append("  ");
        line.append(view.getClass().getSimpleName());
        int ids = 0;
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                ids++;
            } catch (RuntimeException notAResource) {
                // views given ids in code
            }
        }
        if (view instanceof TextView) line.append(" \"").append(((TextView) view).getText()).append('"');
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) ids += dump(((ViewGroup) view).getChildAt(i), depth + 1);
        }
        return ids;
    }
}
