/*
 * Shows a list of five share targets and returns the user's choice to the calling activity. The
 * caller passes a link, description and caption as extras. onCreate reads them, builds the
 * ShareModel list and attaches it through ShareAdapter. A row click sends the three values back
 * unchanged, together with the clicked position, as a RESULT_OK result and then finishes. The
 * caller works out the target from the position alone, so it depends on the fixed order in which
 * the models are added.
 */
package com.evtenor.mysafetipin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.ShareAdapter;
import com.evtenor.mysafetipin.models.ShareModel;

import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

	private String link;
	private String desc;
	private String caption;
	private ListView listView;
	private ShareAdapter adapter;
	private List<ShareModel> list;
	private ShareModel model1,model2,model3,model4,model5;
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);

		// A missing extra leaves its field null, and that null is passed straight back in the
		// result.
		Intent i = getIntent();
		link = i.getStringExtra("extra.link");
		desc = i.getStringExtra("extra.description");
		caption = i.getStringExtra("extra.caption");

		list = new ArrayList<ShareModel>();
		resources = getResources();

		listView = (ListView) findViewById(R.id.listViewShare);

		model1 = new ShareModel();
		model2 = new ShareModel();
		model3 = new ShareModel();
		model4 = new ShareModel();
		model5 = new ShareModel();

		model1.setName(resources.getString(R.string.facebook));
		model1.setResourceId(R.drawable.share_facebook);
		model2.setName(resources.getString(R.string.shareEmail));
		model2.setResourceId(R.drawable.share_gmail);
		model3.setName(resources.getString(R.string.twitter));
		model3.setResourceId(R.drawable.share_twitter);
		model4.setName(resources.getString(R.string.gPlus));
		model4.setResourceId(R.drawable.share_google);
		model5.setName(resources.getString(R.string.shareOthers));
		model5.setResourceId(R.drawable.share_more);

		// The add order fixes each position handed back: model1 is 0, model2 is 1, and so on up to
		// model5 at 4. Reordering these lines changes which target the caller acts on.
		list.add(model1);
		list.add(model2);
		list.add(model3);
		list.add(model4);
		list.add(model5);

		adapter = new ShareAdapter(ShareActivity.this,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent i = new Intent();
				// Position is the zero-based row index from the ListView, so for this list it runs
				// from 0 to 4.
				i.putExtra("extra.positionSelected", position);
				i.putExtra("extra.caption", caption);
				i.putExtra("extra.link", link);
				i.putExtra("extra.description", desc);
				setResult(Activity.RESULT_OK,i);
				finish();

			}
		});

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
	protected void setUpMap(Location location) {

	}
}
