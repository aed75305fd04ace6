/*
 * Base screen that wraps each subclass layout in a shared frame with loading and no-internet
 * overlays, and runs a fixed setup sequence. onCreate injects dependencies and inflates the
 * subclass layout into the stub. It then calls initViewModel, initView, handlerViewModel and
 * handlerClicks in that order, so viewModel is set before the last three run. attachBaseContext
 * swaps in a context whose locale comes from the stored language preference. downloadLanguage puts
 * an English-to-selected-language translator into TranslationUtils and hides the loading overlay
 * once its model is available.
 */
package com.evtenor.mysafetipin.presentation.base

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.ml.common.modeldownload.FirebaseModelDownloadConditions
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslateLanguage
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslator
import com.google.firebase.ml.naturallanguage.translate.FirebaseTranslatorOptions
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.utils.TranslationUtils
import dagger.android.AndroidInjection
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale

abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {
    /**
     * Subclasses add Rx subscriptions here, and onDestroy disposes all of them together so no
     * callback touches the views of a destroyed activity.
     */
    val disposable: CompositeDisposable = CompositeDisposable()
    /**
     * Assigned in onCreate from initViewModel, so reading it in inject or before that step throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM
    protected var translator: FirebaseTranslator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because initViewModel in subclasses reads injected fields such as
        // the view model factory.
        inject()
        setContentView(R.layout.activity_base)
        try {
            // layoutResource must be set before inflate(), because the stub replaces itself with
            // that layout and then leaves the view hierarchy.
            findViewById<ViewStub>(R.id.viewStub).layoutResource = getLayoutRes()
            findViewById<ViewStub>(R.id.viewStub).inflate()
        } catch (ex: Exception) {
            ex.message
        }
        // The overlay starts hidden, and subclasses show it explicitly when they start a request.
        hideLoading()
        viewModel = initViewModel()
        initView()
        handlerViewModel()
        handlerClicks()
    }

    open fun inject() {
        AndroidInjection.inject(this)
    }

    fun noInternetConnection(isVisible: Boolean){
        findViewById<View>(R.id.noInternetLayout).visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun showLoading(){
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.VISIBLE
    }

    fun hideLoading() {
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
    }

    fun hideLoading1() {
        findViewById<FrameLayout>(R.id.loadingLayout).visibility = View.GONE
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The Up arrow closes the screen, and the framework's own handling still runs through
            // the super call.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun attachBaseContext(base: Context?) {
        // This runs before onCreate, so setContentView and every getString already resolve against
        // the stored language.
        super.attachBaseContext(updateBaseContextLocale(base))
    }

    override fun onResume() {
        super.onResume()
    }

    private fun updateBaseContextLocale(context: Context?): Context {
        val language: String? = AppPreferences.selectedLanguage
        val locale: Locale = Locale(language)
        // setDefault changes the default for the whole process, which also affects
        // locale-dependent formatting outside this activity.
        Locale.setDefault(locale)

        // On API 24 and up a new configuration context is returned. Older versions change the
        // existing Resources in place and return the same context.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            updateResourcesLocale(context, locale)
        } else updateResourcesLocaleLegacy(context, locale)

    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResourcesLocale(context: Context?, locale: Locale): Context {
        // The framework passes a non-null base context here, and a null one would throw at the !!
        // assertion.
        val configuration: Configuration = context!!.resources.configuration
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    private fun updateResourcesLocaleLegacy(context: Context?, locale: Locale): Context {
        val resources: Resources = context!!.resources
        val configuration: Configuration = resources.configuration
        configuration.locale = locale
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }


   fun downloadLanguage() {
       val translatorOptions : FirebaseTranslatorOptions

       // The stored code "po" is mapped to Polish explicitly. Any other code goes through
       // languageForLanguageCode, and the !! throws if that returns null for the code.
       if(AppPreferences.selectedLanguage == "po") {
           translatorOptions =  FirebaseTranslatorOptions.Builder()
               .setSourceLanguage(FirebaseTranslateLanguage.EN)
               .setTargetLanguage(FirebaseTranslateLanguage.PL)
               .build()
           TranslationUtils.translator = FirebaseNaturalLanguage.getInstance().getTranslator(translatorOptions)
       } else {
           translatorOptions =  FirebaseTranslatorOptions.Builder()
               .setSourceLanguage(FirebaseTranslateLanguage.EN)
               .setTargetLanguage(FirebaseTranslateLanguage.languageForLanguageCode(AppPreferences.selectedLanguage)!!)
               .build()
           TranslationUtils.translator = FirebaseNaturalLanguage.getInstance().getTranslator(translatorOptions)
       }

       // No requirements are set on the builder, so the download is not limited to any network
       // type or charging state.
       val conditions = FirebaseModelDownloadConditions.Builder()
           .build()

       // The translator just stored in TranslationUtils is the one whose model is fetched. Only
       // success hides the loading overlay, and the failure listener changes nothing on screen.
       TranslationUtils.translator!!.downloadModelIfNeeded(conditions)
           .addOnSuccessListener {
               hideLoading()
           }
           .addOnFailureListener { exception ->
               // Model couldn’t be downloaded or other internal error.
           }
    }

    /**
     * Each subclass returns the layout that is inflated into the shared stub in onCreate.
     */
    abstract fun getLayoutRes(): Int
    abstract fun initViewModel(): VM
    abstract fun initView()
    abstract fun handlerViewModel()
    abstract fun handlerClicks()
}
