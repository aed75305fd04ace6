// Stand-in for ML Kit's FirebaseTranslator (SDK not served here), for runs and tests on this machine: there is no
// translation model here, so the "download" completes at once and translate gives back the text unchanged.
package com.google.firebase.ml.naturallanguage.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions;

public class FirebaseTranslator {
    public FirebaseTranslator(FirebaseTranslatorOptions options) {
    }

    public Task<Void> downloadModelIfNeeded(FirebaseModelDownloadConditions conditions) {
        return Tasks.forResult(null);
    }

    public Task<String> translate(String text) {
        return Tasks.forResult(text);
    }
}
