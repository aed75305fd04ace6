/*
 * Shows each LegsModel as a route row with its duration, distance and a score out of ten, and
 * labels only the first row as the safest route. Tapping a row or its get-tracked area publishes
 * an event, makes that row the only selected one and redraws the list. The directions button only
 * publishes its model. Callers subscribe through the three accessor methods, and each model's
 * isSelected flag sets the row background on every bind.
 */
package com.evtenor.mysafetipin.presentation.findsaferroute

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.LegsModel
import io.reactivex.subjects.PublishSubject

class SafeRoutesAdapter(
    private val context: Context,
    private val list: List<LegsModel>
) : RecyclerView.Adapter<SafeRoutesAdapter.SafeRouteItemViewHolder>() {

    /**
     * PublishSubject sends only to observers already subscribed, so taps made before a caller
     * subscribes are lost.
     */
    private val routeClickSubject = PublishSubject.create<LegsModel>()
    private val getTrackedSubject = PublishSubject.create<Int>()
    private val directionType = PublishSubject.create<LegsModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SafeRouteItemViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_safe_route, parent, false)
        return SafeRouteItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: SafeRouteItemViewHolder, position: Int) {
        val model = list[position]

        // The safest label depends only on list order. The else branch is needed because a
        // recycled holder keeps its earlier visibility.
        if (position == 0) {
            holder.safestRouteLabel.visibility = View.VISIBLE
        } else {
            holder.safestRouteLabel.visibility = View.GONE
        }

        holder.timeDurationTextView.text = "${model.duration} (${model.distance})"
        // The score is doubled for display, so a score of 4 shows as 8/10.
        holder.safetyScoreTextView.text = "${model.score * 2}/10"

        holder.safetyRouteLinearLayout.setOnClickListener {
            routeClickSubject.onNext(model)
            // Clearing every flag first leaves at most one row selected, and notifyDataSetChanged
            // rebinds all rows so the old highlight goes away.
            list.forEach { it.isSelected = false }
            model.isSelected = true
            notifyDataSetChanged()
        }

        holder.ll_getTracked.setOnClickListener {
            // This emits the position captured at bind time rather than the model, then updates
            // the selection the same way a row tap does.
            getTrackedSubject.onNext(position)
            list.forEach { it.isSelected = false }
            model.isSelected = true
            notifyDataSetChanged()
        }

        holder.getDirectionsButton.setOnClickListener {
            directionType.onNext(model)
        }

        // Both branches set a colour because a recycled holder would otherwise keep another row's
        // highlight.
        if (model.isSelected) {
            holder.safetyRouteLinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_transparent_2))
        } else {
            holder.safetyRouteLinearLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun takeRouteClick(): PublishSubject<LegsModel> {
        return routeClickSubject
    }

    fun getTrackedWithSafestRouteClick(): PublishSubject<Int> {
        return getTrackedSubject
    }

    fun takeDirectionType(): PublishSubject<LegsModel> {
        return directionType
    }

    class SafeRouteItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val safestRouteLabel: TextView = itemView.findViewById(R.id.safestRouteLabel)
        val timeDurationTextView: TextView = itemView.findViewById(R.id.timeDurationTextView)
        val safetyScoreTextView: TextView = itemView.findViewById(R.id.safetyScoreTextView)
        val getDirectionsButton: MaterialButton = itemView.findViewById(R.id.getDirectionsButton)
        val safetyRouteLinearLayout: LinearLayout = itemView.findViewById(R.id.safetyRouteLinearLayout)
        val ll_getTracked: LinearLayout = itemView.findViewById(R.id.ll_getTracked)
    }
}
