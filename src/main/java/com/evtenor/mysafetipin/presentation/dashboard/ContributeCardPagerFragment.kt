/*
 * Shows a contribution summary page. The companion newInstance stores points, contributions,
 * levels and a background URL as arguments, and onCreateView reads them back to fill the counter
 * and heading text views. Headings come from string resources. The background is a fixed drawable,
 * and the stored URL is not applied here.
 */
package com.evtenor.mysafetipin.presentation.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtenor.mysafetipin.R

class ContributeCardPagerFragment : Fragment() {
    var mPoints: Int? = 0
    var mContributions: Int? = 0
    var mLevels: Int? = 0
    var mBgImgUrl: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_contribute_item, container, false)
        try {
            // A missing key yields 0 from getInt, while missing arguments yield null, which then
            // displays as "null".
            mPoints = arguments?.getInt("Points")
            mContributions = arguments?.getInt("Contributions")
            mLevels = arguments?.getInt("Levels")
            mBgImgUrl = arguments?.getString("BgImgUrl")
            view.findViewById<LinearLayout>(R.id.linContibuteBg).setBackgroundResource(R.drawable.ic_countribute)
            // Concatenation turns the number into text, e.g. 12 becomes "12".
            view.findViewById<TextView>(R.id.txtPoint).text = ""+mPoints
            view.findViewById<TextView>(R.id.txtCont).text = ""+mContributions
            view.findViewById<TextView>(R.id.txtLevel).text = ""+mLevels
            view.findViewById<TextView>(R.id.txtContHead).text = resources.getString(R.string.contributions)
            view.findViewById<TextView>(R.id.txtPointHead).text = resources.getString(R.string.points)
            view.findViewById<TextView>(R.id.txtLevelHead).text = resources.getString(R.string.levels)
        } catch (e: Exception) {
            e.message
        }
        return view
    }

    companion object {
        fun newInstance(mPoints: Int?, mContributions: Int?, mLevels: Int?, mBgImgUrl: String?): ContributeCardPagerFragment  {
            val f = ContributeCardPagerFragment()
            val args = Bundle().apply {
                // All three counts must be non-null; a null one throws here, before any fragment
                // is returned.
                putInt("Points", mPoints!!)
                putInt("Contributions", mContributions!!)
                putInt("Levels", mLevels!!)
                putString("BgImgUrl", mBgImgUrl)
            }
            f.arguments = args
            return f
        }
    }
}
