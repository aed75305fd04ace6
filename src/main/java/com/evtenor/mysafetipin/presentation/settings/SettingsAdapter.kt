/*
 * Binds a list of settings rows into a RecyclerView; each row has a title, a description, a
 * four-button sound choice, a vibration switch and an expandable section. Saved choices are read
 * from AppPreferences when a row is bound. User changes are only reported through
 * SettingsAdapterListener with the row position, and the listener does the saving. Expansion state
 * lives on the SettingsItem objects, so it is kept across rebinds.
 */
package com.evtenor.mysafetipin.presentation.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtenor.mysafetipin.R
import com.evtenor.mysafetipin._core._storage.AppPreferences
import com.evtenor.mysafetipin.data.model.SettingsItem

class SettingsAdapter(
	val context: Context,
	val settingsItemList: List<SettingsItem>,
	val listener: SettingsAdapterListener
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
		return SettingsViewHolder(
			LayoutInflater.from(
				context
			).inflate(R.layout.item_settings, parent, false)
		)
	}

	override fun getItemCount(): Int {
		return settingsItemList.size
	}

	override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
		val item = settingsItemList[position]
		holder.titleTextView.text = item.title
		holder.descriptionTextView.text = item.description
		// Only rows 0 and 1 restore saved choices: row 0 from the unsafe place settings and row 1
		// from the tracker settings. Any other row gets no saved radio or switch state here.
		when (position) {
			0 -> {
				//set radio button status
				val radioButtonPosition = AppPreferences.unsafePlaceNotification
				// The stored preference is used directly as a child index; for example, a saved 2
				// checks the third button in the group.
				val radioButton = holder.radioGroup.getChildAt(radioButtonPosition) as RadioButton
				radioButton.isChecked = true

				//set vibration switch status
				holder.vibrationSwitch.isChecked = AppPreferences.isVibrationOnForUnsafePlace
			}

			1 -> { //set radio button status
				val radioButtonPosition = AppPreferences.trackerNotification
				val radioButton = holder.radioGroup.getChildAt(radioButtonPosition) as RadioButton
				radioButton.isChecked = true

				//set vibration switch status
				holder.vibrationSwitch.isChecked = AppPreferences.isVibrationOnForTracker
			}
		}

		// Button IDs map to the same 0 to 3 order as the group's children, so the reported index
		// can be restored by getChildAt on the next bind. The row goes with it.
		holder.radioGroup.setOnCheckedChangeListener { _, radioButtonID ->
			when (radioButtonID) {
				R.id.noSoundRadioButton -> {
					holder.radioButton0.isChecked = true
					listener.radioButtonPosition(0, position)
				}

				R.id.soundOneRadioButton -> {
					holder.radioButton1.isChecked = true
					listener.radioButtonPosition(1, position)

				}

				R.id.soundTwoRadioButton -> {
					holder.radioButton2.isChecked = true
					listener.radioButtonPosition(2, position)
				}

				R.id.soundThreeRadioButton -> {
					holder.radioButton3.isChecked = true
					listener.radioButtonPosition(3, position)
				}

			}
		}


		// Both listeners are set after the saved state is applied above, so restoring that state
		// does not call through them. Switching on reports onVibrationSwitchClicked for this row,
		// and switching off reports onVibrationSwitchNotClicked.
		holder.vibrationSwitch.setOnCheckedChangeListener { _, isChecked ->
			if (isChecked) {
				listener.onVibrationSwitchClicked(position)
			} else {
				listener.onVibrationSwitchNotClicked(position)
			}
		}


		// Shows the item's saved expansion state.
		fun showExpanded() {
			// When expanded, the row shows the up arrow and makes moreLayout visible. When
			// collapsed, it shows the down arrow and sets moreLayout to GONE, so the section takes
			// no space.
			if (item.isExpanded) {
				holder.moreImageView.setImageResource(R.drawable.ic_arrow_up)
				holder.moreLayout.visibility = View.VISIBLE
			} else {
				holder.moreImageView.setImageResource(R.drawable.ic_arrow_down)
				holder.moreLayout.visibility = View.GONE
			}
		}
		showExpanded()

		holder.moreImageLayout.setOnClickListener {
			// The flag is flipped on the shared list item before redrawing, so a later bind of
			// this row shows the same state. For example, false becomes true, the up arrow
			// appears, and the listener receives the bind-time row position.
			item.isExpanded = !item.isExpanded
			showExpanded()
			listener.onClickedItem(position)
		}

	}

	/**
	 * Finds each child view once per holder, so onBindViewHolder only assigns to these fields.
	 */
	inner class SettingsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
		val descriptionTextView: TextView = itemView.findViewById(R.id.descriptionTextView)
		val moreImageView: ImageView = itemView.findViewById(R.id.moreImageView)
		val moreLayout: LinearLayout = itemView.findViewById(R.id.moreLayout)
		val radioGroup: RadioGroup = itemView.findViewById(R.id.radioGroup)
		val radioButton0: RadioButton = itemView.findViewById(R.id.noSoundRadioButton)
		val radioButton1: RadioButton = itemView.findViewById(R.id.soundOneRadioButton)
		val radioButton2: RadioButton = itemView.findViewById(R.id.soundTwoRadioButton)
		val radioButton3: RadioButton = itemView.findViewById(R.id.soundThreeRadioButton)
		val vibrationSwitch: Switch = itemView.findViewById(R.id.vibrationSwitch)
		val moreImageLayout: RelativeLayout = itemView.findViewById(R.id.moreImageLayout)
	}


	/**
	 * Callbacks through which the adapter hands every user change to its owner, each carrying the
	 * row position.
	 */
	interface SettingsAdapterListener {

		fun onClickedItem(position: Int)
		fun onVibrationSwitchClicked(position: Int)
		fun onVibrationSwitchNotClicked(position: Int)
		fun radioButtonPosition(radioButtonPosition: Int, position: Int)
	}
}
