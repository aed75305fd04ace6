/*
 * Shows nearby places passed in by the launching Intent as a vertical list. Callers go through
 * start, which stores the list under KEY_NEARBY_PLACE_LIST. onCreate sets the layout before init,
 * because init reaches the toolbar and RecyclerView through synthetic view properties. init reads
 * the same key back and attaches a NearbyListAdapter.
 */
package com.evtenor.mysafetipin.presentation.nearby

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin.data.model.NearbyPlace

import kotlinx.android.synthetic.main.activity_nearby_list.*

import java.util.ArrayList

class NearbyListActivity : AppCompatActivity() {
    companion object {
        /**
         * The same key is written by start and read by init, so both must keep using it.
         */
        const val KEY_NEARBY_PLACE_LIST = "key_nearby_place_list"
        fun start(context: Context, list: ArrayList<NearbyPlace>) {
            val intent = Intent(context, NearbyListActivity::class.java)
            intent.putParcelableArrayListExtra(KEY_NEARBY_PLACE_LIST, list)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nearby_list)

        init()
    }

    private fun init() {
        setSupportActionBar(toolbar)
        supportActionBar?.title = getString(R.string.nearby_toolbar_title)
        // The up arrow is hidden while the home button stays enabled.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(true)

        nearbyListRecyclerView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        val nearbyPlaceList: ArrayList<NearbyPlace>? =
            intent.getParcelableArrayListExtra(KEY_NEARBY_PLACE_LIST)
        // Without the extra, no adapter is set and the list stays empty.
        nearbyPlaceList?.let {
            val nearbyListAdapter = NearbyListAdapter(this, nearbyPlaceList)
            nearbyListRecyclerView.adapter = nearbyListAdapter
        }
    }
}
