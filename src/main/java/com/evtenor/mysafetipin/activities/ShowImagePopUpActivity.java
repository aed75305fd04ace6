/*
 * Shows a single image, fetched by URL, in a pop-up screen that closes from a cross button. The
 * URL comes from the "image_url" extra. It is handed to the application's shared image loader,
 * with its shared display options, which loads it into the ImageView.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;

public class ShowImagePopUpActivity extends BaseActivity {

	private String imageURL;
	private DisplayImageOptions options;
	private ImageLoader loader;
	private ImageView commentImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.image_show_pop_up);

		// get the imageUrl from the intent
		Intent intent = getIntent();
		imageURL = intent.getStringExtra("image_url");

		commentImage = (ImageView) findViewById(R.id.image_comment);

		// get the image loader options and image loader
		options = getEvtenorApplication().getImageLoaderOptions();
		// With no "image_url" extra the load below is skipped, and the ImageView keeps whatever
		// the layout gives it.
		loader = getEvtenorApplication().getImageLoader();

		// show image
		if(imageURL != null)
			loader.displayImage(imageURL, commentImage, options);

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

	public void onClick(View v) {

		// Only the cross_image id closes the screen; any other view id falls through and does
		// nothing.
		switch (v.getId()) {
		case R.id.cross_image:
			this.finish();
			break;
		}
	}

	@Override
	protected void setUpMap(Location location) {
	}

}
