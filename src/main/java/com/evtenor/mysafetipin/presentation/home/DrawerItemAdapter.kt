/*
 * Supplies the navigation drawer's expandable list from DrawerItem groups, each holding
 * DrawerItemChild entries. A group is drawn as one of two kinds: a header, showing the profile
 * picture, translated nickname and city, and profile links, or a plain item with a title and an
 * icon. Each group view can also show a badge and an expand arrow. The header reads the shared
 * AppPreferences values for the picture, name, city and user hash every time it is bound. Group
 * and child ids are their positions, which is why hasStableIds() reports false.
 */
package com.evtenor.mysafetipin.presentation.home

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.evtenor.mysafetipin.GlideApp
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.DrawerItem
import com.evtenor.mysafetipin.data.model.DrawerItemChild
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile
import com.evtenor.mysafetipin.utils.TranslationUtils
import de.hdodenhof.circleimageview.CircleImageView
import kotlin.text.takeLast

class DrawerItemAdapter(val context: Context, itemList: List<DrawerItem>) :
    BaseExpandableListAdapter() {

    /**
     * Positions from the list view index this list directly. Getting a group or child out of range
     * throws IndexOutOfBoundsException.
     */
    val itemList = itemList

    override fun getGroup(groupPosition: Int): Any {
        return itemList[groupPosition]
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        // getGroup returns Any, so the result is cast back to the DrawerItem it always holds.
        val item = getGroup(groupPosition) as DrawerItem
        var mConvertView: View? = convertView

        // Header groups inflate item_drawer_header and others item_drawer. A convertView is reused
        // only when it was inflated for the same kind of group.
        if (mConvertView == null || mConvertView.tag != item.isHeader) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mConvertView =
                inflater.inflate(if (item.isHeader) R.layout.item_drawer_header else R.layout.item_drawer,
                    null)
            // The tag stores the Boolean isHeader. The reuse check above compares against it, so a
            // header view is never rebound as a plain item, and the reverse.
            mConvertView.tag = item.isHeader
        }

        if (item.isHeader) {
            // mConvertView is non-null at this point, since it is either the passed view or the
            // one just inflated.
            setHeader(mConvertView!!, item)
        } else {
            setItem(mConvertView!!, item)
        }

        // A badge of 0 means none, and the badge is hidden then.
        if (item.badge != 0) {
            mConvertView.findViewById<TextView>(R.id.badgeTextView).visibility = View.VISIBLE
            mConvertView.findViewById<TextView>(R.id.badgeTextView).text = item.badge.toString()
        } else {
            // Only the hiding path tolerates a missing badgeTextView, through ?.; the showing path
            // expects the view to exist in the inflated layout.
            mConvertView.findViewById<TextView>(R.id.badgeTextView)?.visibility = View.GONE
        }

        // Groups that have children show an arrow that points up when expanded and down when
        // collapsed. Groups with no children hide the arrow.
        if (item.childList.isNotEmpty()) {
            mConvertView.findViewById<ImageView>(R.id.moreImageView).visibility = View.VISIBLE
            if (isExpanded)
                mConvertView.findViewById<ImageView>(R.id.moreImageView)
                    .setImageResource(R.drawable.ic_arrow_up)
            else
                mConvertView.findViewById<ImageView>(R.id.moreImageView)
                    .setImageResource(R.drawable.ic_arrow_down)
        } else {
            mConvertView.findViewById<ImageView>(R.id.moreImageView)?.visibility = View.GONE
        }

        return mConvertView
    }

    /**
     * Each of userProfilePic, nickName, cityName and userHash is read with !!, so any of them
     * being null throws NullPointerException while binding the header.
     */
    private fun setHeader(view: View, item: DrawerItem) {

        val imageData: String = AppPreferences.userProfilePic!!
        Log.i("profileImage", AppPreferences.userProfilePic!!)
        // takeLast(1) yields the last character, or "" for an empty string. For example,
        // "pics/a.jpg" gives "g" and takes the circular load, while "pics/" gives "/" and takes
        // the fallback.
        val imageExtension = imageData.toString().takeLast(1)
        if (imageData != null && imageData.isNotEmpty()) {
            if (imageExtension != "/") {
                loadCircularImage(
                    view.findViewById<CircleImageView>(R.id.profileImageView), imageData, 0f
                )
            } else {
                // This fallback loads item.imagePath + item.icon and shows ic_user both while
                // loading and on failure.
                GlideApp.with(context)
                    .load(item.imagePath + item.icon)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(view.findViewById<CircleImageView>(R.id.profileImageView))
            }

        }
        else {
            // An empty stored picture uses the same fallback source as a path ending in "/".
            GlideApp.with(context)
                .load(item.imagePath + item.icon)
                .placeholder(R.drawable.ic_user)
                .error(R.drawable.ic_user)
                .into(view.findViewById<CircleImageView>(R.id.profileImageView))
        }


        //Translation Code
        val nickName: String = AppPreferences.nickName!!
        // The nickname and city are handed to TranslationUtils together with their target
        // TextViews rather than being set on the views directly.
        TranslationUtils.translateText(nickName, view.findViewById<TextView>(R.id.nameTextView))

        val cityName: String = AppPreferences.cityName!!
        TranslationUtils.translateText(cityName, view.findViewById<TextView>(R.id.locationTextView))

        view.findViewById<ImageView>(R.id.profileedit).setOnClickListener {

            // A userHash of "na" sends the user to the phone login, tagged "Profile". Any other
            // value opens MyProfileActivity.
            if (AppPreferences.userHash!!.equals("na")) {
                LoginPhoneActivity.start(context, "Profile")
            } else {
                val intent = Intent(context, MyProfileActivity::class.java)
                context.startActivity(intent)
            }

        }

        view.findViewById<CircleImageView>(R.id.profileImageView).setOnClickListener {
            // This check matches the edit icon's, but a user who is logged in goes to
            // MyUserProfile instead.
            if (AppPreferences.userHash!!.equals("na")) {
                LoginPhoneActivity.start(context, "Profile")
            } else {
                val intent = Intent(context, MyUserProfile::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Glide decodes the model as a bitmap and circle-crops it. The target then wraps it in a
     * circular RoundedBitmapDrawable. A border is drawn only when borderSize > 0, and setHeader
     * passes 0f. A null resource clears the drawable.
     */
    private fun <T> loadCircularImage(
        view: ImageView,
        model: T,
        borderSize: Float = 0f,
        borderColor: Int = Color.WHITE
    ) {
        Glide.with(view.context)
            .asBitmap()
            .load(model)
            .apply(RequestOptions.circleCropTransform())
            .into(object : BitmapImageViewTarget(view) {
                override fun setResource(resource: Bitmap?) {
                    view.setImageDrawable(
                        if (resource == null) null
                        else RoundedBitmapDrawableFactory.create(view.resources,
                            if (borderSize > 0) createBitmapWithBorder(resource,
                                borderSize,
                                borderColor)
                            else resource)
                            .apply { isCircular = true }
                    )
                }
            })
    }

    /**
     * The output grows by twice the border on each axis. For a 100x80 bitmap with borderSize 4:
     * borderOffset is 8, the output is 108x88, the radius is min(50,40) = 40, the centre is
     * (54,44), and the source is drawn at (4,4). borderOffset truncates to an integer, so 1.5
     * gives 3.
     */
    fun createBitmapWithBorder(bitmap: Bitmap, borderSize: Float, borderColor: Int): Bitmap {
        val borderOffset = (borderSize * 2).toInt()
        val halfWidth = bitmap.width / 2
        val halfHeight = bitmap.height / 2
        val circleRadius = Math.min(halfWidth, halfHeight).toFloat()
        val newBitmap = Bitmap.createBitmap(
            bitmap.width + borderOffset,
            bitmap.height + borderOffset,
            Bitmap.Config.ARGB_8888
        )

        // Center coordinates of the image
        val centerX = halfWidth + borderSize
        val centerY = halfHeight + borderSize

        val paint = Paint()
        val canvas = Canvas(newBitmap).apply {
            // Clear to transparent
            drawARGB(0, 0, 0, 0)

            // Draw the circular mask
            paint.isAntiAlias = true
            paint.style = Paint.Style.FILL
            // The opaque circle acts as a mask: SRC_IN in the next step keeps bitmap pixels only
            // where this circle was painted.
            drawCircle(centerX, centerY, circleRadius, paint)

            // Draw the bitmap with SRC_IN to show only the inside of the circle
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            drawBitmap(bitmap, borderSize, borderSize, paint)
            // The xfermode is cleared so the border stroke draws normally over the result.
            paint.xfermode = null

            // Draw the border
            paint.style = Paint.Style.STROKE
            paint.color = borderColor
            paint.strokeWidth = borderSize
            // The stroke is centred on the mask's edge, so a border of width 4 covers radii 38 to
            // 42.
            drawCircle(centerX, centerY, circleRadius, paint)
        }

        return newBitmap
    }

    /**
     * title is a string resource id. icon is a string parsed with toInt() into a drawable resource
     * id, so a non-numeric icon throws NumberFormatException.
     */
    private fun setItem(view: View, item: DrawerItem) {
        view.findViewById<TextView>(R.id.titleTextView).text = context.getString(item.title)
        view.findViewById<ImageView>(R.id.iconImageView).setImageResource(item.icon.toInt())
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return itemList[groupPosition].childList.size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return itemList[groupPosition].childList[childPosition]
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {

        var mConvertView: View? = convertView
        val item = getChild(groupPosition, childPosition) as DrawerItemChild

        // Children all use one layout, so any convertView can be reused without the tag check that
        // groups need.
        if (mConvertView == null) {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            mConvertView = inflater.inflate(R.layout.item_drawer_child, null)
        }

        mConvertView!!.findViewById<TextView>(R.id.titleTextView).text = context.getString(item.title)
        mConvertView.findViewById<ImageView>(R.id.iconImageView).setImageResource(item.icon)

        return mConvertView
    }

    override fun getGroupCount(): Int {
        return itemList.size
    }

    /**
     * Ids are plain positions, so they change when the list changes; this is why hasStableIds()
     * returns false.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    /**
     * Every child row is selectable, so clicks on children reach the list's child click listener.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }
}
