package com.evtenor.mysafetipin.presentation.dashboard

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.evtenor.mysafetipin.R

/**
 * Pager page for "VID" items: shows the title, and a tap opens the video url in an app that can
 * play it. Its arguments come from the companion newInstance.
 */
class VideoCardPagerFragment : Fragment() {
    var mTitle: String? = ""
    var mUrl: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_video_item, container, false)
        mTitle = arguments?.getString("Title")
        mUrl = arguments?.getString("Url")
        view.findViewById<TextView>(R.id.tvVideoTitle).text = mTitle
        // Without a url, or with no app to play it, the tap does nothing.
        view.findViewById<View>(R.id.linVideoCard).setOnClickListener {
            if (!mUrl.isNullOrEmpty()) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(mUrl))
                if (intent.resolveActivity(requireContext().packageManager) != null) startActivity(intent)
            }
        }
        return view
    }

    companion object {
        /**
         * The keys "Title", "Type" and "Url" are the ones CardPagerFragment uses too.
         */
        fun newInstance(mTitles: String?, mTypes: String?, mUrls: String?): VideoCardPagerFragment {
            val f = VideoCardPagerFragment()
            val args = Bundle()
            args.putString("Title", mTitles)
            args.putString("Type", mTypes)
            args.putString("Url", mUrls)
            f.arguments = args
            return f
        }
    }
}
