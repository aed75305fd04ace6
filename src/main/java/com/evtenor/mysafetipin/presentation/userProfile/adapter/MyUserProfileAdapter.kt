/*
 * Gives a FragmentPagerAdapter its page count from the mutable totalTabs field, and a new blank
 * Fragment for every position it requests.
 */
package com.evtenor.mysafetipin.presentation.userProfile.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyUserProfileAdapter(mContext: Context, fm: FragmentManager, internal var totalTabs: Int) :
    FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return Fragment()
    }

    override fun getCount(): Int {
        return totalTabs
    }

}
