/*
 * Drives the quick audit screen under Robolectric and checks both the screens it opens and what
 * the server then holds. openWithCamera grants the permissions, registers a camera app for the
 * capture intent, clears FileProvider's cached roots and builds the screen, keeping its camera
 * request in the static capture. shoot must come after it, since it writes the photo to the
 * screen's currentPhotoPath and answers that request. submitQuickAudit chains these with a feeling
 * and a submit, keeps the screen in quickAudit, and advances the main looper until an explicit
 * screen is started. Server state is read back through post.
 */
package com.evtenor.mysafetipin.audits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreDetailActivity;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Quick audit: a photo from the camera and a feeling are uploaded, then reviewed and confirmed. */
public class QuickAuditTest extends AuditsTest {

    /**
     * The capture request the screen started last; shoot answers this one, so it has to be read
     * again whenever the screen asks for a new photo.
     */
    private static ShadowActivity.IntentForResult capture;
    /**
     * Set by submitQuickAudit so a test can return to the quick audit screen after the review has
     * opened.
     */
    private static QuickSafetyAuditActivity quickAudit;

    /** Opens the quick audit on a phone with a camera app; the screen asks it for a photo at once. */
    private static QuickSafetyAuditActivity openWithCamera() throws Exception {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Without an activity resolving ACTION_IMAGE_CAPTURE the package manager finds no camera
        // app; this entry gives it one under a made-up package.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // FileProvider caches each authority's roots in a static; the host gives every test new directories
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // The cache field is not public, so reflection needs access first; get(null) then reads
        // the static map.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // The Score extra comes back on the review screen, where "2" is shown as "2/10".
        QuickSafetyAuditActivity activity = Robolectric.buildActivity(QuickSafetyAuditActivity.class,
                new Intent().putExtra("Score", "2")).setup().visible().get();
        // The first activity started for result is taken as the camera request, and the assertion
        // makes sure it is one.
        capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        return activity;
    }

    /** The camera app writes a photo to the file the screen asked for and returns. */
    private static void shoot(QuickSafetyAuditActivity activity) throws Exception {
        // A 1280 by 720 JPEG at quality 80 is written into the file the screen chose, as the
        // camera app would.
        try (FileOutputStream out = new FileOutputStream(activity.currentPhotoPath)) {
            Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The data intent is empty because the screen reads the photo from its own path, not from
        // the result.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
    }

    /** Takes a photo, picks a feeling and submits; returns the screen opened once the upload is done. */
    private static Intent submitQuickAudit() throws Exception {
        QuickSafetyAuditActivity activity = quickAudit = openWithCamera();
        shoot(activity);
        // The fourth feeling button; the first test finds it stored on the server as feelings 3.
        activity.findViewById(R.id.qa_rating4).performClick();
        activity.findViewById(R.id.qa_subButton).performClick();
        // the progress dialog runs 5 s, then the success dialog polls the upload's status each second
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            // Each poll moves simulated time on by half a second, so the 5 s dialog and the
            // one-second status polls pass without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next[0] = shadowOf(activity).getNextStartedActivity();
            // Intents without a component are skipped, so only an explicit screen ends the wait.
            return next[0] != null && next[0].getComponent() != null;
        });
        return next[0];
    }

    @Test
    public void quickAuditUploadsThePhotoAndOpensTheReview() throws Exception {
        // A signed-in user submits; the review shows the score passed in the extra, and the server
        // lists the feeling and a photo under /uploads/.
        String hash = signIn("quick.audit@example.com");
        Intent review = submitQuickAudit();
        assertEquals(ReviewSafetiscoreActivity.class.getName(), review.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(ReviewSafetiscoreActivity.class, review).setup().visible().get();
        assertEquals("2/10", ((TextView) activity.findViewById(R.id.tvReviewSafeScore)).getText().toString());
        String posts = post("user/getUserPostsNative", "User[userHash]", hash, "User[limit]", "10", "User[page]", "1");
        // The posts body is the failure message, so a mismatch shows what the server returned.
        assertTrue(posts, posts.contains("\"feelings\":3") && posts.contains("/uploads/"));
        // back on the quick audit, the uploaded photo is gone: submitting again asks for a new one
        quickAudit.findViewById(R.id.qa_subButton).performClick();
        assertEquals("Please take a picture of the place first", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRetakenPhotoIsUploadedAloneWithoutTheOneItReplaced() throws Exception {
        // After a first photo, cancel and its confirm dialog ask for a new one; the server must
        // then hold exactly one uploaded photo.
        String hash = signIn("quick.retake@example.com");
        QuickSafetyAuditActivity activity = openWithCamera();
        shoot(activity);
        activity.findViewById(R.id.qa_cancelButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnQuickConfirm).performClick(); // take it again
        // The retake is a new capture request, so capture is refreshed before shoot answers it.
        capture = shadowOf(activity).getNextStartedActivityForResult();
        shoot(activity);
        activity.findViewById(R.id.qa_rating4).performClick();
        activity.findViewById(R.id.qa_subButton).performClick();
        String[] posts = new String[1];
        // Polls the server until a post with a photo appears, keeping the last body for the count
        // below.
        waitUntil(() -> (posts[0] = post("user/getUserPostsNative", "User[userHash]", hash)).contains("/uploads/"));
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the occurrences: "a/uploads/b" gives two pieces, so one photo.
        assertEquals(posts[0], 1, posts[0].split("/uploads/", -1).length - 1);
    }

    @Test
    public void reviewDetailShowsTheAuditAnswersOfThePlace() throws Exception {
        String hash = signIn("quick.detail@example.com");
        // The stored position places the quick audit at the same point as the earlier audit posted
        // below.
        AppPreferences.INSTANCE.setLatitude("28.5355");
        AppPreferences.INSTANCE.setLongitude("77.3910");
        // an earlier audit here: light the third option, walk path the fourth
        post("audit/createAuditApi", "Audit[userHash]", hash, "Audit[lat]", "28.5355", "Audit[lon]", "77.3910",
                "Audit[light]", "2", "Audit[path]", "3");
        // The review is built from the intent the quick audit started, and the detail from the one
        // the review starts.
        Activity review = Robolectric.buildActivity(ReviewSafetiscoreActivity.class, submitQuickAudit()).setup().visible().get();
        review.findViewById(R.id.linReviewStViewDetail).performClick();
        Activity detail = Robolectric.buildActivity(ReviewSafetiscoreDetailActivity.class, nextScreen(review)).setup().visible().get();
        // The detail fills in after loading, so the test waits for the headline view to exist.
        waitUntil(() -> detail.findViewById(R.id.tvdetailsubHeadlight) != null);
        // Answer values are zero-based and the titles one-based: light 2 shows light_title_3 and
        // path 3 shows walkpath_title_4; space, which was not sent, shows gender_title_1.
        assertEquals(detail.getString(R.string.light_title_3), text(detail, R.id.tvdetailsubHeadlight));
        assertEquals(detail.getString(R.string.walkpath_title_4), text(detail, R.id.tvdetailsubHeadpath));
        assertEquals(detail.getString(R.string.gender_title_1), text(detail, R.id.tvdetailsubHeadspace));
    }

    @Test
    public void guestQuickAuditGoesToTheGuestRoute() throws Exception {
        // A user hash of "na" is what the logout test finds for a signed-out user; the guest still
        // reaches the review screen.
        AppPreferences.INSTANCE.setSelectedLanguage("en");
        AppPreferences.INSTANCE.setUserHash("na");
        Intent review = submitQuickAudit();
        assertEquals(ReviewSafetiscoreActivity.class.getName(), review.getComponent().getClassName());
    }

    @Test
    public void reviewConfirmsTheQuickAuditToTheTimeline() throws Exception {
        String hash = signIn("quick.confirm@example.com");
        Activity activity = Robolectric.buildActivity(ReviewSafetiscoreActivity.class, submitQuickAudit()).setup().visible().get();
        // Confirming on the review leads to the dashboard, and the user's profile on the server
        // then names the confirmed quick audit.
        activity.findViewById(R.id.sc_subButton).performClick();
        assertEquals(DashboardActivty.class.getName(), name(nextScreen(activity)));
        assertTrue(post("user/getMyProfile", "userHash", hash).contains("Confirmed quick audit"));
    }

    @Test
    public void quickAuditWithoutAPhotoIsRefused() throws Exception {
        String hash = signIn("quick.nophoto@example.com");
        QuickSafetyAuditActivity activity = openWithCamera();
        // The camera is cancelled, so the screen has no photo when the feeling and submit follow.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, new Intent());
        activity.findViewById(R.id.qa_rating4).performClick();
        activity.findViewById(R.id.qa_subButton).performClick();
        assertEquals("Please take a picture of the place first", ShadowToast.getTextOfLatestToast());
        // Eight seconds of looper time outlasts the 5 s progress dialog that a submit starts,
        // before the started screens and the server are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // nothing but the camera request was started
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) assertNull(i.getComponent());
        // The server holds no post for this user.
        assertTrue(post("user/getUserPostsNative", "User[userHash]", hash).contains("\"totalCount\":0"));
    }
}
