/*
 * Shows one carousel page for an image or a video. The companion newInstance stores title, type
 * and URL in the argument bundle, and onCreateView reads them back after inflating. For "IMG", the
 * banner is made visible and loaded from the URL with Glide. For "VID", the banner is hidden.
 */
package com.evtenor.mysafetipin.presentation.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R

class CardPagerFragment : Fragment() {
    var mTitle: String? = ""
    var mType: String? = ""
    var mUrl: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_pager_item, container, false)
        // Values come only from arguments set by the companion newInstance; without arguments all
        // three become null.
        mTitle = arguments?.getString("Title")
        mType = arguments?.getString("Type")
        mUrl = arguments?.getString("Url")
        // Type must be present, since !! throws on null; matching is exact, so "img" leaves the
        // banner as inflated.
        if (mType!!.equals("IMG")) {
            view.findViewById<ImageView>(R.id.ivBanner).visibility = View.VISIBLE
            GlideApp.with(this@CardPagerFragment).load(mUrl).into(view.findViewById<ImageView>(R.id.ivBanner))
        } else if (mType!!.equals("VID")) {
            view.findViewById<ImageView>(R.id.ivBanner).visibility = View.GONE
        } else if (mType!!.equals("")) {
        }
        return view
    }

    fun newInstance(): CardPagerFragment  {
        return CardPagerFragment()
    }

    companion object {
        fun newInstance(mTitles: String?, mTypes: String?, mUrls: String?): CardPagerFragment {
            val f = CardPagerFragment()
            val args = Bundle()
            args.putString("Title", mTitles)
            args.putString("Type", mTypes)
            args.putString("Url", mUrls)
            f.arguments = args
            return f
        }
    }
}
