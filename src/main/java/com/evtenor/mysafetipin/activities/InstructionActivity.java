/*
 * Shows four instruction texts in a swipeable pager with four dot indicators, and lets the user
 * either step through them or leave for the landing screen. A page-change listener keeps the dots
 * and the visibility of the "next" and "go to app" controls in step with the current page. The
 * "next" control advances the pager and, on reaching the last page, swaps itself for the "go to
 * app" text. Both exit controls save the instruction-shown flag in the application preferences,
 * open the landing activity and finish this one.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.InstructionsPagerAdapter;
import com.evtenor.mysafetipin.application.EvtenorApplication;
import com.evtenor.mysafetipin.utils.EvtenorAnimations;

import java.util.ArrayList;
import java.util.List;

/**
 * Instruction class
 */
public class InstructionActivity extends BaseActivity {

	private ViewPager pager;
	private InstructionsPagerAdapter adapter;
	private List<String> list;
	private Resources resources;
	/**
	 * Each dot matches one pager page by index, dot1 for page 0 through dot4 for page 3.
	 */
	private ImageView dot1, dot2, dot3, dot4;
	private TextView textView, txt_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_instruction);
		setTitle(R.string.instructions);
		dot1 = (ImageView) findViewById(R.id.dot_1);
		dot2 = (ImageView) findViewById(R.id.dot_2);
		dot3 = (ImageView) findViewById(R.id.dot_3);
		dot4 = (ImageView) findViewById(R.id.dot_4);
		textView = (TextView) findViewById(R.id.txt_goto_app);
		txt_next = (TextView) findViewById(R.id.txt_next);
		Button btnGotoapp = (Button) findViewById(R.id.btn_gotoapp);
		TextView txtinstructiontitle = (TextView) findViewById(R.id.txt_instruction_title);
		// The two strings are joined with no separator, so any space between them must come from
		// the string resources.
		txtinstructiontitle.setText(getString(R.string.stay_safe_with) + getString(R.string.app_name));

		/**
		 * here we use textview as button for go to app
		 */
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This path records the instruction screen as shown. The button below also tracks
				// analytics.
				EvtenorApplication.getAppInstance().getPref().setIsInstructionScreenShown(true);
				startActivity(new Intent(InstructionActivity.this, NewLandingActivity.class));
				finish();
			}
		});

		/**
		 * Here we move to next pager
		 */
		txt_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (pager != null) {
					// The new index is read back after the move. For example, clicking on page 2
					// moves to 3, and 3 + 1 equals the list size of 4, so the last-page controls
					// appear without waiting for onPageSelected.
					pager.setCurrentItem(pager.getCurrentItem() + 1, true);
					if (pager.getCurrentItem() + 1 == list.size()) {
						EvtenorAnimations.showView(textView, 200L);
						txt_next.setVisibility(View.GONE);
					}
				}
			}
		});

		btnGotoapp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The event is logged before the flag is saved and before the activity is
				// finished.
				getAnalyticsTracker().trackEvent("Click", "Go to app", "Instruction");
				EvtenorApplication.getAppInstance().getPref().setIsInstructionScreenShown(true);
				startActivity(new Intent(InstructionActivity.this, NewLandingActivity.class));
				// Finishing removes this screen from the back stack, so pressing back on the
				// landing screen does not return here.
				finish();
			}
		});

		resources = getResources();
		// List order sets page order, and its size of 4 is what the "next" handler compares
		// against to detect the last page.
		list = new ArrayList<String>();
		list.add(resources.getString(R.string.instruction1));
		list.add(resources.getString(R.string.instruction2));
		list.add(resources.getString(R.string.instruction3));
		list.add(resources.getString(R.string.instruction4));

		adapter = new InstructionsPagerAdapter(this, list);
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pages 0 to 2 show "next" and hide the exit text. Swiping back from page 3 to 2
				// therefore brings "next" back with an animation.
				switch (position) {
				case 0:
					dot1.setImageResource(R.drawable.ic_dot);
					dot2.setImageResource(R.drawable.ic_dot_inactive);
					dot3.setImageResource(R.drawable.ic_dot_inactive);
					dot4.setImageResource(R.drawable.ic_dot_inactive);
					EvtenorAnimations.showView(txt_next, 300L);
					EvtenorAnimations.hideView(textView, 300L);
					break;
				case 1:
					dot2.setImageResource(R.drawable.ic_dot);
					dot1.setImageResource(R.drawable.ic_dot_inactive);
					dot3.setImageResource(R.drawable.ic_dot_inactive);
					dot4.setImageResource(R.drawable.ic_dot_inactive);
					EvtenorAnimations.showView(txt_next, 300L);
					EvtenorAnimations.hideView(textView, 300L);
					break;
				case 2:
					dot3.setImageResource(R.drawable.ic_dot);
					dot1.setImageResource(R.drawable.ic_dot_inactive);
					dot2.setImageResource(R.drawable.ic_dot_inactive);
					dot4.setImageResource(R.drawable.ic_dot_inactive);
					EvtenorAnimations.showView(txt_next, 300L);
					EvtenorAnimations.hideView(textView, 300L);
					break;
				case 3:
					dot4.setImageResource(R.drawable.ic_dot);
					dot1.setImageResource(R.drawable.ic_dot_inactive);
					dot2.setImageResource(R.drawable.ic_dot_inactive);
					dot3.setImageResource(R.drawable.ic_dot_inactive);
					EvtenorAnimations.showView(textView, 200L);
					// "Next" is hidden at once, not animated, while the exit text fades in over
					// 200 ms.
					txt_next.setVisibility(View.GONE);
					break;

				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * This override has an empty body, so any location passed to it is ignored by this screen.
	 */
	@Override
	protected void setUpMap(Location location) {
	}

	/**
	 * Method to open landing activity on register button click
	 * 
	 * @param view
	 */
	public void onRegisterClicked(View view) {
		// Unlike the two listeners above, this path does not set the instruction-shown flag and
		// does not log an event.
		startActivity(new Intent(this, NewLandingActivity.class));
		finish();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The screen view is logged on every start, including each return to the foreground, under
		// the simple class name.
		getAnalyticsTracker().trackScreenView(this.getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
