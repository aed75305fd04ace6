/*
 * Shows a user's contribution summary as a header row of three labels and a vertical list of
 * contribution rows. The data comes from the UserProfileBaseResponse passed to the constructor.
 * onAttach stores the host context before onCreateView runs, and onCreateView uses that context to
 * build the layout manager and the nested ContributionAdapter. The adapter's ViewHolder fills each
 * row's three TextViews. All visible text goes through TranslationUtils.translateText, which takes
 * the source string and the target TextView.
 */
package com.evtenor.mysafetipin.presentation.userProfile.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.userProfile.dto.ContributionDataEntity
import com.evtenor.mysafetipin.presentation.userProfile.dto.ContributionHeader
import com.evtenor.mysafetipin.presentation.userProfile.dto.UserProfileBaseResponse
import com.evtenor.mysafetipin.utils.TranslationUtils

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * If the framework re-creates the fragment through it, the fragment holds an empty default
 * response and shows no rows.
 */
class ContributionFragment(userResponse: UserProfileBaseResponse = UserProfileBaseResponse()) : Fragment() {


    var mView : View? = null
    var mUserResponse : UserProfileBaseResponse? = userResponse
    var contributionHeader : ContributionHeader?=null
    var contributionDataList : List<ContributionDataEntity>? = null
    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreateView, so
     * onCreateView's mContext!! reads the attached context.
     */
    var mContext : Context? = null
    var recyclerView : RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_contribution, container, false)
        try {

            // Each `as` cast fails when a lookup returns null. That failure is caught by the catch
            // block below, so the inflated view is still returned.
            val recyclerView = mView?.findViewById<RecyclerView>(R.id.recyclerContList) as RecyclerView
            val mTvContHeader = mView?.findViewById<TextView>(R.id.tvContribution) as TextView
            val mTvNumHeader = mView?.findViewById<TextView>(R.id.tvNumber) as TextView
            val mTvPointHeader = mView?.findViewById<TextView>(R.id.tvPoints) as TextView
            val mContHeader = mView?.findViewById<TextView>(R.id.tvContHeader) as TextView
            val mNumHeader = mView?.findViewById<TextView>(R.id.tvNumHeader) as TextView
            val mPointHeader = mView?.findViewById<TextView>(R.id.tvPointHeader) as TextView

            contributionHeader = mUserResponse?.contributionHeader
            contributionDataList = mUserResponse?.contributionDataList

            // Without a header object the three header labels keep whatever text the layout gives
            // them.
            if (contributionHeader!=null)
            {
                TranslationUtils.translateText(contributionHeader?.title, mTvContHeader)
                TranslationUtils.translateText(contributionHeader?.number, mTvNumHeader)
                TranslationUtils.translateText(contributionHeader?.points, mTvPointHeader)
            }


            // The layout manager is always set, but an adapter is set only for a non-empty list. A
            // null or empty list leaves the RecyclerView without an adapter, so it shows no rows.
            recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
            if (contributionDataList != null && contributionDataList!!.size > 0) {
                recyclerView.adapter = ContributionAdapter(mContext!!, contributionDataList!!)
            }
        } catch (e: Exception) {
            e.message
        }


        return mView
    }

    /**
     * Binds one row per list entry, in list order, using the context and list it is given.
     */
    class ContributionAdapter(val mContext: Context, contributionDataList: List<ContributionDataEntity>) : RecyclerView.Adapter<ContributionAdapter.ViewHolder>() {
        val contributionDataList: List<ContributionDataEntity> = contributionDataList

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val v =
                LayoutInflater.from(parent.context).inflate(R.layout.contribution_list_layout, parent, false)

            return ViewHolder(v)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bindItems(contributionDataList[position])
        }

        override fun getItemCount(): Int   = contributionDataList.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

            /**
             * Row views are looked up again on every bind. Clearing empty fields matters because
             * holders are recycled, so a row would otherwise keep the previous entry's text.
             */
            fun bindItems(data: ContributionDataEntity) {



                val tvTitle = itemView.findViewById<TextView>(R.id.txtContribution)
                val tvNumber = itemView.findViewById<TextView>(R.id.txtNumber)
                val tvPoints = itemView.findViewById<TextView>(R.id.txtPoints)


                // A null or empty field skips the call and clears that TextView's text.
                if (!data.title.isNullOrEmpty()) {
                    TranslationUtils.translateText(data.title, tvTitle)
                } else {
                    tvTitle.text = ""
                }
                if (!data.number.isNullOrEmpty()) {
                    TranslationUtils.translateText(data.number, tvNumber)
                } else {
                    tvNumber.text = ""
                }
                if (!data.points.isNullOrEmpty()) {
                    TranslationUtils.translateText(data.points, tvPoints)
                } else {
                    tvPoints.text = ""
                }
            }
        }

    }



    /**
     * Keeps the context for onCreateView, which uses it for the layout manager and the adapter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

}
