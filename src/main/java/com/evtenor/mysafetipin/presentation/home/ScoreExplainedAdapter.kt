/*
 * Binds score explanation items, each of which shows one of two layouts in the same row. A score
 * item shows the average as text out of ten and passes minimum, maximum and average to a
 * ScoreView. Any other item shows an icon, a title and a description, where text that parses as an
 * integer is treated as a string resource id. Both layouts' visibility is set on every bind, so a
 * recycled row never keeps the other kind's layout.
 */
package com.evtenor.mysafetipin.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.ScoreExplained
import com.evtenor.mysafetipin.utils.ScoreView

class ScoreExplainedAdapter(
    val context: Context,
    val list: ArrayList<ScoreExplained>
) : RecyclerView.Adapter<ScoreExplainedAdapter.ScoreExplainedViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScoreExplainedViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_home_score_explained_expanded, parent, false)
        return ScoreExplainedViewHolder(view)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ScoreExplainedViewHolder, position: Int) {
        val scoreExplained = list[position]

        if (scoreExplained.isScore) {
            holder.scoreLayout.visibility = View.VISIBLE
            holder.extraLayout.visibility = View.GONE
            // The average is printed with its own toString, followed by "/10".
            val scoreString = "${scoreExplained.avgScore}/10"
            holder.scoreTextView.text = scoreString
            // The view receives all three values as Float, in the order minimum, maximum, average.
            holder.scoreView.setScores(scoreExplained.minScore.toFloat(), scoreExplained.maxScore.toFloat(), scoreExplained.avgScore.toFloat())
        } else if (!scoreExplained.isScore) {
            holder.scoreLayout.visibility = View.GONE
            holder.extraLayout.visibility = View.VISIBLE
            // icon is used directly as a drawable resource id.
            holder.extraIconImageView.setImageResource(scoreExplained.icon)
            // The repositories pass string resource ids as text, so a numeric value is resolved.
            holder.nameTextView.text = scoreExplained.title.toIntOrNull()?.let { context.getString(it) } ?: scoreExplained.title
            holder.descriptionTextView.text = scoreExplained.description.toIntOrNull()?.let { context.getString(it) } ?: scoreExplained.description
        }
    }

    inner class ScoreExplainedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iconImageView)
        val extraIconImageView: ImageView = itemView.findViewById(R.id.extraIconImageView)
        val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
        val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
        val extraLayout: RelativeLayout = itemView.findViewById(R.id.extraLayout)
        val scoreLayout: RelativeLayout = itemView.findViewById(R.id.scoreLayout)
        val scoreView: ScoreView = itemView.findViewById(R.id.scoreView)
        val scoreTextView: TextView = itemView.findViewById(R.id.score_text_view)
    }
}
