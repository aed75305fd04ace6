package com.evtenor.mysafetipin.presentation.nearby_module

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.presentation.nearby_module.dto.NearbyListData

import java.util.ArrayList
import java.util.HashMap

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class NearbyListViewFragment(
    private val nearbyHashmap: HashMap<String, ArrayList<NearbyListData>> = HashMap(),
    private val type: String = ""
) : Fragment() {

    lateinit var recyclerview: RecyclerView
    lateinit var btnViewMap: Button

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_nearby_list_view, container, false)

        btnViewMap = view.findViewById(R.id.btnNearbyViewMap)

        // The fragment must be hosted by NearbyActivity. Any other host throws ClassCastException
        // on tap.
        btnViewMap.setOnClickListener{
            (activity as NearbyActivity).replaceFragment("View Map")
        }

        recyclerview = view.findViewById(R.id.rvNearbyList)
        recyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // A type missing from the map (none of that kind nearby) shows no cards.
        val adapter = NearbyDataAdapter(nearbyHashmap[type], context)
        recyclerview.adapter = adapter


        return view
    }

    /**
     * Needs onCreateView to have run, since recyclerview is lateinit. A type missing from the map
     * (none of that kind nearby: empty lists are not stored) keeps the current adapter and only shows a toast.
     */
    fun updateAdapter(type: String, hashMap: HashMap<String, ArrayList<NearbyListData>>) {
        if ((hashMap[type]?.size ?: 0) > 0) {
            recyclerview.adapter = NearbyDataAdapter(hashMap[type], context)
            recyclerview.adapter?.notifyDataSetChanged()
        }
        else{
            Toast.makeText(context, "No nearby data available for this location!!", Toast.LENGTH_LONG).show()
        }
    }
}
