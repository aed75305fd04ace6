package com.evtenor.mysafetipin.presentation.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.ExpandableListView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.presentation.help.HelpActivity
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity
import com.evtenor.mysafetipin.utils.dialog.LogOutDialog

/**
 * What a tap on a plain row of the drawer (DrawerItemAdapter) opens, shared by the dashboard and
 * the map screen. Rows are told apart by their title string id, as HomeRepository builds them; the
 * header row handles its own taps in the adapter.
 */
object DrawerNavigator {

    /**
     * Shows items in the drawer's list: a plain row closes the drawer and opens its screen, a row
     * with children opens them. The returned adapter is told when items change.
     */
    fun attach(activity: Activity, drawer: DrawerLayout, list: ExpandableListView, items: List<DrawerItem>,
               onLogout: () -> Unit): DrawerItemAdapter {
        val adapter = DrawerItemAdapter(activity, items)
        list.setAdapter(adapter)
        list.setOnGroupClickListener { _, _, groupPosition, _ ->
            val item = items[groupPosition]
            if (item.isHeader || item.childList.isNotEmpty()) {
                false
            } else {
                drawer.closeDrawer(GravityCompat.START)
                onItemClicked(activity, item, onLogout)
                true
            }
        }
        return adapter
    }

    /**
     * Logout only asks for confirmation here; onLogout does the work, because the push
     * unsubscription goes through the calling screen's view model.
     */
    fun onItemClicked(activity: Activity, item: DrawerItem, onLogout: () -> Unit) {
        when (item.title) {
            R.string.login -> LoginPhoneActivity.start(activity, "Login")
            R.string.notifications_toolbar_title -> NotificationActivity.start(activity)
            R.string.my_update_toolbar_title -> UpdatesActivity.start(activity)
            R.string.settings_and_privacy_drawer_item -> SettingsActivity.start(activity)
            R.string.show_us_love_drawer_item -> rateApp(activity)
            R.string.help_toolbar_title -> HelpActivity.start(activity)
            R.string.logout_title -> LogOutDialog(activity, object : LogOutDialog.LogOutDialogListner {
                override fun onLogOutCkicked() {
                    onLogout()
                }
            }).show()
        }
    }

    /**
     * Opens the app's store page in the store app, or in the browser when no store app is there.
     */
    private fun rateApp(activity: Activity) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=${activity.packageName}")))
        }
    }
}
