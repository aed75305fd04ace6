/*
 * Translates English text into the language saved in AppPreferences and writes the result into a
 * TextView. Every call builds a new translator for that language and stores it in the shared
 * companion field. It then asks for the model download and runs the translation only after the
 * download succeeds. Failures are silently dropped, so the TextView keeps its current text. A
 * separate helper returns a device identifier and falls back to the Android ID.
 */
package com.evtenor.mysafetipin.utils

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.TextView

import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions
import com.evtenor.mysafetipin._core._storage.AppPreferences

class TranslationUtils {
    companion object {
        /**
         * Shared by translateText and translateLanguage; each translateText call replaces it, so a
         * pending translation uses whichever translator was set last.
         */
        var translator: FirebaseTranslator? = null

        fun translateText(input: String?, tv: TextView) {
            try {

                // The stored code "po" is mapped explicitly to Polish; all other codes go through
                // languageForLanguageCode.
                if (AppPreferences.selectedLanguage == "po") {
                    val options =
                        FirebaseTranslatorOptions.Builder()
                            .setSourceLanguage(FirebaseTranslateLanguage.EN)
                            .setTargetLanguage(FirebaseTranslateLanguage.PL)
                            .build()
                    translator =
                        FirebaseNaturalLanguage.getInstance().getTranslator(options)
                } else {
                    // If the stored code has no matching language, the !! throws and the catch
                    // below swallows it, so nothing is translated.
                    val options =
                        FirebaseTranslatorOptions.Builder()
                            .setSourceLanguage(FirebaseTranslateLanguage.EN)
                            .setTargetLanguage(
                                FirebaseTranslateLanguage.languageForLanguageCode(
                                    AppPreferences.selectedLanguage
                                )!!
                            )
                            .build()
                    translator =
                        FirebaseNaturalLanguage.getInstance().getTranslator(options)
                }

                // No conditions are set, so the model download can run on any network.
                val conditions = FirebaseModelDownloadConditions.Builder()
                    .build()
                // Translation is chained after the download, because translating before the model
                // is present fails.
                translator!!.downloadModelIfNeeded(conditions)
                    .addOnSuccessListener {
                        // Model downloaded successfully. Okay to start translating.
                        translateLanguage(input, tv)
                    }
                    .addOnFailureListener {
                        // Model couldn’t be downloaded or other internal error.
                    }
            } catch (e: Exception) {

            }

        }

        private fun translateLanguage(input: String?, translateLanguageTV: TextView) {
            // A null input is skipped, so the TextView is left unchanged.
            if (input != null) {
                translator!!.translate(input)
                    .addOnSuccessListener { translatedText ->
                        // Translation successful.
                        translateLanguageTV.text = translatedText
                        println("Translateeeee $translatedText")
                    }
                    .addOnFailureListener {
                        // Error.
                    }
            }
        }


        fun getDeviceId(context: Context): String? {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var deviceId: String? = null
            // On API 26 and above the IMEI getter is used; older versions use deviceId. Any
            // exception, such as a missing phone permission, yields null.
            deviceId = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tm.imei
                } else {
                    tm.deviceId
                }
            } catch (ignored: java.lang.Exception) {
                null
            }
            // A null or empty telephony ID falls back to the Settings.Secure ANDROID_ID.
            return if (deviceId == null || deviceId.length == 0) {
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            } else deviceId
        }

    }
}
