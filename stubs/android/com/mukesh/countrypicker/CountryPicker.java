// Stand-in for the country-picker library (not served here), for runs and tests on this machine: a plain list
// dialog of a few countries in place of the bottom sheet; choosing one calls the listener with it.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class CountryPicker {
    private static final Country[] COUNTRIES = {
            new Country("India", "+91"), new Country("Poland", "+48"), new Country("Ukraine", "+380"),
            new Country("Romania", "+40"), new Country("Cambodia", "+855"), new Country("Vietnam", "+84"),
            new Country("Spain", "+34"), new Country("United Kingdom", "+44"), new Country("United States", "+1")};
    private final OnCountryPickerListener listener;

    CountryPicker(OnCountryPickerListener listener) {
        this.listener = listener;
    }

    public void showBottomSheet(Activity activity) {
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < names.length; i++) names[i] = COUNTRIES[i].name + " (" + COUNTRIES[i].dialCode + ")";
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> listener.onSelectCountry(COUNTRIES[which]))
                .show();
    }

    public interface OnCountryPickerListener {
        void onSelectCountry(Country country);
    }

    public static class Country {
        final String name;
        final String dialCode;

        Country(String name, String dialCode) {
            this.name = name;
            this.dialCode = dialCode;
        }

        public String getDialCode() {
            return dialCode;
        }
    }

    public static class Builder {
        private OnCountryPickerListener listener;

        public Builder with(Context context) {
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(listener);
        }
    }
}
