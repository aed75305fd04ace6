/*
 * Builds the three-page tab set for the user's own tracking session: the friends tracking them,
 * their timeline messages and the settings. The friends and timeline pages get their lists through
 * fragment arguments, and the friends page also gets trackingStarted at creation. That page's
 * threeDots events are relayed through the adapter's own threeDots subject, whose subscriptions
 * collect in disposable. The friends list also drives the count shown in the first tab's title.
 */
package com.evtenor.mysafetipin.presentation.tracker

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.FriendMapped
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFriendsFragment
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeSettingsFragment
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeTimelineFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TrackerViewPagerAdapter(
    private val ctx: Context,
    fm: FragmentManager,
    private var friendsToPagerAdapter: ArrayList<FriendMapped>,
    var trackingStarted:Boolean,
    private var timeLineMsgList: ArrayList<TimeLineMsgs>
) : FragmentPagerAdapter(fm) {

    val threeDots:PublishSubject<FriendMapped> = PublishSubject.create()
    val disposable = CompositeDisposable()

    override fun getCount(): Int {
        return 3
    }

    override fun getItem(position: Int): Fragment {
        return when {
            position == 0 -> {
                // trackingStarted is read when the fragment is built, so changing the property
                // later does not reach a fragment that already exists.
                val fragment =TrackMeFriendsFragment(trackingStarted)
                val bundle = Bundle()
                bundle.putParcelableArrayList("key_selected_friend_list",friendsToPagerAdapter)
                fragment.arguments = bundle
                fragment.threeDots.subscribe {
                    threeDots.onNext(it)
                }.addTo(disposable)
                fragment
            }
            position == 1 -> {
                val fragment = TrackMeTimelineFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("timeline_msg", timeLineMsgList)
                fragment.arguments = bundle
                fragment
            }
            else -> {
                // The settings page is created without arguments.
                TrackMeSettingsFragment()
            }

        }
    }


    override fun getPageTitle(position: Int): CharSequence? {
        return when {
            position == 0 -> {
                // Count friends who accepted and are selected
                var count = 0
               friendsToPagerAdapter.forEach {
                  if(it.accepted.equals("true") && it.isSelected){
                      count+=1
                  }
                }
                (String.format(ctx.getString(R.string.friends_tracking_me_with_count), count))
            }
            position == 1 -> {
                (ctx.getString(R.string.timeline))
            }
            else -> {
                null
            }
        }
    }
}
