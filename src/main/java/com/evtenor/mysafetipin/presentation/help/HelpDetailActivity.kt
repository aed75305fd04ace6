/*
 * Shows a single help topic chosen by position. start() puts the position into the
 * "key_detail_help_position" extra, and initView() reads it back and makes the matching section of
 * the item_detail_help layout visible. The view model comes from the injected
 * DaggerViewModelFactory, so mViewModelFactory must be injected before initViewModel() runs. The
 * toolbar gets a back arrow that closes the screen.
 */
package com.evtenor.mysafetipin.presentation.help

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import javax.inject.Inject

class HelpDetailActivity : BaseActivity<HelpDetailsViewModel>() {

    companion object {
        /**
         * The position must use the same numbering as the when in initView(), where 0 to 24 each
         * select one section.
         */
        fun start(activity: Activity, position: Int) {
            val intent = Intent(activity, HelpDetailActivity::class.java)
            // This key string must match the one read in initView(). A mismatch would silently
            // fall back to the default position 0.
            intent.putExtra("key_detail_help_position", position)
            activity.startActivity(intent)
        }
    }

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    override fun initViewModel(): HelpDetailsViewModel {
        // The provider is scoped to this activity, so a configuration change returns the existing
        // HelpDetailsViewModel rather than building a new one.
        return ViewModelProviders
            .of(this, mViewModelFactory)
            .get(HelpDetailsViewModel::class.java)
    }

    override fun initView() {
        initToolbar()

        // A missing extra defaults to 0, which shows whyEvtenorLayout. Any value outside 0..24
        // matches no branch, so no section is made visible.
        when (intent.getIntExtra("key_detail_help_position", 0)) {
            0 -> {
                findViewById<View>(R.id.whyEvtenorLayout).visibility = View.VISIBLE
            }
            1 -> {
                findViewById<View>(R.id.evtenorFeaturesLayout).visibility = View.VISIBLE
            }
            2 -> {
                findViewById<View>(R.id.whatIsSafetyScoreLayout).visibility = View.VISIBLE
            }
            3 -> {
                findViewById<View>(R.id.howCanWeSeeSafetyScoreLayout).visibility = View.VISIBLE
            }
            4 -> {
                findViewById<View>(R.id.safetyScoreHelpMe).visibility = View.VISIBLE
            }
            5 -> {
                findViewById<View>(R.id.specifyMyGender).visibility = View.VISIBLE
            }
            6 -> {
                findViewById<View>(R.id.reportForUnsafePlaceLayout).visibility = View.VISIBLE
            }
            7 -> {
                findViewById<View>(R.id.canTheAppHelpMeLayout).visibility = View.VISIBLE
            }
            8 -> {
                findViewById<View>(R.id.shouldIDoAuditLayout).visibility = View.VISIBLE
            }
            9 -> {
                findViewById<View>(R.id.canIContributeLayout).visibility = View.VISIBLE
            }
            10 -> {
                findViewById<View>(R.id.otherCitiesLayout).visibility = View.VISIBLE
            }
            11 -> {
                findViewById<View>(R.id.submitAuditByScoringLayout).visibility = View.VISIBLE
            }
            12 -> {
                findViewById<View>(R.id.howItIsUsefulLayout).visibility = View.VISIBLE
            }
            13 -> {
                findViewById<View>(R.id.trackingWorkLayout).visibility = View.VISIBLE
            }
            14 -> {
                findViewById<View>(R.id.canMyFriendTrackMeLayout).visibility = View.VISIBLE
            }
            15 -> {
                findViewById<View>(R.id.onceIReachLayout).visibility = View.VISIBLE
            }
            16 -> {
                findViewById<View>(R.id.evtenorBetterLayout).visibility = View.VISIBLE
            }
            17 -> {
                findViewById<View>(R.id.nearByPlacesLayout).visibility = View.VISIBLE
            }
            18 -> {
                findViewById<View>(R.id.bestUseOfFeatureLayout).visibility = View.VISIBLE
            }
            19 -> {
                findViewById<View>(R.id.restaurantLayout).visibility = View.VISIBLE
            }
            20 -> {
                findViewById<View>(R.id.houseLayout).visibility = View.VISIBLE
            }
            21 -> {
                findViewById<View>(R.id.greyBarLayout).visibility = View.VISIBLE
            }
            22 -> {
                findViewById<View>(R.id.featureWorkLayout).visibility = View.VISIBLE
            }
            23 -> {
                findViewById<View>(R.id.howFindSupportWorks).visibility = View.VISIBLE
            }
            24 -> {
                findViewById<View>(R.id.willMYUserInfoBeStored).visibility = View.VISIBLE
            }

        }
    }

    private fun initToolbar() {
        // The toolbar has to be installed as the support action bar first, because
        // supportActionBar is read through ?. and the settings below would be skipped if it were
        // null.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.help_toolbar_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)

    }

    override fun handlerClicks() {

    }

    override fun handlerViewModel() {

    }

    /**
     * This layout must contain every view id that initView() looks up, or findViewById returns
     * null and setting visibility throws.
     */
    override fun getLayoutRes(): Int = R.layout.item_detail_help


    /**
     * Only the home (up) button is handled here: it finishes the activity. super is still called
     * for every item, including home.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
