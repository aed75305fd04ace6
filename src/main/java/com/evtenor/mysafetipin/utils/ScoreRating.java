/*
 * Turns a decimal score into a rating label, a pin or feeling drawable, or a seek bar position by
 * testing it against fixed bands, each closed at its upper end. A score outside a method's bands,
 * including negatives and NaN, leaves the initial value: an empty string for the text methods and
 * 0 for the others.
 */
package com.evtenor.mysafetipin.utils;

import android.app.Activity;
import android.content.Context;

import com.evtenor.mysafetipin.R;

public class ScoreRating {

    /**
     * Only this method has an open top band, so 7.0 still gives excellent.
     */
    public static String getRatingText(Context context, double score) {
        String ratingText = new String();
        if (score >= 0 && score <= 1) {
            ratingText = context.getResources().getString(R.string.poor);
        } else if (score > 1 && score <= 2) {
            ratingText = context.getResources().getString(R.string.belowAverage);
        } else if (score > 2 && score <= 3) {
            ratingText = context.getResources().getString(R.string.average);
        } else if (score > 3 && score <= 4) {
            ratingText = context.getResources().getString(R.string.feeling_good);
        } else if (score > 4) {
            ratingText = context.getResources().getString(R.string.excellent);
        }
        return ratingText;
    }

    /**
     * Uses the same bands as getRatingText but stops at 5, so 5.2 returns an empty string.
     */
    public static String getSafetyRating(Activity activity, double score) {
        String ratingText = "";
        if (score >= 0 && score <= 1) {
            ratingText = activity.getString(R.string.poor_feeling);
        } else if (score > 1 && score <= 2) {
            ratingText = activity.getString(R.string.fair_feeling);
        } else if (score > 2 && score <= 3) {
            ratingText = activity.getString(R.string.feeling_good);
        } else if (score > 3 && score <= 4) {
            ratingText = activity.getString(R.string.ver_good_feeling);
        } else if (score > 4 && score <= 5) {
            ratingText = activity.getString(R.string.excellent_feeling);
        }
        return ratingText;
    }

    /**
     * Four bands split at 1, 2.5 and 4, so 2.5 gives uncomfortable and 2.6 gives acceptable.
     */
    public static int getBackgroundImage(double score) {
        int imageId = 0;
        if (score >= 0 && score <= 1) {
            imageId = R.drawable.ic_pin_frightening;
        } else if (score > 1 && score <= 2.5) {
            imageId = R.drawable.ic_pin_uncomfortable;
        } else if (score > 2.5 && score <= 4) {
            imageId = R.drawable.ic_pin_acceptable;
        } else if (score > 4 && score <= 5) {
            imageId = R.drawable.ic_pin_comfortable;
        }

        return imageId;
    }

    /**
     * Five bands, one per whole-number step, so 3.0 gives neutral and 3.1 gives acceptable.
     */
    public static int getFeelingIcon(double score) {
        int imageId = 0;
        if (score >= 0 && score <= 1) {
            imageId = R.drawable.icon_frightening;
        } else if (score > 1 && score <= 2) {
            imageId = R.drawable.icon_uncomfortable;
        } else if (score > 2 && score <= 3) {
            imageId = R.drawable.icon_neutral;
        } else if (score > 3 && score <= 4) {
            imageId = R.drawable.icon_acceptable;
        } else if (score > 4 && score <= 5) {
            imageId = R.drawable.icon_comfortable;
        }

        return imageId;
    }

    /**
     * Uses the same four bands as getBackgroundImage, so 2.5 gives 37 and 2.6 gives 62.
     */
    public static int getSeekBarProgresss(double score) {
        int progress = 0;
        if (score >= 0 && score <= 1) {
            progress = 13;
        } else if (score > 1 && score <= 2.5) {
            progress = 37;
        } else if (score > 2.5 && score <= 4) {
            progress = 62;
        } else if (score > 4 && score <= 5) {
            progress = 85;
        }

        return progress;
    }


}
