/*
 * Maps a whole-number score from 0 to 4 to a feeling-label string resource or a feeling-icon
 * drawable resource. Any other score returns -1.
 */
package com.evtenor.mysafetipin.utils;

import com.evtenor.mysafetipin.R;

public class ScoreMapping {

    public static int getTextFromScore(int score) {

        // Stays -1 when no case matches, for example for a score of 5 or -1.
        int text = -1;

        switch (score) {

            case 0:
                text = R.string.poor_feeling;
                break;

            case 1:
                text = R.string.fair_feeling;
                break;

            case 2:
                text = R.string.feeling_good;
                break;

            case 3:
                text = R.string.ver_good_feeling;
                break;

            case 4:
                text = R.string.excellent;
                break;

        }
        return text;
    }

    /**
     * A score of 0 gives icon_frightening and 4 gives icon_comfortable, rising through the icons
     * in between.
     */
    public static int getImageFromScore(int score) {

        int image = -1;

        switch (score) {

            case 0:
                image = R.drawable.icon_frightening;

                break;

            case 1:
                image = R.drawable.icon_uncomfortable;
                break;

            case 2:
                image = R.drawable.icon_neutral;
                break;

            case 3:
                image = R.drawable.icon_acceptable;
                break;

            case 4:
                image = R.drawable.icon_comfortable;
                break;

        }
        return image;
    }

    /**
     * Returns the same drawable as getImageFromScore for every score.
     */
    public static int getImageFromScoreBig(int score) {

        int image = -1;

        switch (score) {

            case 0:
                image = R.drawable.icon_frightening;

                break;

            case 1:
                image = R.drawable.icon_uncomfortable;
                break;

            case 2:
                image = R.drawable.icon_neutral;
                break;

            case 3:
                image = R.drawable.icon_acceptable;
                break;

            case 4:
                image = R.drawable.icon_comfortable;
                break;

        }
        return image;
    }

}
