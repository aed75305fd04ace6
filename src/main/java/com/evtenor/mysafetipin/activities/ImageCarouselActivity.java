/*
 * Shows one comment in detail: a photo pager, the author's name and picture, a feeling score, a
 * read-only safety-score seek bar and a formatted timestamp, all taken from intent extras.
 * AwesomePagerAdapter loads each photo from baseUrl plus the stored path. Its setPrimaryItem keeps
 * currentItem and currentImageURL in step with the visible page. The next and previous buttons
 * move from currentItem, and tapping a photo opens it in a popup using currentImageURL.
 */
package com.evtenor.mysafetipin.activities;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.utils.LogUtil;
import com.evtenor.mysafetipin.utils.ScoreMapping;
import com.evtenor.mysafetipin.utils.ScoreRating;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ImageCarouselActivity extends BaseActivity {

    private LayoutInflater layoutInflater;
    private DisplayImageOptions options;
    private ImageLoader loader;
    private int commentId;
    private String userName;
    private String commentDate;
    private List<String> commentPhotos;
    private boolean hasImage;
    private String comment;
    private String commentAddress;
    private String userPhoto;
    private String baseUrl;
    private int feelingScore;
    private double safetyScore;
    private SeekBar scoreSeekBar;
    private int currentItem = 0;
    /**
     * Static, so it is shared by every instance of this activity. setPrimaryItem writes it and the
     * photo click listener reads it.
     */
    private static String currentImageURL;
    private ImageView safetyPinImage;
    private ImageView feelingImage;
    private ImageView userPhotoPhoto;
    private LinearLayout backContainer;
    private TextView pageCountLeft;
    private TextView pageCountRight;
    private TextView feelingText;
    private TextView commentDateText;
    private TextView userNameText;
    private TextView commentText;
    private TextView address;
    private ViewPager awesomePager;
    private AwesomePagerAdapter awesomeAdapter;
    private RelativeLayout viewPagerContainer;
    private LinearLayout previousBtn, nextBtn;
    private LinearLayout numOfPhotoContainer;
    private Context context;

    @Override
    protected void setUpMap(Location location) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_image_carousel);
        context = this;
        // The object_id extra must hold a numeric string; Integer.parseInt throws otherwise.
        commentId = Integer.parseInt(getIntent().getStringExtra("object_id"));
        hasImage = getIntent().getBooleanExtra("contain_image", false);
        // -1.0 is the marker for "no safety score" and is checked below to hide the seek bar
        // thumb.
        safetyScore = getIntent().getDoubleExtra("safe_score", -1.0);
        // The comment_images extra must be present, because its size is read right away.
        commentPhotos = (ArrayList<String>) getIntent().getSerializableExtra("comment_images");
        commentAddress = getIntent().getStringExtra("comment_address");
        userName = getIntent().getStringExtra("comment_user_name");
        String scoreString = getIntent().getStringExtra("felling_score");
        // The "felling_score" extra key is used as spelled and must parse as an integer.
        feelingScore = Integer.parseInt(scoreString);
        commentDate = getIntent().getStringExtra("comment_date");
        comment = getIntent().getStringExtra("comment");
        userPhoto = getIntent().getStringExtra("comment_user_photo");
        baseUrl = getIntent().getStringExtra("comment_photo_base_url");

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = getEvtenorApplication().getImageLoaderOptions();
        loader = getEvtenorApplication().getImageLoader();

        viewPagerContainer = (RelativeLayout) findViewById(R.id.img_viewpagerImage_container);
        safetyPinImage = (ImageView) findViewById(R.id.image_safety_pin);
        address = (TextView) findViewById(R.id.address);
        feelingText = (TextView) findViewById(R.id.txt_feelingText);
        commentDateText = (TextView) findViewById(R.id.txt_dateTime);
        commentText = (TextView) findViewById(R.id.comment);
        pageCountLeft = (TextView) findViewById(R.id.txt_pagerCount_left);
        pageCountRight = (TextView) findViewById(R.id.txt_pagerCount_right);
        userNameText = (TextView) findViewById(R.id.txt_userName);
        scoreSeekBar = (SeekBar) findViewById(R.id.score_seek_bar);

        userPhotoPhoto = (ImageView) findViewById(R.id.img_userImage);
        feelingImage = (ImageView) findViewById(R.id.img_feelingIcon);
        backContainer = (LinearLayout) findViewById(R.id.lin_back);
        nextBtn = (LinearLayout) findViewById(R.id.next_btn);
        previousBtn = (LinearLayout) findViewById(R.id.previous_btn);
        numOfPhotoContainer = (LinearLayout) findViewById(R.id.num_photo_container);

        scoreSeekBar.setEnabled(false);

        // With no photos, the pager is hidden and awesomePager is never assigned; the safety pin
        // image is shown instead.
        if(commentPhotos.size() == 0){
            viewPagerContainer.setVisibility(View.GONE);
            safetyPinImage.setVisibility(View.VISIBLE);
        } else{
            viewPagerContainer.setVisibility(View.VISIBLE);
            setUpViewPager(commentPhotos);
            pageCountLeft.setText("1");
            // The counter reads "1 / n" at first, and setPrimaryItem updates the left side as
            // pages change.
            pageCountRight.setText(""+commentPhotos.size());
        }

        address.setText(commentAddress);
        feelingText.setText(ScoreMapping.getTextFromScore(feelingScore));
        commentText.setText(comment);

        userNameText.setText(userName);
        // The user photo uses the same base URL prefix as the carousel images.
        loader.displayImage(baseUrl + userPhoto, userPhotoPhoto, options);
        feelingImage.setImageResource(ScoreMapping.getImageFromScoreBig(feelingScore));
        // SeekBar.getThumb is only called on API levels above 15, where the platform provides it.
        if (Build.VERSION.SDK_INT > 15) {
            if (safetyScore == -1.0) {
                // mutate gives this seek bar its own copy of the thumb drawable, so the zero alpha
                // does not hide the thumbs of other views that share it.
                scoreSeekBar.getThumb().mutate().setAlpha(0);
            } else {
                setSeekProgress(safetyScore);
            }
        }

        // The navigation controls appear only with two or more photos, so goToNext and gotoPrev
        // only run when awesomePager has been set up.
        if (commentPhotos.size() == 0 || commentPhotos.size() ==1) {
            nextBtn.setVisibility(View.GONE);
            numOfPhotoContainer.setVisibility(View.GONE);
            previousBtn.setVisibility(View.GONE);
        } else {
            nextBtn.setVisibility(View.VISIBLE);
            numOfPhotoContainer.setVisibility(View.VISIBLE);
            previousBtn.setVisibility(View.VISIBLE);
        }

        // Lets a long comment scroll inside its TextView.
        commentText.setMovementMethod(new ScrollingMovementMethod());

        try {
            // The stored time is parsed as UTC and printed back in UTC, so the wall-clock time
            // shown matches the stored string; for example, 13:05:00 shows as "01:05 PM". Any
            // parse error leaves the date text empty.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = formatter.parse(commentDate);
            String dateString = getDate(date) + " at " + milliSecondsToHours(date.getTime());
            commentDateText.setText(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores full thumb alpha, which undoes the hidden state set for a missing score, then maps
     * the score to a progress value through ScoreRating.
     */
    public void setSeekProgress(double relativescore) {
        if (Build.VERSION.SDK_INT > 15) {
            scoreSeekBar.getThumb().mutate().setAlpha(255);
            int progress = ScoreRating.getSeekBarProgresss(relativescore);
            scoreSeekBar.setProgress(progress);
        }
    }

    private void setUpViewPager(List<String> list) {
        awesomeAdapter = new AwesomePagerAdapter(list);
        awesomePager = (ViewPager) findViewById(R.id.pager);
        awesomePager.setAdapter(awesomeAdapter);
        // currentItem is still 0 here, so the pager opens on the first photo.
        awesomePager.setCurrentItem(currentItem);
    }

    private class AwesomePagerAdapter extends PagerAdapter {
        private ImageView images;
        private List<String> list;

        /**
         * Keeps a reference to the caller's list without copying it, so getCount and
         * instantiateItem read the same list that commentPhotos points to.
         */
        public AwesomePagerAdapter(List<String> commentPhotos) {
            this.list = commentPhotos;
        }

        @Override
        public int getCount() {
            LogUtil.i("tag", "size" + list.size());
            return list.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the pager; the ViewPager
            // places it by its own position, not by the child index.
            View imageLayout = layoutInflater.inflate(R.layout.layout_carousel_item,
                    null);
            LogUtil.d("ViewPagerActivity", "pager position : " + position);
            final ImageView images = (ImageView) imageLayout.findViewById(R.id.img_viewpagerImage);

            String url = list.get(position);
            loader.displayImage(baseUrl+url, images, options);

            ((ViewPager) container).addView(imageLayout, 0);

            // The click uses currentImageURL, the URL of the page currently shown, rather than the
            // URL captured for this view.
            images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ImageCarouselActivity.this, ShowImagePopUpActivity.class);
                    intent.putExtra("image_url", currentImageURL);
                    startActivity(intent);
                }
            });

            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            LogUtil.d("ImageViewerActivity", "onFinishUpdate : " + container);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            LogUtil.d("ImageViewerActivity", "startUpdate : " + container);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // keep the buttons' position in step with swipes
            currentItem = position;
            // The popup URL is built the same way as the load URL: baseUrl plus the list entry.
            currentImageURL = baseUrl + list.get(position);
            // The page number is 1-based: position 0 shows "1".
            pageCountLeft.setText((position+1)+"");
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            // Pages are returned directly from instantiateItem, so a page matches its key only
            // when it is the same object.
            return paramView == paramObject;
        }
    }

    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.lin_back:
                finish();
                break;

            case R.id.next_btn:
                goToNext();
                break;

            case R.id.previous_btn:
                gotoPrev();
                break;

            default:
                break;
        }
    }

    private void goToNext() {
        // Stops at the last index; with 3 photos, currentItem 2 does not advance.
        if (currentItem < commentPhotos.size() - 1) {
            awesomePager.setCurrentItem(++currentItem);
        }
    }

    private void gotoPrev() {
        // Stops at the first page, so currentItem never goes below 0.
        if (currentItem > 0) {
            awesomePager.setCurrentItem(--currentItem);
        }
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

    private String getDate(Date date) {
        // Formatted in UTC, like the time part.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    private String milliSecondsToHours(long milliSeconds) {
        Date date = new Date(milliSeconds);
        // 12-hour clock with an AM/PM marker, in UTC like the parse above.
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }
}
