/*
 * Checks the My posts screen, which lists the user's posts from the server together with audits
 * still kept in the phone's database. open signs in, uploads one audit through the server's route
 * and waits for the list to show the expected row count; the tests then upload a pending audit,
 * open a post's details or delete one. Results are checked both on screen and on the server with
 * getUserPostsNative, using the hash that open keeps.
 */
package com.evtenor.mysafetipin.audits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.data.database.AppDatabase;
import com.evtenor.mysafetipin.data.model.SafetyAuditRequest;
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My posts: the server's posts and the audits kept on the phone; upload, open and delete. */
public class MyPostTest extends AuditsTest {
    /**
     * Set by open and used afterwards to query the server for this user's posts.
     */
    private String hash;

    /** The phone's own audit database (the app's evtenor.db). */
    private static AppDatabase phone() {
        // Uses the app's database name so rows inserted here are the ones the screen reads;
        // main-thread queries are allowed because the test calls the DAO blocking on its own
        // thread.
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "evtenor.db")
                .allowMainThreadQueries().build();
    }

    /** Signs in, uploads one audit through the server's route, and opens My posts once its rows show. */
    private RecyclerView open(String email, int rows) throws Exception {
        // Light 3, open 2 and the other answers here are the values later shown on the details
        // screen.
        hash = signIn(email);
        post("audit/createAuditApi", "Audit[userHash]", hash, "Audit[lat]", "28.6139", "Audit[lon]", "77.2090",
                "Audit[light]", "3", "Audit[open]", "2", "Audit[crowd]", "1", "Audit[security]", "0", "Audit[path]", "2",
                "Audit[visible]", "1", "Audit[transport]", "3", "Audit[space]", "2", "Audit[feeling]", "3", "Audit[auditContent]", "Well lit");
        MyPostActivity activity = Robolectric.buildActivity(MyPostActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.myPostRecyclerView);
        // The count expected is the uploaded post plus any audits kept on the phone, for example 2
        // with one pending audit.
        waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    @Test
    public void pendingAuditShowsFirstAndIsUploaded() throws Exception {
        SafetyAuditRequest pending = new SafetyAuditRequest();
        pending.setLight("1"); pending.setOpen("1"); pending.setCrowd("1"); pending.setSecurity("1"); pending.setPath("1");
        pending.setVisible("1"); pending.setTransport("1"); pending.setSpace("1"); pending.setFeeling("2");
        pending.setComment("Kept offline");
        AppDatabase db = phone();
        // The pending audit goes into the phone's database before the screen opens, so it shows as
        // the first row.
        db.auditDao().insert(pending).blockingGet();
        RecyclerView list = open("my.posts.upload@example.com", 2);
        // Only the pending row shows its upload layout; the server's post has it GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploadPendingLayout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.uploadPendingLayout).getVisibility());

        list.getChildAt(0).findViewById(R.id.uploadButton).performClick();
        // The wait needs the toast, still two rows, and the first row no longer pending, since the
        // audit moves from the phone to the server.
        waitUntil(() -> "Audit saved successfully".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 2
                && list.getChildAt(0).findViewById(R.id.uploadPendingLayout).getVisibility() == View.GONE);
        // After the upload the phone's table is empty and the server's posts hold the comment.
        assertEquals(0, db.auditDao().getAllAudits().blockingGet().size());
        assertTrue(post("user/getUserPostsNative", "User[userHash]", hash).contains("Kept offline"));
        db.close();
    }

    @Test
    public void openedPostShowsItsAnswers() throws Exception {
        RecyclerView list = open("my.posts.open@example.com", 1);
        // Clicking the card starts the details screen; the list's context is the My posts activity
        // that started it.
        list.getChildAt(0).findViewById(R.id.cardView).performClick();
        Intent details = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(MyPostDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(MyPostDetailsActivity.class, details).setup().visible().get();
        // The light answer 3 sent in open shows as "Lighting: Bright", and the comment text as
        // written.
        assertNotNull(viewWithText(activity, "Lighting: Bright"));
        assertNotNull(viewWithText(activity, "Well lit"));
    }

    @Test
    public void deletedPostLeavesTheListAndTheServer() throws Exception {
        RecyclerView list = open("my.posts.delete@example.com", 1);
        // The overflow button opens a dialog whose delete entry removes the post; the wait is for
        // the toast and an empty list, and the server then reports a total count of 0.
        list.getChildAt(0).findViewById(R.id.overflowMenuImageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.deletePostTextView).performClick();
        waitUntil(() -> "Post deleted".equals(ShadowToast.getTextOfLatestToast()) && list.getChildCount() == 0);
        assertTrue(post("user/getUserPostsNative", "User[userHash]", hash).contains("\"totalCount\":0"));
    }
}
