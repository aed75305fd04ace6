// Stand-in for ML Kit's FirebaseTranslateLanguage (SDK not served here), for runs and tests on this machine: the
// languages are numbered by their place in CODES; a code not in it gives null, as an unsupported one does.
package com.google.firebase.ml.naturallanguage.translate;

import java.util.Arrays;

public class FirebaseTranslateLanguage {
    private static final String[] CODES = {"en", "pl", "hi", "uk", "ro", "vi", "es"};
    public static final int EN = 0;
    public static final int PL = 1;

    public static Integer languageForLanguageCode(String code) {
        int i = Arrays.asList(CODES).indexOf(code);
        return i < 0 ? null : i;
    }
}
