package com.evtenor.mysafetipin.presentation.userProfile.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile
import com.evtenor.mysafetipin.presentation.userProfile.dto.LevelDataEntity
import com.evtenor.mysafetipin.utils.TranslationUtils

class ViewPagerProfileAdapter(myUserProfile: MyUserProfile, images: List<LevelDataEntity>?) :
    PagerAdapter() {

    // Context object
    var mContext: Context?

    // Level entries shown in the pager
    var mImage: List<LevelDataEntity>?

    // Layout Inflater
    var mLayoutInflater: LayoutInflater?

    // Viewpager Constructor
    init {
        // The profile screen serves as the context for both inflation and Glide.
        mContext = myUserProfile
        mImage = images
        mLayoutInflater = myUserProfile.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
    }

    // Override the method isViewFromObject()
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // The root view returned by instantiateItem must be a LinearLayout, or this cast throws.
        return view === `object` as LinearLayout
    }

    // Override the method getCount() that
    // return the number of items
    override fun getCount(): Int {
        // If the constructor was given a null list, this throws on the first count.
        return mImage!!.size
    }

    // Override the method instantiateItem()
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Inflate the item_crosol_row layout
        val itemView: View =
            mLayoutInflater?.inflate(R.layout.item_crosol_row, container, false)!!
        val imageView = itemView.findViewById<View>(R.id.imageview) as ImageView
        val tvTitle = itemView.findViewById<View>(R.id.tv_level_current_header) as TextView
        val tvSubTitle = itemView.findViewById<View>(R.id.tv_level_current_points) as TextView

        val url: String? = mImage!![position].img
        val title = mImage!![position].title
        val subTitle = mImage!![position].subTitle
        val blur = mImage!![position].blur

        // Translate the title and subtitle
        TranslationUtils.translateText(title, tvTitle)
        TranslationUtils.translateText(subTitle, tvSubTitle)

        // Use glide to load image into imageview
        if (!url.isNullOrEmpty()) {
            // Only non-empty urls are loaded. Otherwise the image view keeps what the layout sets.
            // Full original size is requested, and the transformed resource is disk-cached.
            Glide.with(mContext!!).load(url)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                )
                .into(imageView)
        }

        // A null blur throws here. Blurred entries are dimmed to 80% opacity.
        if (blur!!) {
            imageView.alpha = .8f
        }else{
            imageView.alpha = 1f
        }

        // Add the view to the ViewPager
        container.addView(itemView)

        // return the current view
        return itemView
    }

    // Override the destroyItem() method
    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        // Removes the view that instantiateItem added itself, since it was inflated without
        // attaching.
        collection.removeView(view as View)
    }
}
