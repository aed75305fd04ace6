/*
 * Checks the pure rules the older screens rely on. ScoreRating maps a score to a caption, rating
 * text, feeling icon, pin background and seek-bar progress. ScoreMapping maps 0 to 4 feeling faces
 * to a caption and an icon. Prefs keeps stored state that every instance shares, with its
 * defaults. No server or service is used.
 */
package com.evtenor.mysafetipin.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.evtenor.mysafetipin.AppTest;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.application.Prefs;
import com.evtenor.mysafetipin.utils.ScoreMapping;
import com.evtenor.mysafetipin.utils.ScoreRating;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The rules the older screens rest on: the score bands and what they show, and the stored state. */
public class OldRulesTest extends AppTest {
    @Test
    public void scoreBandsIncludeTheirUpperBound() {
        Activity screen = Robolectric.buildActivity(Activity.class).get();
        String[] captions = new String[7];
        // Scores sit on band edges: -0.01 falls below the range, 0 and 1 are both poor, 1.01 is
        // fair, 3 is good, 4.01 is excellent, and 5.01 falls above the range.
        double[] scores = {-0.01, 0, 1, 1.01, 3, 4.01, 5.01};
        for (int i = 0; i < scores.length; i++) captions[i] = ScoreRating.getSafetyRating(screen, scores[i]);
        // Scores outside the bands give an empty caption, not an error.
        assertEquals("", captions[0]);
        assertEquals(screen.getString(R.string.poor_feeling), captions[1]);
        assertEquals(captions[1], captions[2]);
        assertEquals(screen.getString(R.string.fair_feeling), captions[3]);
        assertEquals(screen.getString(R.string.feeling_good), captions[4]);
        assertEquals(screen.getString(R.string.excellent_feeling), captions[5]);
        assertEquals("", captions[6]);
        // The rating text has no top: above 4 is excellent however high.
        assertEquals(screen.getString(R.string.excellent), ScoreRating.getRatingText(screen, 9));
        assertEquals(screen.getString(R.string.belowAverage), ScoreRating.getRatingText(screen, 2));

        // The feeling icon for 1 is frightening and for 1.5 uncomfortable; 5.5 gives 0, meaning no
        // drawable.
        assertEquals(R.drawable.icon_frightening, ScoreRating.getFeelingIcon(1));
        assertEquals(R.drawable.icon_uncomfortable, ScoreRating.getFeelingIcon(1.5));
        assertEquals(0, ScoreRating.getFeelingIcon(5.5));
        // Pins and the seek bar use four bands, the second up to 2.5.
        assertEquals(R.drawable.ic_pin_uncomfortable, ScoreRating.getBackgroundImage(2.5));
        // 2.51 is just past the second pin band's upper bound of 2.5.
        assertEquals(R.drawable.ic_pin_acceptable, ScoreRating.getBackgroundImage(2.51));
        // Progress values at sample scores: 2.5 gives 37, 4 gives 62, 4.5 gives 85, and a negative
        // score gives 0.
        assertEquals(37, ScoreRating.getSeekBarProgresss(2.5));
        assertEquals(62, ScoreRating.getSeekBarProgresss(4));
        assertEquals(85, ScoreRating.getSeekBarProgresss(4.5));
        assertEquals(0, ScoreRating.getSeekBarProgresss(-1));
    }

    @Test
    public void feelingFacesMapToCaptionAndIconWithinZeroToFour() {
        assertEquals(R.string.poor_feeling, ScoreMapping.getTextFromScore(0));
        assertEquals(R.string.excellent, ScoreMapping.getTextFromScore(4));
        // A face score outside 0 to 4 gives -1 instead of a resource id, for captions and icons
        // alike.
        assertEquals(-1, ScoreMapping.getTextFromScore(5));
        assertEquals(R.drawable.icon_frightening, ScoreMapping.getImageFromScore(0));
        assertEquals(R.drawable.icon_comfortable, ScoreMapping.getImageFromScoreBig(4));
        assertEquals(-1, ScoreMapping.getImageFromScore(-1));
    }

    @Test
    public void storedStateIsSharedByEveryPrefsAndHasItsDefaults() {
        // A fresh Prefs on the application context shows the defaults: logged out, no hash,
        // English, and both notification kinds on.
        Prefs fresh = new Prefs(RuntimeEnvironment.getApplication());
        assertFalse(fresh.isloggedIn());
        assertNull(fresh.getUserhash());
        assertEquals("en", fresh.getPreferredLang());
        assertTrue(fresh.isUnsafePlaceNotifications() && fresh.isNewPlaceNotifications());
        fresh.setLoggedIn(true);
        fresh.setUserhash("aGFzaA==");
        fresh.setUnsafePlaceNotification(false);
        // Writes made through the fresh instance are read back through the application's own
        // instance, so stored state is shared.
        Prefs app = EvtenorApplication.getAppInstance().getPref();
        assertTrue(app.isloggedIn());
        assertEquals("aGFzaA==", app.getUserhash());
        assertFalse(app.isUnsafePlaceNotifications());
        // The flag left untouched keeps its default of true.
        assertTrue(app.isNewPlaceNotifications());
    }
}
