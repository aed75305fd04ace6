// Stand-in for ML Kit's FirebaseTranslatorOptions (SDK not served here), for runs and tests on this machine: the
// languages are taken and not used, since the stand-in translator does not translate.
package com.google.firebase.ml.naturallanguage.translate;

public class FirebaseTranslatorOptions {
    public static class Builder {
        public Builder setSourceLanguage(int language) {
            return this;
        }

        public Builder setTargetLanguage(int language) {
            return this;
        }

        public FirebaseTranslatorOptions build() {
            return new FirebaseTranslatorOptions();
        }
    }
}
