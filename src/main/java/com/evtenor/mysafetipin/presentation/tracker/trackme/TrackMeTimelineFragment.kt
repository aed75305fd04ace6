/*
 * Shows a track-me timeline from the "timeline_msg" argument list and relays bell clicks from that
 * list to timeLineMsgUpdate. The adapter is built around the fragment's own timelineList, so the
 * update methods change that list in place and then notify the adapter. Those methods need
 * onViewCreated to have run with the argument present. Otherwise myTimelineAdapter is
 * uninitialized and they throw.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.sample.TimeLineMsgs

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

import java.util.ArrayList

class TrackMeTimelineFragment : Fragment() {

    private val timelineList = ArrayList<TimeLineMsgs>()
    lateinit var myTimelineAdapter: TrackMeTimelineAdapter
    lateinit var ctx: Context
    val timeLineMsgUpdate = PublishSubject.create<TimeLineMsgs>()
    val disposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_timeline, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {

            // If this argument is absent, no adapter is created or attached to the list view.
            it.getParcelableArrayList<TimeLineMsgs>("timeline_msg")?.let {
                myTimelineAdapter = TrackMeTimelineAdapter(ctx, timelineList)
                view.findViewById<RecyclerView>(R.id.timelineRecyclerView).adapter =
                    myTimelineAdapter
                timelineList.clear()
                timelineList.addAll(it)
                myTimelineAdapter.notifyDataSetChanged()
                // Forward bell clicks from the list to the fragment's subscribers
                myTimelineAdapter.bellClicked.subscribe {
                    timeLineMsgUpdate.onNext(it)
                }.addTo(disposable)
            }
        }
    }

    private fun fakeMyTimelineData() {
        myTimelineAdapter.notifyDataSetChanged()

    }

    fun updateListItems(itemsList: ArrayList<TimeLineMsgs>) {
        this.timelineList.clear()
        this.timelineList.addAll(itemsList)
        myTimelineAdapter.notifyDataSetChanged()
    }

    fun updateSingleListItems(item: TimeLineMsgs) {
        // The list is cleared first, so afterwards it holds only this one item.
        timelineList.clear()
        timelineList.add(0, item)
        myTimelineAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
    }
}
