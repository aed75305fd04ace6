/*
 * Screen for domestic resources, opened through a static start helper. It overrides BaseActivity
 * hooks to supply the layout, the view model and the toolbar set-up. The view model is obtained
 * through the injected factory, and its domestic resources LiveData is observed for the activity's
 * lifecycle.
 */
package com.evtenor.mysafetipin.presentation.domesticvoilence

import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity

import javax.inject.Inject

class DomesticResourcesActivity : BaseActivity<DomesticResourceViewModel>() {

    companion object {
        /**
         * Starts the activity with a plain explicit Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DomesticResourcesActivity::class.java))
        }
    }
    /**
     * A lateinit field, so reading it before injection assigns it throws.
     */
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory
    override fun initViewModel(): DomesticResourceViewModel {
        // The view model is scoped to this activity, so it outlives configuration changes, and the
        // factory builds it with its injected use case.
        return ViewModelProviders.of(this, mViewModelFactory).get(DomesticResourceViewModel::class.java)
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_domestic_resources
    }

    override fun handlerClicks() {

    }

    override fun initView() {
        initToolbar()
    }

    private fun initToolbar() {
        // The toolbar from the layout becomes the action bar, and safe calls follow because
        // supportActionBar is nullable.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.title = getString(R.string.domestic_resources)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Replaces the default up arrow with a custom back drawable.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    override fun handlerViewModel() {
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is removed on destroy.
        viewModel.domesticResources.observe(this, Observer {
        })
    }
}
