/*
 * Lets the user choose a 5, 10 or 15 minute interval, stored in
 * AppPreferences.blueTimeLineMsgIntervalTimeInMin. When the view is created, the stored value
 * checks its matching chip, and any other value leaves no chip checked. Selecting a chip changes
 * nothing by itself; the preference is written only when the save chip is tapped, from whichever
 * chip is checked at that moment.
 */
package com.evtenor.mysafetipin.presentation.tracker.trackme

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences

class TrackMeSettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tracker_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //get shared preference from your AppPreferences class and check for the state
        when (AppPreferences.blueTimeLineMsgIntervalTimeInMin) {
            5 -> {
                requireView().findViewById<ChipGroup>(R.id.chipGroup).check(R.id.chip5)
            }
            10 -> {
                requireView().findViewById<ChipGroup>(R.id.chipGroup).check(R.id.chip10)
            }
            15 -> {
                requireView().findViewById<ChipGroup>(R.id.chipGroup).check(R.id.chip15)
            }
            else -> {
            }
        }

        // Must run after the view exists, since it calls requireView.
        handlerClicks()
    }

    /**
     * Reads the checked chip at tap time: -1 (nothing checked) or an unknown id leaves the
     * preference unchanged, while chip10 writes 10.
     */
    fun handlerClicks() {
        requireView().findViewById<Chip>(R.id.saveButton).setOnClickListener {
            val checkedId = requireView().findViewById<ChipGroup>(R.id.chipGroup).checkedChipId
            if (checkedId != -1) {
                when (checkedId) {
                    R.id.chip5 -> {
                        AppPreferences.blueTimeLineMsgIntervalTimeInMin = 5
                    }
                    R.id.chip10 -> {
                        AppPreferences.blueTimeLineMsgIntervalTimeInMin = 10
                    }
                    R.id.chip15 -> {
                        AppPreferences.blueTimeLineMsgIntervalTimeInMin = 15
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
