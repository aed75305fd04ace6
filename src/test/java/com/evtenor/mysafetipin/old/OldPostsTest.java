/*
 * Drives the older screens against a running server whose base URL comes from the system property
 * mysafetipin.server. Each test seeds posts, votes or comments on the server, signs a user in by
 * writing the application's Prefs, and opens a screen with Robolectric. Most tests then run the
 * CloudService work the screen queued through serve() and check the views, and some also check the
 * server's records. Screens hand over through intents that nextScreen captures and open() starts.
 * Results go back through receiveResult, so the order click, capture, open, return the result,
 * then serve matters.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.AwesomePagerActivity;
import com.evtenor.mysafetipin.activities.CommentsActivity;
import com.evtenor.mysafetipin.activities.ImageCarouselActivity;
import com.evtenor.mysafetipin.activities.MyPostActivity;
import com.evtenor.mysafetipin.activities.NewLandingActivity;
import com.evtenor.mysafetipin.activities.PinInfoActivity;
import com.evtenor.mysafetipin.activities.ShareActivity;
import com.evtenor.mysafetipin.activities.ShowImagePopUpActivity;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.models.UserOpinionModel;
import com.evtenor.mysafetipin.services.CloudService;
import com.evtenor.mysafetipin.utils.ParseUtil;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The older version's posts: my posts, a pin's details with its votes and photos, and comments on a pin. */
public class OldPostsTest extends AppTest {
    /**
     * Field names and values alternate, and audit() copies them in pairs after its eight fixed
     * slots, so the array length must stay even: the 18 entries here give nine Audit fields.
     */
    private static final String[] AUDIT = {"light", "3", "open", "2", "visible", "1", "crowd", "1", "security", "0",
            "path", "2", "transport", "3", "space", "2", "feeling", "3"};

    /** A user signed in the way the old log-in screen leaves it. */
    private static User signedIn(String name) throws Exception {
        User user = new User(name);
        // The old screens find the user through these two stored values; nothing here asks the
        // server to sign in.
        EvtenorApplication.getAppInstance().getPref().setUserhash(user.hash);
        EvtenorApplication.getAppInstance().getPref().setLoggedIn(true);
        return user;
    }

    /** Runs the CloudService action that the screens started last (Robolectric doesn't run started services). */
    private static void serve() {
        // getNextStartedService removes the intent it returns, so each serve() uses up one service
        // start, and the assertion fails when the screen queued nothing.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        // create() then startCommand(flags 0, start id 1) hands the intent to the service the way
        // the system would; tests still waitUntil afterwards because the views update after the
        // service has done its work.
        Robolectric.buildService(CloudService.class, started).create().startCommand(0, 1);
    }

    /** Posts a form with one photo to a route of the server, as another device would; its answer. */
    private static JSONObject upload(String route, String... form) throws Exception {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The form alternates name and value, so an odd-length form throws at form[i + 1].
        for (int i = 0; i < form.length; i += 2) {
            // Each field becomes one multipart part opened by "--b0", the boundary declared on the
            // request below.
            body.write(("--b0\r\nContent-Disposition: form-data; name=\"" + form[i] + "\"\r\n\r\n" + form[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // One file part named image[] follows the fields; its body is the few fixed bytes on the
        // next line.
        body.write("--b0\r\nContent-Disposition: form-data; name=\"image[]\"; filename=\"gate.png\"\r\nContent-Type: image/png\r\n\r\n".getBytes(StandardCharsets.UTF_8));
        body.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The closing delimiter "--b0--" ends the multipart body; without it the parts are not
        // terminated.
        body.write("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
        // The route travels as the r query parameter, and the base URL is joined without a
        // separator, so the property must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("mysafetipin.server") + "index.php?r=" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        // With setDoOutput(true), writing the body turns the request into a POST.
        c.getOutputStream().write(body.toByteArray());
        // A non-2xx answer makes getInputStream throw, which fails the test instead of parsing an
        // error page.
        try (InputStream in = c.getInputStream()) { return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)); }
    }

    /** An audit's form fields (Audit[name], value, ...) by this user at this spot. */
    private static String[] audit(String hash, String lat, String content) {
        // The eight fixed slots hold four fields (user, lat, lon, content), then AUDIT follows: 8
        // + 18 = 26 strings.
        String[] form = new String[AUDIT.length + 8];
        // The longitude is fixed at 77.2090, so audits differ only in user, latitude and content.
        System.arraycopy(new String[]{"Audit[userHash]", hash, "Audit[lat]", lat, "Audit[lon]", "77.2090", "Audit[auditContent]", content}, 0, form, 0, 8);
        // For i = 0 this writes form[8] = "Audit[light]" and form[9] = "3".
        for (int i = 0; i < AUDIT.length; i += 2) { form[8 + i] = "Audit[" + AUDIT[i] + "]"; form[9 + i] = AUDIT[i + 1]; }
        return form;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) { return ((TextView) row.findViewById(id)).getText().toString(); }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass retargets an intent captured from another screen. setup() runs the
        // create-to-resume lifecycle, and visible() attaches the window so list rows are laid out
        // and getChildAt works.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().visible().get();
    }

    /**
     * Ritu owns one feeling and one audit, and Sara's feeling, which Ritu comments on, must stay
     * off her list. That is why the list waits for exactly two rows.
     */
    @Test
    public void myPostsListsFeelingAndAuditDeletesAfterConfirmingAndShares() throws Exception {
        User user = signedIn("Ritu");
        rate(user.hash, 28.6139, 77.2090, 4, "Feels safe here"); // the safest face
        String audit = call("audit/createAuditApi", audit(user.hash, "28.6140", "Well lit")).getString("id");
        User other = new User("Sara");
        // Sara's like is what makes the audit row read "agree 1".
        call("oldMap/likeDislike", "userHash", other.hash, "id", audit, "isLiked", "true");
        String theirs = call("feeling/saveFeelingApi", "userHash", other.hash, "lat", "28.7", "lon", "77.1", "score", "2", "content", "Ok").getString("id");
        call("feeling/saveFeelingComment", "userHash", user.hash, "id", theirs, "comment", "Agreed"); // not a post of Ritu's
        // Sara's comment gives the audit row a comment count of 1, while the feeling row stays at
        // 0.
        call("audit/saveAuditComment", "userHash", other.hash, "id", audit, "comment", "Lights work till 11");

        MyPostActivity screen = open(MyPostActivity.class, new Intent().putExtra("class_identifier", NewLandingActivity.class.getName()));
        // Runs the fetch of the user's posts that opening the screen queued.
        serve();
        ListView list = screen.findViewById(R.id.listView);
        waitUntil(() -> list.getChildCount() == 2);
        // The audit row is expected first and the feeling row second.
        View auditRow = list.getChildAt(0), feelingRow = list.getChildAt(1);
        assertEquals("Well lit", text(auditRow, R.id.txt_comment));
        assertEquals(screen.getString(R.string.agree) + " 1", text(auditRow, R.id.txt_agree));
        // The feeling row's title is entry 3 of the string array resource named by
        // ARRAY_TITLES[8].
        assertEquals(screen.getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[8])[3], text(feelingRow, R.id.title_text));
        String comment = screen.getString(R.string.comment);
        assertEquals(comment + " 1", text(auditRow, R.id.txt_noComment));
        assertEquals(comment + " 0", text(feelingRow, R.id.txt_noComment));
        // Tapping the row's comment control starts CommentsActivity, which shows Sara's single
        // comment.
        auditRow.findViewById(R.id.comment).performClick();
        CommentsActivity comments = open(CommentsActivity.class, new Intent(nextScreen(screen)));
        ListView commentList = comments.findViewById(R.id.listView);
        assertEquals(1, commentList.getAdapter().getCount());
        assertNotNull(viewWithText(comments, "Lights work till 11"));

        // Deleting asks first. The AlertActivity's OK sets the result code that receiveResult
        // hands back, and only then does the screen queue the delete that the next serve() runs.
        feelingRow.findViewById(R.id.img_delete).performClick();
        Intent confirm = nextScreen(screen);
        AlertActivity alert = open(AlertActivity.class, new Intent(confirm));
        alert.findViewById(R.id.btn_ok).performClick();
        shadowOf(screen).receiveResult(confirm, shadowOf(alert).getResultCode(), null);
        serve();
        // The list must be visible again with one row left. The server then confirms one audit
        // record remains, so it was the feeling that was deleted.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 1);
        assertEquals(1, call("user/getUserPostsNative", "userHash", user.hash).getJSONArray("auditRecord").length());

        // The remaining audit row's share icon opens ShareActivity, and the channel at position 4
        // is picked.
        list.getChildAt(0).findViewById(R.id.img_fb).performClick();
        Intent shareIntent = nextScreen(screen);
        ShareActivity share = open(ShareActivity.class, new Intent(shareIntent));
        ListView channels = share.findViewById(R.id.listViewShare);
        channels.performItemClick(channels.getChildAt(4), 4, 4);
        // The share screen's result intent is passed back so that MyPostActivity builds its
        // chooser.
        shadowOf(screen).receiveResult(shareIntent, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        Intent chooser = nextScreen(screen);
        // The chooser wraps the real share intent under EXTRA_INTENT, and its text must end with
        // the audit record's id and recType=0.
        String sent = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.endsWith("recId=" + call("user/getUserPostsNative", "userHash", user.hash)
                .getJSONArray("auditRecord").getJSONObject(0).getString("auditRecordId") + "&recType=0"));
    }

    @Test
    public void auditPinShowsItsDetailsTakesALikeAndOpensItsPhoto() throws Exception {
        // The audit is posted as multipart with one photo, so the pin later shows exactly one
        // image.
        String id = upload("audit/createAuditApi", audit(new User("Asha").hash, "28.6139", "Guard at the gate")).getString("id");
        // Bina, not Asha, is signed in, so her agree counts as another user's vote.
        signedIn("Bina");
        PinInfoActivity pin = open(PinInfoActivity.class, new Intent().putExtra("id", id).putExtra("markerType", "audit"));
        serve();
        // Waiting on the author's name shows that the queued detail load has been served.
        waitUntil(() -> "Asha".equals(text(pin, R.id.txt_username)));
        assertEquals("Guard at the gate", text(pin, R.id.txt_comment));

        String agree = pin.getString(R.string.agree);
        // The agree tap queues a vote; after serve() the count reads "agree 1".
        pin.findViewById(R.id.agree).performClick();
        serve();
        waitUntil(() -> (agree + " 1").equals(text(pin, R.id.txt_agree)));

        View photos = pin.findViewById(R.id.lin_images);
        // The photo opens AwesomePagerActivity with one page, matching the single uploaded image.
        photos.findViewById(R.id.img_pic).performClick();
        Intent next = nextScreen(pin);
        AwesomePagerActivity pager = open(AwesomePagerActivity.class, new Intent(next));
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void commentOnAFeelingPinIsListedAndCounted() throws Exception {
        User asha = new User("Asha");
        // This feeling is saved without a photo, through call rather than upload.
        String id = call("feeling/saveFeelingApi", "userHash", asha.hash, "lat", "28.59", "lon", "77.22",
                "score", "1", "content", "Dark lane").getString("id");
        call("feeling/saveFeelingComment", "userHash", asha.hash, "id", id, "comment", "Avoid after 9");
        signedIn("Chitra");
        PinInfoActivity pin = open(PinInfoActivity.class, new Intent().putExtra("id", id).putExtra("markerType", "feeling"));
        serve();
        String comment = pin.getString(R.string.comment);
        // Asha's own comment makes the pin's count start at 1.
        waitUntil(() -> (comment + " 1").equals(text(pin, R.id.txt_noComment)));

        pin.findViewById(R.id.comment).performClick();
        Intent toComments = nextScreen(pin);
        CommentsActivity screen = open(CommentsActivity.class, new Intent(toComments));
        ListView list = screen.findViewById(R.id.listView);
        // The comments screen lists that one comment before anything is sent.
        assertEquals(1, list.getAdapter().getCount());
        ((EditText) screen.findViewById(R.id.edt_auditContent)).setText("Lights fixed now");
        // The send button is found by its caption, not by an id.
        viewWithText(screen, screen.getString(R.string.old_send)).performClick();
        serve();
        // The new comment appears once the queued send is served, giving two rows.
        waitUntil(() -> list.getAdapter().getCount() == 2);
        screen.onBackPressed();
        // The pin's count becomes 2 from the returned result alone, with no serve() in between,
        // and the server's record confirms two comments.
        shadowOf(pin).receiveResult(toComments, shadowOf(screen).getResultCode(), null);
        assertEquals(comment + " 2", text(pin, R.id.txt_noComment));
        assertEquals(2, call("feeling/getFeelingJSON", "id", id).getJSONArray("comments").length());

        pin.findViewById(R.id.comment).performClick(); // a second comment from the same pin counts too
        Intent again = nextScreen(pin);
        CommentsActivity second = open(CommentsActivity.class, new Intent(again));
        ListView secondList = second.findViewById(R.id.listView);
        // The second round counts from what this screen shows when opened, not from a fixed
        // number.
        int shown = secondList.getAdapter().getCount();
        ((EditText) second.findViewById(R.id.edt_auditContent)).setText("Guard there too");
        viewWithText(second, second.getString(R.string.old_send)).performClick();
        serve();
        waitUntil(() -> secondList.getAdapter().getCount() == shown + 1);
        second.onBackPressed();
        shadowOf(pin).receiveResult(again, shadowOf(second).getResultCode(), null);
        // After a second return to the same pin, the count reads 3, so each round adds to it.
        assertEquals(comment + " 3", text(pin, R.id.txt_noComment));
    }

    @Test
    public void placePinTakesAnUnsafeVote() throws Exception {
        // Place feelings use the keys lng, place_name and feeling_score instead of lon and score.
        String id = call("feeling/placesFeeling", "userHash", new User("Asha").hash, "lat", "28.6", "lng", "77.21",
                "place_name", "Metro exit", "feeling_score", "2", "comment", "Busy").getString("id");
        signedIn("Devi");
        PinInfoActivity pin = open(PinInfoActivity.class, new Intent().putExtra("id", id).putExtra("markerType", "place"));
        serve();
        // For a place pin, txt_type carries the place's name.
        waitUntil(() -> "Metro exit".equals(text(pin, R.id.txt_type)));
        // On a place pin the vote buttons read safe and unsafe: disagree adds an unsafe vote, and
        // the safe count stays at 0.
        pin.findViewById(R.id.disagree).performClick();
        serve();
        String unsafe = pin.getString(R.string.unSafe);
        waitUntil(() -> (unsafe + " 1").equals(text(pin, R.id.txt_disagree)));
        assertEquals(pin.getString(R.string.safe) + " 0", text(pin, R.id.txt_agree));
    }

    @Test
    public void commentPhotosShowInTheCarouselThenFullScreen() throws Exception {
        // A feeling with one photo, so the opinion fetched below has a single comment image.
        upload("feeling/saveFeelingApi", "userHash", new User("Asha").hash, "lat", "28.6316", "lon", "77.2168",
                "score", "3", "content", "Lit market");
        signedIn("Esha");
        // The place's object id comes from api/getPolygon for the same spot, and its first opinion
        // from api/getOpinion.
        String place = ParseUtil.parsePlacePolygonJson(post("api/getPolygon", "data[lat]", "28.6316", "data[long]", "77.2168")).getObjectId();
        UserOpinionModel opinion = ParseUtil.getUserOpinion(post("api/getOpinion", "data[object_id]", place)).get(0);
        // safe_score is fixed at 7.0, and the other extras are copied from the fetched opinion.
        Intent next = new Intent() // what the landing screen's opinion list hands over on a tap
                .putExtra("object_id", opinion.getId()).putExtra("safe_score", 7.0)
                .putExtra("comment_images", (ArrayList<String>) opinion.getCommentImages()).putExtra("comment_address", opinion.getAddress())
                .putExtra("contain_image", opinion.isHasImage()).putExtra("comment_user_name", opinion.getUserDetail().getUserName())
                .putExtra("felling_score", opinion.getScore()).putExtra("comment_date", opinion.getCreatedDate())
                .putExtra("comment", opinion.getContent()).putExtra("comment_user_photo", opinion.getUserDetail().getPhoto())
                .putExtra("comment_photo_base_url", opinion.getBaseURL());
        ImageCarouselActivity carousel = open(ImageCarouselActivity.class, new Intent(next));
        assertEquals("Lit market", text(carousel, R.id.comment));
        ViewPager photos = carousel.findViewById(R.id.pager);
        // The carousel has one page, matching the one uploaded photo.
        assertEquals(1, photos.getAdapter().getCount());
        photos.findViewById(R.id.img_viewpagerImage).performClick();
        Intent popUp = nextScreen(carousel);
        // The pop-up's image URL must contain an /uploads/ path segment.
        assertTrue(popUp.getStringExtra("image_url"), popUp.getStringExtra("image_url").matches(".*/uploads/.+"));
        ShowImagePopUpActivity shown = open(ShowImagePopUpActivity.class, new Intent(popUp));
        shown.findViewById(R.id.cross_image).performClick();
        // The cross button finishes the pop-up screen.
        assertTrue(shown.isFinishing());
    }
}
