/*
 * Shows one safety audit as a single list row with eight rated categories: light, walk path,
 * openness, visibility, transport, security, crowd and gender usage. onCreateViewHolder inflates
 * the detail layout, and the holder looks up an icon, heading, subheading and description view for
 * each category once. onBindViewHolder reads each rating from the AuditDataum, turns it into a
 * zero-based index and asks getItem for the matching icon, title resource and description.
 * getItemCount fixes the count at one, so the whole audit is always drawn as a single item.
 */
package com.evtenor.mysafetipin.presentation.review_safetiscore

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.quick_audit.AuditDataum
import com.evtenor.mysafetipin.presentation.quick_audit.AuditDetailIcon

import io.reactivex.disposables.CompositeDisposable

/**
 * The audit may be null; in that case the single row is still created but left unbound. The
 * CompositeDisposable is passed in and held as a property, but no binding step in this adapter
 * touches it.
 */
class ReviewSafetyAuditDetailAdapter(
    val context: Context,
    val safetyAuditList: AuditDataum?,
    val disposable: CompositeDisposable
) :
    RecyclerView.Adapter<ReviewSafetyAuditDetailAdapter.ReviewSafetyAuditDetailViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReviewSafetyAuditDetailViewHolder {
        // Passing the parent with attachToRoot false gives the inflated row the RecyclerView's
        // layout params while leaving the RecyclerView to attach the row itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_safeti_score_review_detail, parent, false)
        return ReviewSafetyAuditDetailViewHolder(view)
    }

    /**
     * The lint warning is suppressed because the category headings are assigned as literal English
     * strings rather than resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ReviewSafetyAuditDetailViewHolder, position: Int) {
        // With no audit data the holder keeps whatever the layout defines, because no view is
        // written.
        if (safetyAuditList == null) return

        // Categories are bound in a fixed order: light, path, openness, visibility, transport,
        // security, crowd, space. If any conversion or lookup throws, the empty catch ends binding
        // at that point, so every category after the failing one keeps its layout defaults.
        try {
            // Each rating is mapped to a list index the same way: a value from 1 to 4 becomes 0 to
            // 3, and null, zero or a negative value falls back to 0. For example, a light rating
            // of 3 gives index 2, which shows "Lighting is enough for clear visibility". A value
            // above 4 gives an index past the four entries, so the list lookup throws and the
            // catch stops binding.
            val light = safetyAuditList.light
            val transport = safetyAuditList.transport
            val space = safetyAuditList.space
            val security = safetyAuditList.security
            val path = safetyAuditList.path
            val open = safetyAuditList.open
            val visible = safetyAuditList.visible
            val crowd = safetyAuditList.crowd


            // light

            val detailLight =
                getItem(R.string.light_text, if (light != null && light.toInt() > 0) light.toInt() - 1 else 0)

            holder.iconImageViewlight.setImageResource(detailLight.icon)
            holder.tvdetailHeadlight.text = "Light"
            // The title is a string resource id, so it is resolved through the context. The
            // description is already plain text and is assigned directly.
            holder.tvdetailsubHeadlight.text = context.getString(detailLight.title)
            holder.tvdetaildiscrilight.text = detailLight.description


            // Path

            val detailPath = getItem(R.string.walk_path, if (path != null && path.toInt() > 0) path.toInt() - 1 else 0)

            holder.iconImageViewpath.setImageResource(detailPath.icon)
            holder.tvdetailHeadpath.text = "Walk Path"
            holder.tvdetailsubHeadpath.text = context.getString(detailPath.title)
            holder.tvdetaildiscripath.text = detailPath.description

            // Openness

            val detailOpenness = getItem(R.string.openness,if (open != null && open.toInt() > 0) open.toInt() - 1 else 0)
            holder.iconImageViewopen.setImageResource(detailOpenness.icon)
            holder.tvdetailHeadopen.text = "Openness"
            holder.tvdetailsubHeadopen.text = context.getString(detailOpenness.title)
            holder.tvdetaildiscriopen.text = detailOpenness.description

            //Visible
            val detailVisible = getItem(R.string.visibility, if (visible != null && visible.toInt() > 0) visible.toInt() - 1 else 0)
            holder.iconImageViewvisible.setImageResource(detailVisible.icon)
            holder.tvdetailHeadvisible.text = "Visibility"
            holder.tvdetailsubHeadvisible.text = context.getString(detailVisible.title)
            holder.tvdetaildiscrivisible.text = detailVisible.description


            // public transport

            val detailTrans = getItem(R.string.public_Transport, if (transport != null && transport.toInt() > 0) transport.toInt() - 1 else 0)

            holder.iconImageViewtran.setImageResource(detailTrans.icon)
            holder.tvdetailHeadtran.text = "Transport"
            holder.tvdetailsubHeadtran.text = context.getString(detailTrans.title)
            holder.tvdetaildiscritran.text = detailTrans.description


            // Security
            val detailSecurity = getItem(R.string.security, if (security != null && security.toInt() > 0) security.toInt() - 1 else 0)
            holder.iconImageViewsec.setImageResource(detailSecurity.icon)
            holder.tvdetailHeadsec.text = "Security"
            holder.tvdetailsubHeadsec.text = context.getString(detailSecurity.title)
            holder.tvdetaildiscrisec.text = detailSecurity.description

            // Crowd
            val detailCrowd = getItem(R.string.people, if (crowd != null && crowd.toInt() > 0) crowd.toInt() - 1 else 0)
            holder.iconImageViewcrowd.setImageResource(detailCrowd.icon)
            holder.tvdetailHeadcrowd.text = "People"
            holder.tvdetailsubHeadcrowd.text = context.getString(detailCrowd.title)
            holder.tvdetaildiscricrowd.text = detailCrowd.description

            // Space

            val detailSpace = getItem(R.string.gender_usage, if (space != null && space.toInt() > 0) space.toInt()-1 else 0)

            // The space rating is looked up in the gender usage table, so the heading shown for
            // this block is "Gender Usage".
            holder.iconImageViewspace.setImageResource(detailSpace.icon)
            holder.tvdetailHeadspace.text = "Gender Usage"
            holder.tvdetailsubHeadspace.text = context.getString(detailSpace.title)
            holder.tvdetaildiscrispace.text = detailSpace.description
        }
        catch (ex: Exception){}
    }

    /**
     * The count is one even when the audit is null, so the row still appears, with empty or
     * default content.
     */
    override fun getItemCount(): Int {
        return  1
    }

    /**
     * Holds four groups of views, icons, headings, subheadings and descriptions, with one view per
     * category in each group. The onBindViewHolder block for a category fills one view from each
     * group, so adding a category needs a view in all four groups and matching ids in the layout.
     */
    inner class ReviewSafetyAuditDetailViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

        /**
         * Each findViewById runs once, when the holder is created. A missing id in the layout
         * fails here, in onCreateViewHolder, not during binding.
         */
        val iconImageViewlight: ImageView = itemView.findViewById(R.id.iconImageViewlight)
        val iconImageViewsec: ImageView = itemView.findViewById(R.id.iconImageViewsec)
        val iconImageViewspace: ImageView = itemView.findViewById(R.id.iconImageViewspace)
        val iconImageViewcrowd: ImageView = itemView.findViewById(R.id.iconImageViewcrowd)
        val iconImageViewpath: ImageView = itemView.findViewById(R.id.iconImageViewpath)
        val iconImageViewtran: ImageView = itemView.findViewById(R.id.iconImageViewtran)
        val iconImageViewopen: ImageView = itemView.findViewById(R.id.iconImageViewopen)
        val iconImageViewvisible: ImageView = itemView.findViewById(R.id.iconImageViewvisible)

        val tvdetailHeadlight: TextView = itemView.findViewById(R.id.tvdetailHeadlight)
        val tvdetailHeadsec: TextView = itemView.findViewById(R.id.tvdetailHeadsec)
        val tvdetailHeadspace: TextView = itemView.findViewById(R.id.tvdetailHeadspace)
        val tvdetailHeadcrowd: TextView = itemView.findViewById(R.id.tvdetailHeadcrowd)
        val tvdetailHeadpath: TextView = itemView.findViewById(R.id.tvdetailHeadpath)
        val tvdetailHeadtran: TextView = itemView.findViewById(R.id.tvdetailHeadtran)
        val tvdetailHeadopen: TextView = itemView.findViewById(R.id.tvdetailHeadopen)
        val tvdetailHeadvisible: TextView = itemView.findViewById(R.id.tvdetailHeadvisible)


        val tvdetailsubHeadlight: TextView = itemView.findViewById(R.id.tvdetailsubHeadlight)
        val tvdetailsubHeadsec: TextView = itemView.findViewById(R.id.tvdetailsubHeadsec)
        val tvdetailsubHeadspace: TextView = itemView.findViewById(R.id.tvdetailsubHeadspace)
        val tvdetailsubHeadcrowd: TextView = itemView.findViewById(R.id.tvdetailsubHeadcrowd)
        val tvdetailsubHeadpath: TextView = itemView.findViewById(R.id.tvdetailsubHeadpath)
        val tvdetailsubHeadtran: TextView = itemView.findViewById(R.id.tvdetailsubHeadtran)
        val tvdetailsubHeadopen: TextView = itemView.findViewById(R.id.tvdetailsubHeadopen)
        val tvdetailsubHeadvisible: TextView = itemView.findViewById(R.id.tvdetailsubHeadvisible)


        val tvdetaildiscrilight: TextView = itemView.findViewById(R.id.tvdetaildiscrilight)
        val tvdetaildiscrisec: TextView = itemView.findViewById(R.id.tvdetaildiscrisec)
        val tvdetaildiscrispace: TextView = itemView.findViewById(R.id.tvdetaildiscrispace)
        val tvdetaildiscricrowd: TextView = itemView.findViewById(R.id.tvdetaildiscricrowd)
        val tvdetaildiscripath: TextView = itemView.findViewById(R.id.tvdetaildiscripath)
        val tvdetaildiscritran: TextView = itemView.findViewById(R.id.tvdetaildiscritran)
        val tvdetaildiscriopen: TextView = itemView.findViewById(R.id.tvdetaildiscriopen)
        val tvdetaildiscrivisible: TextView = itemView.findViewById(R.id.tvdetaildiscrivisible)
    }

    /**
     * Uses the string resource id in type only as a key to choose one of eight four-entry tables,
     * then returns the entry at superCatPosition. Each table runs from the lowest rating at index
     * 0 to the highest at index 3, so superCatPosition must be between 0 and 3. A larger or
     * negative index throws, and the exception is left to the caller. The tables are built again
     * on every call.
     */
    private fun getItem(type: Int, superCatPosition: Int): AuditDetailIcon {
        // This first light entry is the default result and is returned unchanged when type matches
        // none of the branches.
        var item1 = AuditDetailIcon(R.drawable.ic_light_1, R.string.light_title_1, "No street or other lights")
        when (type) {
            R.string.gender_usage -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_gender_usage_1, R.string.gender_title_1, "No one in sight or only men"),
                    AuditDetailIcon(R.drawable.ic_gender_usage_2, R.string.gender_title_2, "Mostly men, very few women or children"),
                    AuditDetailIcon(R.drawable.ic_gender_usage_3, R.string.gender_title_3, "Some women and children"),
                    AuditDetailIcon(R.drawable.ic_gender_usage_4, R.string.gender_title_4, "Balance of all genders or more women and children"),
                )
                // For example, superCatPosition 1 in this table gives "Mostly men, very few women
                // or children".
                item1 = list[superCatPosition]
            }

            R.string.light_text -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_light_1, R.string.light_title_1, "No street or other lights"),
                    AuditDetailIcon(R.drawable.ic_light_2, R.string.light_title_2, "Can see lights, but there is low visibility in the area"),
                    AuditDetailIcon(R.drawable.ic_light_3, R.string.light_title_3, "Lighting is enough for clear visibility"),
                    AuditDetailIcon(R.drawable.ic_light_4, R.string.light_title_4, "Whole area brightly lit"),
                )
                // The light table's first entry is the same as the default, so an unknown type and
                // a light rating of 1 or below both show "No street or other lights".
                item1 = list[superCatPosition]
            }

            R.string.openness -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_openness_1,R.string.openness_title_1, "Many blind corners and no clear sightline"),
                    AuditDetailIcon(R.drawable.ic_openness_2, R.string.openness_title_2, "Able to see a little ahead and around"),
                    AuditDetailIcon(R.drawable.ic_openness_3, R.string.openness_title_3, "Able to see in most directions"),
                    AuditDetailIcon(R.drawable.ic_openness_4, R.string.openness_title_4, "Can see clearly in all directions"))
                // The openness entries go from blind corners and no clear sightline at index 0 to
                // a clear view in all directions at index 3.
                item1 = list[superCatPosition]
            }

            R.string.people -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_people_1, R.string.people_title_1, "No one in sight"),
                    AuditDetailIcon(R.drawable.ic_people_2, R.string.people_title_2, "Less than 10 people in sight"),
                    AuditDetailIcon(R.drawable.ic_people_3, R.string.people_title_3, "More than 10 people visible"),
                    AuditDetailIcon(R.drawable.ic_people_4, R.string.people_title_4, "Many people within touching distance")
                )
                // The crowd entries grow with the number of people in sight: none at index 0,
                // fewer than 10 at index 1, more than 10 at index 2, and many within touching
                // distance at index 3.
                item1 = list[superCatPosition]
            }

            R.string.public_Transport -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_bus_stop_1,R.string.transport_title_1, "No metro or bus stop, auto/ rickshaw within 10 minutes walk"),
                    AuditDetailIcon(R.drawable.ic_bus_stop_2,R.string.transport_title_2, "Metro or bus stop, auto/ rickshaw between 5-10 minutes walk"),
                    AuditDetailIcon(R.drawable.ic_bus_stop_3, R.string.transport_title_3, "Metro or bus stop, auto/ rickshaw between 2-5 minutes walk"),
                    AuditDetailIcon(R.drawable.ic_bus_stop_4, R.string.transport_title_4, "Metro or bus stop, auto/ rickshaw available within 2 minutes walk"))
                // The transport entries go by walking time to a stop. Index 0 means no metro or
                // bus stop, and the later entries move from 5 to 10 minutes, to 2 to 5 minutes, to
                // within 2 minutes at index 3.
                item1 = list[superCatPosition]
            }

            R.string.security -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_security_1,R.string.security_title_1, "No guards or police visible in surrounding area"),
                    AuditDetailIcon(R.drawable.ic_security_2,R.string.security_title_2, "Some private security visible in surrounding area but not nearby"),
                    AuditDetailIcon(R.drawable.ic_security_3,R.string.security_title_3, "Private security within hailing distance"),
                    AuditDetailIcon(R.drawable.ic_security_4, R.string.security_title_4, "Police/ reliable security within hailing distance")
                )
                // The security entries go from no guards or police at index 0 to police or
                // reliable security within hailing distance at index 3.
                item1 = list[superCatPosition]
            }

            R.string.visibility -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_visibility_1,R.string.visibility_title_1, "No windows or entrances of shops or residences overlook this point"),
                    AuditDetailIcon(R.drawable.ic_visibility_2,R.string.visibility_title_2, "Less than 5 windows or entrances overlook the point"),
                    AuditDetailIcon(R.drawable.ic_visibility_3, R.string.visibility_title_3, "Less than 10 windows or entrances overlook this point"),
                    AuditDetailIcon(R.drawable.ic_visibility_4,R.string.visibility_title_4, "More than 10 windows or entrances overlook this point")
                )
                // The visibility entries count the windows or entrances that overlook the point:
                // none, fewer than 5, fewer than 10, then more than 10 at index 3.
                item1 = list[superCatPosition]
            }

            R.string.walk_path -> {
                val list = listOf(
                    AuditDetailIcon(R.drawable.ic_walkpath_1,R.string.walkpath_title_1, "No walking path available"),
                    AuditDetailIcon(R.drawable.ic_walkpath_2, R.string.walkpath_title_2, "Path exists but in very bad condition"),
                    AuditDetailIcon(R.drawable.ic_walkpath_3, R.string.walkpath_title_3, "Can walk but not run"),
                    AuditDetailIcon(R.drawable.ic_walkpath_4,R.string.walkpath_title_4, "Easy to walk fast or run")
                )
                // The walk path entries go from no path at index 0 to a path where it is easy to
                // walk fast or run at index 3.
                item1 = list[superCatPosition]
            }
        }

        // The result is either the entry picked by a matching branch or the light default.
        return item1
    }
}
