package com.evtenor.mysafetipin.places;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import com.evtenor.mysafetipin._core._storage.AppPreferences;
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Comments: the comments of the place the app has chosen (AppPreferences.commentsObjectId), from api/getOpinion. */
public class CommentsTest extends PlacesTest {

    @Test
    public void aRatingsCommentShowsUpWithItsAuthor() throws Exception {
        String hash = signIn();
        rate(hash, 4.7012, -74.0421, 3, "Busy market street, well lit at night");
        // the place's object id, as the home screens get it from api/getPolygon for the spot shown
        String objectId = call("api/getPolygon", "data[userHash]", hash, "data[lat]", "4.7012", "data[long]", "-74.0421")
                .getString("object_id");
        AppPreferences.INSTANCE.setCommentsObjectId(objectId);
        Activity activity = Robolectric.buildActivity(CommentsActivity.class).setup().visible().get();
        waitUntil(() -> viewWithText(activity, "Busy market street, well lit at night") != null);
        assertNotNull(viewWithText(activity, "Asha Rao"));
    }
}
