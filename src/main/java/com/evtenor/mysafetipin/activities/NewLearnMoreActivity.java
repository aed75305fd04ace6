/*
 * Shows a place's safety detail scores one category at a time. The place name and a NewDetailScore
 * arrive as intent extras. Each of nine category scores is rounded to an int, and that value picks
 * the category's icon and the matching entries of its description and title string arrays. The
 * results become LearnMoreDataModel rows in a fixed order: light, openness, visibility, crowd,
 * security, walk, transport, usage and feeling. Both back navigations relaunch NewLandingActivity.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.LearnMoreAdapter;
import com.evtenor.mysafetipin.constants.Constants.LearnMoreIcons;
import com.evtenor.mysafetipin.constants.Constants.OptionsText;
import com.evtenor.mysafetipin.models.LearnMoreDataModel;
import com.evtenor.mysafetipin.models.NewDetailScore;

import java.util.ArrayList;
import java.util.List;

public class NewLearnMoreActivity extends BaseActivity {
	private List<LearnMoreDataModel> learnMoreDataModelList;
	private String placeName;
	/**
	 * Must arrive as the "matrix" serializable extra; every row in onCreate reads from it.
	 */
	private NewDetailScore learnMoreMatrix;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_learn_more);

		Intent intent =  getIntent();
		placeName = intent.getStringExtra("place_name");
		// The cast requires the extra to be a NewDetailScore.
		learnMoreMatrix = (NewDetailScore) intent.getSerializableExtra("matrix");

		learnMoreDataModelList = new ArrayList<LearnMoreDataModel>();
		
		int light_pos;
		int open_pos;
		int visible_pos;
		int crowd_pos;
		int security_pos;
		int walk_pos;
		int transport_pos;
		int usage_pos;
		int feel_pos;
		int pins_count_pos;

		// Math.round on a float rounds half up to an int. For example a light score of 2.5 gives 3
		// and 2.4 gives 2. Each rounded value is used as an array index, so it must lie within the
		// bounds of the category's icon, description and title arrays.
		light_pos = Math.round(learnMoreMatrix.getLight());

		open_pos = Math.round(learnMoreMatrix.getOpen());

		visible_pos = Math.round(learnMoreMatrix.getVisible());

		crowd_pos = Math.round(learnMoreMatrix.getCrowd());

		security_pos = Math.round(learnMoreMatrix.getSecurity());

		// The walk row is driven by the path score.
		walk_pos = Math.round(learnMoreMatrix.getPath());

		transport_pos = Math.round(learnMoreMatrix.getTransport());

		// The usage row is driven by the space score.
		usage_pos = Math.round(learnMoreMatrix.getSpace());

		feel_pos = Math.round(learnMoreMatrix.getFeeling());

		pins_count_pos = Math.round(learnMoreMatrix.getFeelingPins());
		
		// Light
		LearnMoreDataModel learnMoreDataModelLight = new LearnMoreDataModel();
		// Category index 0 selects light in each per-category array. For example a light score of
		// 2.6 rounds to 3, which picks AUDIT_LIGHT[3] and entry 3 of the light description and
		// title arrays.
		learnMoreDataModelLight.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[0]);
		learnMoreDataModelLight.setImageId(LearnMoreIcons.AUDIT_LIGHT
				[light_pos]);
		learnMoreDataModelLight.setImagePosition(light_pos);
		// ARRAY_DESCRIPTION and ARRAY_TITLES hold string-array resource ids per category.
		// getStringArray loads the array and the rounded score picks one entry.
		learnMoreDataModelLight.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[0])[light_pos]);
		learnMoreDataModelLight.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[0])[light_pos]);
		learnMoreDataModelList.add(learnMoreDataModelLight);

		// Openness
		LearnMoreDataModel learnMoreDataModelOpeness = new LearnMoreDataModel();
		// Index 1 is openness; this row reuses the same category index and score index pattern.
		learnMoreDataModelOpeness.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[1]);
		learnMoreDataModelOpeness.setImageId(LearnMoreIcons.AUDIT_OPENNESS
				[open_pos]);
		learnMoreDataModelOpeness.setImagePosition(open_pos);
		learnMoreDataModelOpeness.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[1])[open_pos]);
		learnMoreDataModelOpeness.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[1])[open_pos]);
		learnMoreDataModelList.add(learnMoreDataModelOpeness);

		// Visibility
		LearnMoreDataModel learnMoreDataModelVisibility = new LearnMoreDataModel();
		// Index 2 is visibility.
		learnMoreDataModelVisibility.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[2]);
		learnMoreDataModelVisibility.setImageId(LearnMoreIcons.AUDIT_VISIBLE
				[visible_pos]);
		learnMoreDataModelVisibility.setImagePosition(visible_pos);
		learnMoreDataModelVisibility.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[2])[visible_pos]);
		learnMoreDataModelVisibility.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[2])[visible_pos]);
		learnMoreDataModelList.add(learnMoreDataModelVisibility);

		// Crowd
		LearnMoreDataModel learnMoreDataModelCrowd = new LearnMoreDataModel();
		// Index 3 is crowd, shown with the AUDIT_PEOPLE icons.
		learnMoreDataModelCrowd.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[3]);
		learnMoreDataModelCrowd.setImageId(LearnMoreIcons.AUDIT_PEOPLE
				[crowd_pos]);
		learnMoreDataModelCrowd.setImagePosition(crowd_pos);
		learnMoreDataModelCrowd.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[3])[crowd_pos]);
		learnMoreDataModelCrowd.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[3])[crowd_pos]);
		learnMoreDataModelList.add(learnMoreDataModelCrowd);

		// Security
		LearnMoreDataModel learnMoreDataModelSecurity = new LearnMoreDataModel();
		// Index 4 is security.
		learnMoreDataModelSecurity.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[4]);
		learnMoreDataModelSecurity.setImageId(LearnMoreIcons.AUDIT_SECURITY
				[security_pos]);
		learnMoreDataModelSecurity.setImagePosition(security_pos);
		learnMoreDataModelSecurity.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[4])[security_pos]);
		learnMoreDataModelSecurity.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[4])[security_pos]);
		learnMoreDataModelList.add(learnMoreDataModelSecurity);

		// Walk
		LearnMoreDataModel learnMoreDataModelWalk = new LearnMoreDataModel();
		// Index 5 is walk.
		learnMoreDataModelWalk.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[5]);
		learnMoreDataModelWalk.setImageId(LearnMoreIcons.AUDIT_WALK
				[walk_pos]);
		learnMoreDataModelWalk.setImagePosition(walk_pos);
		learnMoreDataModelWalk.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[5])[walk_pos]);
		learnMoreDataModelWalk.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[5])[walk_pos]);
		learnMoreDataModelList.add(learnMoreDataModelWalk);

		// Transport

		LearnMoreDataModel learnMoreDataModelTransport = new LearnMoreDataModel();
		// Index 6 is transport.
		learnMoreDataModelTransport.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[6]);
		learnMoreDataModelTransport.setImageId(LearnMoreIcons.AUDIT_TRANSPORT
				[transport_pos]);
		learnMoreDataModelTransport.setImagePosition(transport_pos);
		learnMoreDataModelTransport.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[6])[transport_pos]);
		learnMoreDataModelTransport.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[6])[transport_pos]);
		learnMoreDataModelList.add(learnMoreDataModelTransport);

		// Usage
		LearnMoreDataModel learnMoreDataModelUsage = new LearnMoreDataModel();
		// Index 7 is usage.
		learnMoreDataModelUsage.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[7]);
		learnMoreDataModelUsage.setImageId(LearnMoreIcons.AUDIT_USAGE
				[usage_pos]);
		learnMoreDataModelUsage.setImagePosition(usage_pos);
		learnMoreDataModelUsage.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[7])[usage_pos]);
		learnMoreDataModelUsage.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[7])[usage_pos]);
		learnMoreDataModelList.add(learnMoreDataModelUsage);

		// Feel
		LearnMoreDataModel learnMoreDataModelFeeling = new LearnMoreDataModel();
		// Index 8 is feeling, the last row added to the list.
		learnMoreDataModelFeeling.setName(OptionsText.AUDIT_GRID_OPTION_NAMES_NEW[8]);
		learnMoreDataModelFeeling.setImageId(LearnMoreIcons.AUDIT_FEELING
				[feel_pos]);
		learnMoreDataModelFeeling.setImagePosition(feel_pos);
		learnMoreDataModelFeeling.setPositionText(this.getResources().getStringArray(OptionsText.ARRAY_DESCRIPTION[8])[feel_pos]);
		learnMoreDataModelFeeling.setImageName(this.getResources().getStringArray(OptionsText.ARRAY_TITLES[8])[feel_pos]);
		learnMoreDataModelList.add(learnMoreDataModelFeeling);

		// Feel Pins
		LearnMoreDataModel learnMoreDataModelFeelingPins = new LearnMoreDataModel();

		TextView addressTextView = (TextView) findViewById(R.id.address);
		addressTextView.setText(placeName);

		ListView listView = (ListView) findViewById(R.id.list_learnMore);
		// Rows appear in the order they were added above.
		listView.setAdapter(new LearnMoreAdapter(this, learnMoreDataModelList));
	}
	
	/**
	 * Only the new_back view is handled; it sends the user to the landing screen, the same way
	 * back does.
	 */
	public void onClick(View view) {
		if(view.getId() == R.id.new_back) {
			Intent intent = new Intent(this, NewLandingActivity.class);
			// CLEAR_TOP brings an existing landing instance forward by clearing the activities
			// above it in the task.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	// overriding method
	protected void setUpMap(Location location) {

	}
	
	/**
	 * Does not call super, so back never simply finishes this screen; it always starts
	 * NewLandingActivity instead.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, NewLandingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}
}
