/*
 * Drives the full safety audit screen. openAudit grants location permissions, builds the screen,
 * feeds the location manager a fix and waits for the question list. answer scrolls a question into
 * view and clicks one of its four option icons, and tapDone scrolls to the last row to reach the
 * done button. answerAllAndConfirm gives option 2 to all nine questions and presses OK on the
 * summary. The tests then check the toast, whether the screen finishes, and the user's posts on
 * the server.
 */
package com.evtenor.mysafetipin.audits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Full safety audit: nine questions answered, a summary confirmed, the audit uploaded with the location fix. */
public class SafetyAuditTest extends AuditsTest {

    /**
     * The fix is given only after the screen exists, and the list is awaited because its rows
     * appear once loading ends.
     */
    private SafetyAuditActivity openAudit(double lat, double lng) throws Exception {
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SafetyAuditActivity activity = Robolectric.buildActivity(SafetyAuditActivity.class).setup().visible().get();
        fix((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE), lat, lng);
        RecyclerView list = activity.findViewById(R.id.safetyAuditRecyclerView);
        waitUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    /** Answers the question at this position with its option (0..3). */
    private static void answer(RecyclerView list, int position, int option) throws Exception {
        // The list binds only rows near the visible area, so the row is scrolled to and its holder
        // awaited before its icons are used.
        list.scrollToPosition(position);
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        RecyclerView icons = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iconsRecyclerView);
        // Each question's nested list holds four icons, one per option index 0 to 3.
        waitUntil(() -> icons.getChildCount() == 4);
        icons.getChildAt(option).findViewById(R.id.iconImageView).performClick();
    }

    private static void tapDone(SafetyAuditActivity activity, RecyclerView list) throws Exception {
        // The done button is in the last row, so it exists only once that row is bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil(() -> activity.findViewById(R.id.doneButton) != null);
        activity.findViewById(R.id.doneButton).performClick();
    }

    /** Answers all nine questions and confirms the summary. */
    private static void answerAllAndConfirm(SafetyAuditActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.safetyAuditRecyclerView);
        // Option 2 for each question; the upload test expects light 2, the index as chosen.
        for (int i = 0; i < 9; i++) answer(list, i, 2);
        tapDone(activity, list);
        // Waits for the summary dialog, recognised by its OK button, before confirming.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.okButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
    }

    @Test
    public void answeredAuditIsUploadedFromTheSummary() throws Exception {
        String hash = signIn("safety.audit@example.com");
        SafetyAuditActivity activity = openAudit(28.61394, 77.20903);
        answerAllAndConfirm(activity);
        waitUntil(() -> "Audit saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // After saving, the screen closes itself.
        assertTrue(activity.isFinishing());
        String posts = post("user/getUserPostsNative", "User[userHash]", hash);
        // The latitude keeps all five decimals of the fix.
        assertTrue(posts, posts.contains("\"name\":\"Audit\"") && posts.contains("\"light\":2") && posts.contains("28.61394"));
    }

    @Test
    public void coarseLocationFixIsNotUploaded() throws Exception {
        String hash = signIn("safety.coarse@example.com");
        // 28.6 and 77.2 carry one decimal each, below the four the audit needs.
        SafetyAuditActivity activity = openAudit(28.6, 77.2);
        answerAllAndConfirm(activity);
        // fewer than 4 decimals: the fix is asked for again three times, then the user is told
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.okLocationButton) != null);
        assertTrue(post("user/getUserPostsNative", "User[userHash]", hash).contains("\"totalCount\":0"));
    }

    @Test
    public void unansweredQuestionsAreShownAsIncomplete() throws Exception {
        String hash = signIn("safety.incomplete@example.com");
        SafetyAuditActivity activity = openAudit(28.61394, 77.20903);
        RecyclerView list = activity.findViewById(R.id.safetyAuditRecyclerView);
        // Only the first question is answered, with option 3.
        answer(list, 0, 3);
        tapDone(activity, list);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.okIncompleteButton));
        // only the eight unanswered questions stay, with the pictures, comment and done rows
        assertEquals(8 + 3, list.getAdapter().getItemCount());
        // The screen stays open and nothing reaches the server.
        assertFalse(activity.isFinishing());
        assertTrue(post("user/getUserPostsNative", "User[userHash]", hash).contains("\"totalCount\":0"));
    }
}
