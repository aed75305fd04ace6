/*
 * Opens the map home signed in and taps cards in its third card row by title, checking that each
 * card starts the right audit screen. The quick audit passes through a tips dialog before
 * starting, and its intent carries a score.
 */
package com.evtenor.mysafetipin.audits;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceActivity;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The map home's card row opens the safety audit, and the quick audit after its tips. */
public class MapInterfaceAuditsTest extends AuditsTest {

    /**
     * Scans every card in the row and clicks the inner item of each whose name equals the title;
     * with no match nothing is clicked, and the next assertion finds no started screen.
     */
    private static void tapCard(Activity activity, String title) {
        ViewGroup row = activity.findViewById(R.id.linMapThirdCardRow);
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView name = row.getChildAt(i).findViewById(R.id.tvThirdCardItemName);
            if (title.contentEquals(name.getText())) row.getChildAt(i).findViewById(R.id.linThirdCardItem).performClick();
        }
    }

    @Test
    public void cardRowOpensTheAudits() throws Exception {
        signIn("map.audits@example.com");
        Activity activity = Robolectric.buildActivity(MapInterfaceActivity.class,
                new Intent().putExtra("PageFlag", "")).setup().visible().get();
        ViewGroup row = activity.findViewById(R.id.linMapThirdCardRow);
        // The card row is filled after setup, so the taps wait for its first child.
        waitUntil(() -> row.getChildCount() > 0);

        tapCard(activity, "Do safety audit");
        assertEquals(SafetyAuditActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tapCard(activity, "Quick audit");
        // The quick audit first shows a tips dialog; its confirm button starts the audit with the
        // Score extra "2".
        ShadowDialog.getLatestDialog().findViewById(R.id.btnQuickConfirm).performClick();
        Intent quick = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuickSafetyAuditActivity.class.getName(), quick.getComponent().getClassName());
        assertEquals("2", quick.getStringExtra("Score"));
    }
}
