// Stand-in for the country-picker library (not served here), for runs and tests on this machine: a plain list
// dialog in place of the bottom sheet, of every country (java.util.Locale's ISO countries, by English name) with
// its dial code (libphonenumber); choosing one calls the listener with it.
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CountryPicker {
    private final OnCountryPickerListener listener;

    CountryPicker(OnCountryPickerListener listener) {
        this.listener = listener;
    }

    private static List<Country> countries() {
        List<Country> countries = new ArrayList<>();
        for (String region : Locale.getISOCountries()) {
            int dialCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region);
            if (dialCode != 0) countries.add(new Country(new Locale("", region).getDisplayCountry(Locale.ENGLISH), "+" + dialCode));
        }
        countries.sort(Comparator.comparing(country -> country.name));
        return countries;
    }

    public void showBottomSheet(Activity activity) {
        List<Country> countries = countries();
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) names[i] = countries.get(i).name + " (" + countries.get(i).dialCode + ")";
        new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> listener.onSelectCountry(countries.get(which)))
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
