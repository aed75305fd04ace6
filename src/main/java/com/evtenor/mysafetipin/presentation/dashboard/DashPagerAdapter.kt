/*
 * Supplies one fragment per carousel item to a pager and picks the fragment class from the item's
 * type. getItem builds that fragment, keeps it in frag and returns it, and getCount is the list
 * size.
 */
package com.evtenor.mysafetipin.presentation.dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.evtenor.mysafetipin.presentation.dashboard.dto.CorousalDataum

class DashPagerAdapter(fm: FragmentManager, val items: List<CorousalDataum>?) : FragmentPagerAdapter(fm) {
    /**
     * Holds only the fragment most recently built by getItem, which is not necessarily the one on
     * screen.
     */
    private var frag: Fragment? = null

    fun getFrag(): Fragment? {
        return frag
    }

    fun setFrag(frag: Fragment?) {
        this.frag = frag
    }

    /**
     * Builds the page for the item's type: "IMG", "VID" or "Count". Any other type gets an
     * empty page.
     */
    override fun getItem(position: Int): Fragment {
        // items must be non-null and position in range; getCount also throws on a null list.
        val data = items!![position]
        val mTitle = data!!.title
        val mType = data.type
        val mUrl = data.url
        val mPoints = data.points
        val mContributions = data.contributions
        val mLevels = data.levels
        val mBgImgUrl = data.bgImgUrl
        if (mType!!.equals("IMG")) {
            setFrag(CardPagerFragment.newInstance(mTitle, mType, mUrl))
        } else if (mType!!.equals("VID")) {
            setFrag(VideoCardPagerFragment.newInstance(mTitle, mType, mUrl))
        } else if (mType!!.equals("Count")) {
            setFrag(ContributeCardPagerFragment.newInstance(mPoints, mContributions, mLevels, mBgImgUrl))
        } else {
            setFrag(Fragment())
        }

        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        return frag!!
    }

    override fun getCount(): Int {
        return items!!.size
    }
}
