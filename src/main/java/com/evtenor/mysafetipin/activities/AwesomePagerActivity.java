/*
 * Shows a full-screen, swipeable gallery of image URLs that opens at the index passed in
 * extra.selected.image.index, or 0 if absent. The URLs come from static state: from
 * MyPostAdapter.myPostModel when extra.my_post_adapter is true or absent, otherwise from
 * PinInfoActivity.list_imgUrls, which must be filled before launch. The inner pager adapter builds
 * one page per URL and loads its image through the application's shared ImageLoader and options. A
 * Flurry session spans onStart to onStop.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.adapters.MyPostAdapter;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.util.List;

public class AwesomePagerActivity extends BaseActivity
{
    private ViewPager awesomePager;
    private AwesomePagerAdapter awesomeAdapter;
    ImageLoader loader;
    DisplayImageOptions options;
    private List<String> list;
    private LayoutInflater layoutInflater;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_page_adapter);
        FlurryAgent.logEvent("Photo_pager_screen");
        context = this;
        layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        loader=getEvtenorApplication().getImageLoader();
        options=getEvtenorApplication().getImageLoaderOptions();
        Intent intent = getIntent();
        // Defaults to true, so a launch without this extra reads the post adapter's images.
        boolean isFromMyPostAdapter = intent.getBooleanExtra("extra.my_post_adapter", true);

        if (isFromMyPostAdapter)
            list = MyPostAdapter.myPostModel.getPinInfoObject().getList_images();
        else
            list = PinInfoActivity.list_imgUrls;

        int clickedPosition = intent.getIntExtra("extra.selected.image.index", 0);
        awesomeAdapter = new AwesomePagerAdapter();
        awesomePager = (ViewPager) findViewById(R.id.pager);
        awesomePager.setAdapter(awesomeAdapter);
        // Set after the adapter so the pager has pages to jump to; an index outside the list is
        // left to ViewPager to handle.
        awesomePager.setCurrentItem(clickedPosition);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // init Flurry
        FlurryAgent.onStartSession(this, getString(R.string.flurryAPIkey));
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    private class AwesomePagerAdapter extends PagerAdapter
    {

        @Override
        public int getCount()
        {
            LogUtil.i("tag","size"+list.size());
            // The page count follows the static list's size each time the pager asks.
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned as the key object for this
            // position.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Inflated without a parent, and added to the pager by hand below.
            View view = layoutInflater.inflate(R.layout.pager_layout, null);
            ImageView imgDisplay = (ImageView) view.findViewById(R.id.imgPager);
            String imgURL=list.get(position);
            loader.displayImage(imgURL,imgDisplay,options);

            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Because instantiateItem returns the page view itself as its key, a plain identity
            // check matches a view to its key.
            return view == object;

        }

        @Override
        public void startUpdate(ViewGroup container) {
        }
    }

    @Override
    protected void setUpMap(Location location)
    {

    }
}
