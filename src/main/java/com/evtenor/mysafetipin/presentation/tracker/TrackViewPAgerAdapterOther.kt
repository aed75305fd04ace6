/*
 * Builds a two-page tab set for following another user: page 0 shows that user's details from the
 * given FirebaseUser, and page 1 shows the list of timeline messages. Each page receives its data
 * through fragment arguments when it is created. Timeline updates raised by the page-1 fragment
 * are relayed through the adapter's own timeLineMsgUpdate subject, so the host subscribes once
 * here instead of reaching into fragments. These relay subscriptions collect in disposable.
 */
package com.evtenor.mysafetipin.presentation.tracker

import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.sample.FirebaseUser
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeTimelineFragment
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherInfoFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TrackViewPAgerAdapterOther(
    private val ctx: Context,
    fm: FragmentManager,
    private var firebaseUser: FirebaseUser,
    private var timeLineMsgList: ArrayList<TimeLineMsgs>,
) : FragmentPagerAdapter(fm) {

    /**
     * Has no replay: a subscriber sees only the updates relayed after it subscribes.
     */
    val timeLineMsgUpdate: PublishSubject<TimeLineMsgs> = PublishSubject.create()
    val disposable = CompositeDisposable()


    override fun getCount(): Int {
        return 2
    }

    /**
     * FragmentPagerAdapter calls this only when it has no fragment for the position yet, so one
     * relay subscription is made for each timeline fragment created. Any position other than 0
     * yields the timeline page.
     */
    override fun getItem(position: Int): Fragment {
        return when {
            position == 0 -> {
                val trackOtherInfoFragment = TrackOtherInfoFragment()
                val bundle = Bundle()
                bundle.putParcelable("user", firebaseUser)
                trackOtherInfoFragment.arguments = bundle
                trackOtherInfoFragment
            }
            else -> {
                val fragment = TrackMeTimelineFragment()
                val bundle = Bundle()
                bundle.putParcelableArrayList("timeline_msg", timeLineMsgList)
                fragment.arguments = bundle
                fragment.timeLineMsgUpdate.subscribe {
                    timeLineMsgUpdate.onNext(it)
                }.addTo(disposable)
                fragment
            }

        }
    }

    /**
     * Titles follow the same order as getItem, and positions past 1 get null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return when {
            position == 0 -> {
                (ctx.getString(R.string.tracking_info))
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
