/*
 * Shows a fixed list of three notification setting entries in a RecyclerView below a toolbar with
 * a back arrow. initView builds the entries and hands them to NotificationSettingsAdapter. The
 * view model is created through the injected factory, but no observers or click handlers are
 * registered.
 */
package com.evtenor.mysafetipin.presentation.notification

import android.content.Context
import android.content.Intent

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.SettingsItem
import com.evtenor.mysafetipin.injection.factory.DaggerViewModelFactory
import com.evtenor.mysafetipin.presentation.base.BaseActivity

import javax.inject.Inject

class NotificationSettingsActivity : BaseActivity<NotificationsViewModel>() {
    /**
     * Must be injected before initViewModel reads it.
     */
    @Inject
    lateinit var mViewModelFactory: DaggerViewModelFactory

    override fun getLayoutRes(): Int = R.layout.activity_notification_settings

    override fun initViewModel(): NotificationsViewModel {
        return ViewModelProviders.of(this, mViewModelFactory)
            .get(NotificationsViewModel::class.java)
    }

    override fun initView() {
        initToolbar()
        // Titles and descriptions are hard-coded here rather than loaded from resources or from
        // the view model.
        val settingsItemList = arrayListOf(
            SettingsItem("Unsafe Place Notification","Lorem ipsum dolor sit amet , consectetuer adipiscing elit, sed diam nonummy nibh"),
            SettingsItem("New Place Notification","Lorem ipsum dolor sit amet , consectetuer adipiscing elit, sed diam nonummy nibh"),
            SettingsItem("Tracker Notification","Lorem ipsum dolor sit amet , consectetuer adipiscing elit, sed diam nonummy nibh")
        )
        findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView).adapter = NotificationSettingsAdapter(this, settingsItemList)
        findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView).hasFixedSize()
        // Turns off nested scrolling for this list.
        findViewById<RecyclerView>(R.id.notificationSettingsRecyclerView).setNestedScrollingEnabled(false)
    }

    /**
     * Registers no observers, so nothing on this screen reacts to view-model data.
     */
    override fun handlerViewModel() {
    }

    override fun handlerClicks() {
    }

    private fun initToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.mtoolbar))
        // The title is a literal string, not a string resource as on the notifications screen.
        supportActionBar?.title = "Notification Settings"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_back_button)
    }

    companion object {
        /**
         * Uses a plain intent with no flags, unlike NotificationActivity.start.
         */
        fun start(context: Context) {
            val starter = Intent(context, NotificationSettingsActivity::class.java)
            context.startActivity(starter)
        }
    }
}
