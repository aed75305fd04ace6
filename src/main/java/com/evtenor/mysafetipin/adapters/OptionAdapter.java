/*
 * Shows selectable options, each with an image, title and description, and handles a tap in one of
 * two modes chosen by the option title. For "Feelings" it toggles a single highlighted row and
 * records the choice in RecordFeelingActivity.feelingScore. For any other title it stores the pick
 * in AuditActivity's static fields and map, then closes the static OptionsActivity instance with
 * RESULT_OK. The highlighted row is tracked by image id in selectedImageId, which getView checks
 * on each bind to pick the row background.
 */
package com.evtenor.mysafetipin.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AuditActivity;
import com.evtenor.mysafetipin.activities.OptionsActivity;
import com.evtenor.mysafetipin.activities.RecordFeelingActivity;
import com.evtenor.mysafetipin.models.Option;

import java.util.List;

public class OptionAdapter extends ArrayAdapter<Option> {

	private List<Option> list;
	private LayoutInflater inflater = null;
	private Context context;
	private String optionTitle;
	int layout;
	/**
	 * Image id of the highlighted option, or -1 when none is highlighted; the constructor stores
	 * its selectedOptionPosition argument here, and that value is compared with image ids, not
	 * list positions.
	 */
	private int selectedImageId;

	/**
	 * Holds the bound option's values rather than its child views, so getView still looks up the
	 * image and text views on every call.
	 */
	public static class ViewHolder {
		int id;
		String title;
		String description;
		Drawable image;
	}

	public OptionAdapter(Context context, int layoutResourceId, List<Option> list, int selectedOptionPosition, String optionTitle) {
		super(context, layoutResourceId, list);
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layout = layoutResourceId;
		selectedImageId = selectedOptionPosition;
		this.optionTitle = optionTitle;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		final Option data = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(layout, null);

			holder = new ViewHolder();

			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.id = data.getId();
		holder.title = data.getTitle();
		holder.description = data.getText();
		holder.image = getContext().getResources().getDrawable(data.getImageId());

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The pick is keyed by optionTitle in AuditActivity.map, so choosing again under
				// the same title replaces the earlier position, and selectedOptionsCount becomes
				// the number of distinct titles answered.
				if (!optionTitle.equals("Feelings")) {
					AuditActivity.imageId =  data.getImageId();
					AuditActivity.strOptionSelected = data.getTitle();
					OptionsActivity.optionsActivity.setResult(Activity.RESULT_OK);
					AuditActivity.map.put(optionTitle, Integer.toString(position));
					AuditActivity.selectedOptionsCount = AuditActivity.map.size();
					OptionsActivity.optionsActivity.finish();
				} else {
					// Tapping the selected feeling again clears the selection
					RecordFeelingActivity.feelingScore = position;
					// The score is the row position, for example 2 for the third row; a row with a
					// different image id becomes the new selection, while the current one falls to
					// the else branch, which sets the score back to -1.
					if (selectedImageId != data.getImageId()) {
						selectedImageId = data.getImageId();
						v.setBackgroundColor(context.getResources().getColor(R.color.popUpSelectedBg));
						// This walks only the visible children and pairs getChildAt(i) with
						// the item at the first visible position plus i.
						int firstVisible = parent instanceof AdapterView ? ((AdapterView<?>) parent).getFirstVisiblePosition() : 0;
						for (int i = 0; i < parent.getChildCount(); i++) {
							// Each visible row whose option image differs from the new selection
							// is repainted white, which leaves only the tapped row highlighted.
							if (selectedImageId != getItem(firstVisible + i).getImageId()) {
								View otherchilds = parent.getChildAt(i);
								otherchilds.setBackgroundColor(context.getResources().getColor(R.color.white));
							}
						}
					} else {
						RecordFeelingActivity.feelingScore = -1;
						selectedImageId = -1;
						v.setBackgroundColor(context.getResources().getColor(R.color.white));
					}
				}
			}
		});

		// The background is set on every bind from selectedImageId, so after scrolling the
		// highlight follows whichever recycled row now shows the selected option.
		if (selectedImageId == data.getImageId()) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.popUpSelectedBg));
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.title_image);
		imageView.setImageDrawable(holder.image);

		TextView txtTitle = (TextView) convertView.findViewById(R.id.title_text);
		txtTitle.setText(holder.title);

		TextView txtDesc = (TextView) convertView.findViewById(R.id.title_desc);
		txtDesc.setText(holder.description);
		return convertView;
	}
}
