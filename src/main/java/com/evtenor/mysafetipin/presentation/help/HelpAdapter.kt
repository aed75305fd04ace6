/*
 * RecyclerView adapter that lists help topics from helpList, one item_help row per entry. Each
 * bound row passes the topic title and its text view to TranslationUtils.translateText, and it
 * reports taps on the row to the OnArrowClicked listener by position.
 */
package com.evtenor.mysafetipin.presentation.help

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.HelpResponse
import com.evtenor.mysafetipin.utils.TranslationUtils
import java.util.ArrayList

class HelpAdapter(
    val context: Context,
    val helpList: ArrayList<HelpResponse>,
    val listener: OnArrowClicked
) :
    RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder =
        LayoutInflater.from(context).inflate(R.layout.item_help, parent, false).let {
            HelpViewHolder(it)
        }


    override fun getItemCount(): Int = helpList.size

    /**
     * The click handler captures position at bind time, so the listener receives the index the row
     * had when it was last bound, which it can map back into helpList.
     */
    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        val help = helpList[position]
        TranslationUtils.translateText(help.title, holder.titleTextView)
        holder.helpLayout.setOnClickListener {
            listener.onArrowClicked(position)
        }
    }

    inner class HelpViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleTextView: TextView = view.findViewById(R.id.titleTextView)
        val arrowImageView: ImageView = view.findViewById(R.id.imageView)
        val helpLayout: LinearLayout = view.findViewById(R.id.helpLayout)
    }


    /**
     * Receives the tapped row's position; it fires on taps anywhere on the helpLayout row, not
     * only on the arrow image.
     */
    interface OnArrowClicked {
        fun onArrowClicked(position: Int)
    }
}
