/*
 * Feeds the intro pager from OnboardingViewModel. handlerViewModel observes onboardingItems and
 * then asks for them, and on success the pages go into the adapter that initView attached to the
 * ViewPager2. The button text is worked out from the pager's current page and the adapter's page
 * count each time a page is selected and again after the pages arrive. The click handler reads the
 * same two values to either move one page on or finish.
 */
package com.evtenor.mysafetipin.presentation.onboarding

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin._core._vo.Resource
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty
import com.evtenor.mysafetipin.utils.toast
import javax.inject.Inject

/**
 * Intro pages shown once, after the first login. The button pages forward; on the last page it
 * stores that the intro was seen, so VerifyCodeActivity goes straight to the dashboard next time,
 * and opens the dashboard.
 */
class OnboardingActivity : BaseActivity<OnboardingViewModel>() {

    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    /**
     * Created with the activity and empty until the pages load; the pager, the button text and the
     * click handler all read its itemCount.
     */
    private val onboardingAdapter = OnboardingAdapter()

    override fun getLayoutRes() = R.layout.activity_onboarding

    override fun initViewModel(): OnboardingViewModel =
        ViewModelProviders.of(this, mViewModelFactory).get(OnboardingViewModel::class.java)

    override fun initView() {
        findViewById<ViewPager2>(R.id.onboardingViewPager).adapter = onboardingAdapter
        findViewById<ViewPager2>(R.id.onboardingViewPager).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateNextButton()
            }
        })
    }

    override fun handlerViewModel() {
        viewModel.onboardingItems.observe(this, Observer {
            when (it) {
                is Resource.Loading -> {
                    showLoading()
                }
                is Resource.Success -> {
                    hideLoading()
                    onboardingAdapter.setItems(it.data)
                    // Recomputed here because any text set before loading was based on an empty
                    // adapter, which counts as the last page.
                    updateNextButton()
                }
                is Resource.Failure -> {
                    hideLoading()
                    // No retry is made, so the adapter keeps whatever pages it already had.
                    toast(getString(R.string.something_went_wrong), this)
                }
            }
        })
        viewModel.getOnboardingItems()
    }

    override fun handlerClicks() {
        findViewById<MaterialButton>(R.id.nextButton).setOnClickListener {
            val pager = findViewById<ViewPager2>(R.id.onboardingViewPager)
            // With no pages (the list failed to load) the button leaves at once.
            if (pager.currentItem < onboardingAdapter.itemCount - 1) {
                // With 3 pages, a click on page 0 or 1 moves one page on, and a click on page 2
                // (itemCount - 1) finishes.
                pager.currentItem = pager.currentItem + 1
            } else {
                finishOnboarding()
            }
        }
    }

    /**
     * The button reads "Next" on every page but the last, which reads "Get started".
     */
    private fun updateNextButton() {
        // Uses >= rather than ==, so an empty adapter also counts as the last page (currentItem 0
        // >= itemCount - 1 = -1).
        val isLastPage = findViewById<ViewPager2>(R.id.onboardingViewPager).currentItem >= onboardingAdapter.itemCount - 1
        findViewById<MaterialButton>(R.id.nextButton).text =
            getString(if (isLastPage) R.string.onboarding_get_started else R.string.onboarding_next)
    }

    private fun finishOnboarding() {
        AppPreferences.isIntroScreenVisible = true
        DashboardActivty.gotoDash(this)
        // Finishing removes this screen, so Back from the dashboard does not return to the intro.
        finish()
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingActivity::class.java))
        }
    }
}
