/*
 * Shows a fixed list of languages in a RecyclerView and first shows a terms dialog that cannot be
 * dismissed by tapping outside or pressing back. The Done button starts disabled and half
 * transparent. The adapter callback enables it and records the chosen row in languagePosition, the
 * only state shared between the list and the button. Tapping Done turns that position into a
 * language code and stores it in AppPreferences. It then marks the language screen as seen, opens
 * the dashboard and finishes.
 */
package com.evtenor.mysafetipin.presentation.language

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.LanguageResponse
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty

import javax.inject.Inject

class LanguageActivity : BaseActivity<LanguageViewModel>() {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * The order here must match the when branches in handlerClicks: index 0 becomes "en", index 6
     * becomes "uk". Reordering or adding entries without updating those branches stores the wrong
     * code.
     */
    val languageItem: ArrayList<LanguageResponse> =
        arrayListOf(
            LanguageResponse("English"),
            LanguageResponse("Español"),
            LanguageResponse("ភាសាខ្មែរ"),
            LanguageResponse("हिंदी"),
            LanguageResponse("Polish"),
            LanguageResponse("Romanian"),
            LanguageResponse("Ukrainian")
        )

    /**
     * Written only by the adapter callback and read when Done is tapped; it starts at 0, the first
     * row.
     */
    var languagePosition: Int = 0

    /**
     * Built during property initialisation with this activity as context. The callback looks up
     * doneButton each time it runs, so it depends on the adapter calling it only while binding
     * rows, after the layout is set.
     */
    private val languageAdapter = LanguageAdapter(this, languageItem, object :
        LanguageAdapter.OnLanguageClicked {
        override fun onLanguageClicked(position: Int) {
            findViewById<MaterialButton>(R.id.doneButton).isEnabled = true
            findViewById<MaterialButton>(R.id.doneButton).alpha = 1F
            languagePosition = position
        }
    })

    /**
     * mViewModelFactory must be injected before this runs, or the lateinit access throws.
     */
    override fun initViewModel(): LanguageViewModel {
        return ViewModelProviders.of(this, mViewModelFactory).get(LanguageViewModel::class.java)
    }

    /**
     * The dialog is shown every time initView runs, after the adapter is attached.
     */
    override fun initView() {
        initToolbar()
        findViewById<RecyclerView>(R.id.languageRecyclerView).adapter = languageAdapter
        showTnCDialog()
    }

    fun showTnCDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        val dialogView = layoutInflater.inflate(R.layout.dialog_terms_and_conditions, null)
        dialogBuilder.setView(dialogView)
        val privacyPolicyTextView = dialogView.findViewById<TextView>(R.id.txtPrivacyPolicy)
        // The HTML anchors become link spans in the text view.
        privacyPolicyTextView.text =
            Html.fromHtml("By continuing, you agree to our <a href=\"https://company.example/site/privacyPolicy\">privacy policy</a> and <a href=\"https://company.example/site/termsConditions\">terms of service.</a>")
        // Without this movement method, the link spans would show but not respond to taps.
        privacyPolicyTextView.movementMethod = LinkMovementMethod.getInstance()
        // The positive slot carries the Decline label; choosing it closes this screen.
        dialogBuilder.setPositiveButton("Decline") { dialogInterface: DialogInterface, i: Int ->
            finish()
        }
        // Agree only cancels the dialog and leaves the user on the language list.
        dialogBuilder.setNegativeButton("Agree") { dialogInterface: DialogInterface?, i: Int ->
            dialogInterface?.cancel()
        }
        val dialog = dialogBuilder.create()
        // Both settings together stop back and outside taps from closing the dialog, so one of the
        // two buttons must be chosen.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Nothing is observed from the view model.
     */
    override fun handlerViewModel() {
    }

    override fun getLayoutRes() = R.layout.activity_language_screen

    override fun handlerClicks() {
        // Disabled until the adapter reports a selected row, which prevents saving before any
        // choice is made.
        findViewById<MaterialButton>(R.id.doneButton).isEnabled = false
        findViewById<MaterialButton>(R.id.doneButton).alpha = 0.5F
        findViewById<MaterialButton>(R.id.doneButton).setOnClickListener {
            // Store the language code matching the chosen list position
            when (languagePosition) {
                // Positions 0 to 6 follow the languageItem order. Any other value leaves
                // selectedLanguage unchanged but still navigates.
                0 -> {
                    AppPreferences.selectedLanguage = "en"
                }
                1 -> {
                    AppPreferences.selectedLanguage = "es"
                }
                2 -> {
                    AppPreferences.selectedLanguage = "km"
                }
                3 -> {
                    AppPreferences.selectedLanguage = "hi"
                }
                4 -> {
                    AppPreferences.selectedLanguage = "po"
                }
                5 -> {
                    AppPreferences.selectedLanguage = "ro"
                }
                6 -> {
                    AppPreferences.selectedLanguage = "uk"
                }
            }
            // The flag is set before navigating, so it is stored even though this activity
            // finishes right after.
            AppPreferences.isLanguageScreenVisible = true
            DashboardActivty.gotoDash(this)
            // Finishing removes this screen, so back from the dashboard does not return here.
            finish()
        }
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.select_language)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    companion object {
        /**
         * A plain intent with no extras; this screen needs no input.
         */
        fun start(context: Context) {
            val starter = Intent(context, LanguageActivity::class.java)
            context.startActivity(starter)
        }
    }
}
