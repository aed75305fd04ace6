/*
 * Shows a help page in a WebView, picking the page by the app's stored language and applying that
 * language to the activity's resources. onCreate and initView both reapply the locale through
 * setLocale. initView also sets up the toolbar, builds a transparent, JavaScript-enabled WebView,
 * loads the matching page and adds the view to the lntWebView layout. The view model hooks and
 * click hooks do no work here.
 */
package com.evtenor.mysafetipin.presentation.help

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences.selectedLanguage
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import java.util.Locale
import javax.inject.Inject

class HelpActivity : BaseActivity<HelpViewModel>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HelpActivity::class.java))
        }

        /**
         * Help page for each supported language code; the English page also serves as the fallback
         * for any other code.
         */
        const val PAGE_URL_EN = "https://app-help.example/help/"
        const val PAGE_URL_HI = "https://app-help.example/help-hindi/"
        const val PAGE_URL_PO = "https://app-help.example/help-polish/"
        const val PAGE_URL_RO = "https://app-help.example/help-romania/"
        const val PAGE_URL_UK = "https://app-help.example/help-ukranian/"
        const val MAX_PROGRESS = 100
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    /**
     * Holds the locale built by the most recent setLocale call.
     */
    lateinit var myLocale: Locale

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val configuration = Configuration()
            configuration.setLocale(Locale.GERMAN)
            var context: Context = this
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                context = context.applicationContext.createConfigurationContext(configuration)
                context = context.createConfigurationContext(configuration)
            }
            context.resources.updateConfiguration(configuration, resources.displayMetrics)

        // Runs after the configuration update above, so the stored language is the locale left in
        // the resources.
        setLocale(selectedLanguage)
    }

    override fun getLayoutRes(): Int = R.layout.activity_help_1

    override fun initViewModel(): HelpViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(HelpViewModel::class.java)



    override fun initView() {
        setLocale(selectedLanguage)
        initToolbar()
        val configuration = Configuration()
        configuration.setLocale(Locale.GERMAN)
        var context: Context = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context = context.applicationContext.createConfigurationContext(configuration)
            context = context.createConfigurationContext(configuration)
        }
        context.resources.updateConfiguration(configuration, resources.displayMetrics)
        val linearLayout: LinearLayout = findViewById(R.id.lntWebView)
        // The WebView is built from the application context and added in code rather than declared
        // in the layout; MATCH_PARENT width with WRAP_CONTENT height lets it grow with the page
        // inside lntWebView.
        val webView = WebView(applicationContext)
        webView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.settings.javaScriptEnabled = true
        // Codes are compared exactly: "hi" loads the Hindi page, while "HI" or "de" falls through
        // to the English page.
        if (selectedLanguage == "hi") {

            webView.loadUrl(PAGE_URL_HI)

        } else if (selectedLanguage == "en") {
            webView.loadUrl(PAGE_URL_EN)

        } else if (selectedLanguage == "po") {

            webView.loadUrl(PAGE_URL_PO)
        } else if (selectedLanguage == "ro") {

            webView.loadUrl(PAGE_URL_RO)
        } else if (selectedLanguage == "uk") {

            webView.loadUrl(PAGE_URL_UK)
        }
        else {
            webView.loadUrl(PAGE_URL_EN)
        }
        linearLayout.addView(webView)


        // Runs again after the view is built, so the stored language is the last locale applied to
        // the resources.
        setLocale(selectedLanguage)
    }

    /**
     * Makes the stored selectedLanguage both the JVM default locale and the locale of this
     * activity's resource configuration, then pushes the change into the resources together with
     * the current display metrics.
     */
    fun setLocale(lang: String) {
        myLocale = Locale(selectedLanguage)
        Locale.setDefault(myLocale)
        val res: Resources = resources
        val dm: DisplayMetrics = res.getDisplayMetrics()
        val conf: Configuration = res.getConfiguration()
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {

    }

    /**
     * Sets the layout's toolbar as the action bar, with the help title and a custom back icon;
     * each ?. call does nothing if supportActionBar is null.
     */
    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.help_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

}
