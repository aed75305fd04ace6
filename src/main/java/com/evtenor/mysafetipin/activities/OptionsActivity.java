/*
 * Lists the options for one audit category picked from a grid. The intent supplies the title, the
 * grid position and an image id. The position selects the title and description string arrays and
 * an icon array. CollectionsSupport combines them into Option items, which OptionAdapter shows in
 * the ListView.
 */
package com.evtenor.mysafetipin.activities;

import android.location.Location;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.OptionAdapter;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.models.Option;
import com.evtenor.mysafetipin.utils.CollectionsSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the options activity. Displays the options list of an audit.
 * 
 */
public class OptionsActivity extends BaseActivity {
	/**
	 * Points to the most recently created instance. It is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static OptionsActivity optionsActivity;
	private List<Option> options = new ArrayList<Option>();
	private OptionAdapter optionAdapter;
	private ListView listView;

	@Override
	protected void setUpMap(Location location) {
	}

	/**
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_options);

		optionsActivity = this;

		((TextView) findViewById(R.id.txt_title)).setText(getIntent().getStringExtra("title"));

		listView = (ListView) findViewById(R.id.optionsList);

		// position of the audit grid item whose options are shown
		int position = getIntent().getIntExtra("gridPosition", -1);
		int imageId = getIntent().getIntExtra("imageId", -1);

		int icons[] = null;

		String titles[] = getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[position]);
		String description[] = getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[position]);

		// icons are acquired based on the position
		switch (position) {
		case 0:
			icons = Constants.Icons.AUDIT_LIGHT;
			break;

		case 1:
			icons = Constants.Icons.AUDIT_OPENNESS;
			break;

		case 2:
			icons = Constants.Icons.AUDIT_VISIBLE;
			break;

		case 3:
			icons = Constants.Icons.AUDIT_PEOPLE;
			break;

		case 4:
			icons = Constants.Icons.AUDIT_SECURITY;
			break;

		case 5:
			icons = Constants.Icons.AUDIT_WALK;
			break;

		case 6:
			icons = Constants.Icons.AUDIT_TRANSPORT;
			break;

		case 7:
			icons = Constants.Icons.AUDIT_USAGE;
			break;

		case 8:
			icons = Constants.Icons.AUDIT_FEELING;
			break;
		}

		// The options list starts empty for each instance, so addAll fills it exactly once per
		// onCreate.
		options.addAll(CollectionsSupport.getOptionList(titles, description, icons));

		optionAdapter = new OptionAdapter(this, R.layout.option_list_item, options, imageId,
				Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[position]);
		listView.setAdapter(optionAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		getAnalyticsTracker().trackScreenView(getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Clears the static reference only if it still points to this instance, so a newer
		// instance created before this one is destroyed keeps its reference.
		if (optionsActivity == this) {
			optionsActivity = null;
		}
		super.onDestroy();
	}

}
