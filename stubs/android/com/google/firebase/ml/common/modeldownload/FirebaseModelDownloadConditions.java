// Stand-in for ML Kit's FirebaseModelDownloadConditions (SDK not served here), for runs and tests on this machine.
package com.google.firebase.ml.common.modeldownload;

public class FirebaseModelDownloadConditions {
    public static class Builder {
        public FirebaseModelDownloadConditions build() {
            return new FirebaseModelDownloadConditions();
        }
    }
}
