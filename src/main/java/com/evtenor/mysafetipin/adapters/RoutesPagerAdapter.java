/*
 * Builds one ViewPager page per route leg, showing its duration, distance and a page counter, with
 * a label that marks the first leg as the safest route and the rest as alternates. Tapping a page
 * opens Google Maps directions from the leg's start to its end coordinates. The next control moves
 * through the pages and wraps from the last back to the first. Pages are added to the pager in
 * instantiateItem, removed in destroyItem, and matched by identity because the page view itself is
 * returned as the key.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.app.Activity;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.models.LegsModel;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.util.List;
import java.util.Locale;

/**
 * Routes pager adapter class
 */
public class RoutesPagerAdapter extends PagerAdapter {
	private Activity context;
	private List<LegsModel> list;

	public RoutesPagerAdapter(Activity context, List<LegsModel> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		final LegsModel model = list.get(position);
		View view = context.getLayoutInflater().inflate(R.layout.pager_layout_routes, null);
		LinearLayout lin_next = (LinearLayout) view.findViewById(R.id.lin_next);
		TextView txt_page_size = (TextView) view.findViewById(R.id.txt_page_size);
		// The counter is one-based, so the second of three legs reads "2 of 3".
		txt_page_size.setText((position + 1) + " of " + list.size());
		// With only one leg there is no other page to move to, so the next control is hidden.
		if (list.size() == 1)
			lin_next.setVisibility(View.GONE);
		else
			lin_next.setVisibility(View.VISIBLE);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Locale.ENGLISH keeps the decimal point a period whatever the device locale; %f
				// prints six decimals, so a latitude of 28.5 becomes 28.500000.
				String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f", model.getStartLocLat(), model.getStartLocLng(), model.getEndLocLat(), model.getEndLocLng());
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
				context.startActivity(intent);
			}
		});
		lin_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the last page the index wraps to 0; with three legs, pressing next on page 2
				// jumps to page 0.
				if (position != (list.size() - 1))
					((ViewPager) container).setCurrentItem(position + 1);
				else
					((ViewPager) container).setCurrentItem(0);
			}
		});
		TextView txt_timeTravel, txt_distance, txt_safestRoute, txt_via;
		txt_timeTravel = (TextView) view.findViewById(R.id.txt_timeTravel);
		txt_distance = (TextView) view.findViewById(R.id.txt_distance);
		txt_safestRoute = (TextView) view.findViewById(R.id.txt_safestRoute);
		txt_via = (TextView) view.findViewById(R.id.txt_via);
		txt_timeTravel.setText(model.getDuration());
		txt_distance.setText("(" + model.getDistance() + ")");
		((ViewPager) container).addView(view);
		int score = model.getScore();

		// Position 0 gets the safest-route label in safest_route_color and every later leg gets
		// the alternate label in black, so the list order alone decides the labels.
		if (position == 0) {
			txt_safestRoute.setText(R.string.safestRoute);
			score = list.get(0).getScore();
			LogUtil.i("score : ", Integer.toString(score));
			txt_safestRoute.setTextColor(context.getResources().getColor(R.color.safest_route_color));
			LogUtil.i("color : ","Green");
		}
		else {
			txt_safestRoute.setText(R.string.alternateRoute);
			txt_safestRoute.setTextColor(Color.parseColor("#000000"));
		}
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// PagerAdapter's default returns POSITION_UNCHANGED, so existing pages are not rebuilt
		// when the data set changes.
		return super.getItemPosition(object);
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
