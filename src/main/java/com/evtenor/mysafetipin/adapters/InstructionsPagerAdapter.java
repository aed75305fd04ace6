/*
 * Builds the pages of an instructions ViewPager, one page per string in the given list.
 * instantiateItem inflates a page, sets the text in the fonts/myraid_pro_light.otf asset font and
 * picks padding, pin image and background by page number. It then adds the page to the pager and
 * returns the view itself as the page key. destroyItem removes that same view, and
 * isViewFromObject matches by identity.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.graphics.Typeface;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.util.List;

public class InstructionsPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<String> list;
    private LayoutInflater layoutInflater;
    /**
     * Holds the image view of whichever page was instantiated most recently, which need not be the
     * visible page.
     */
    private ImageView instructionGirlImage;

    public InstructionsPagerAdapter(Context context, List<String> list) {
        this.list = list;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        LogUtil.i("tag", "size" + list.size());
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the page is attached to the pager further down.
        View view = layoutInflater.inflate(R.layout.instructions_pager_adapter, null);
        TextView instructionText = (TextView) view.findViewById(R.id.txt_instruction);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rel_instructions);
        instructionText.setText(list.get(position));
        // The typeface is created from the asset again on every page instantiation.
        instructionText.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/myraid_pro_light.otf"));
        instructionGirlImage = (ImageView) view.findViewById(R.id.img_instruction);
        // instructionLength is the one-based page number. Pages 1 to 4 each get their own top
        // padding (35, 40, 55 and 55 dp), pin image and background; any later page keeps the
        // layout's defaults.
        int instructionLength = position + 1;
        if (instructionLength == 1) {
            instructionText.setPadding(gettDpAsPixels(35), gettDpAsPixels(35), gettDpAsPixels(35), gettDpAsPixels(35));
            instructionGirlImage.setImageResource(R.drawable.pin2);
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background4));
        } else if (instructionLength == 2) {
            instructionText.setPadding(gettDpAsPixels(35), gettDpAsPixels(40), gettDpAsPixels(35), gettDpAsPixels(35));
            instructionGirlImage.setImageResource(R.drawable.pin3);
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background3));
        } else if (instructionLength == 3) {
            instructionText.setPadding(gettDpAsPixels(35), gettDpAsPixels(55), gettDpAsPixels(35), gettDpAsPixels(35));
            instructionGirlImage.setImageResource(R.drawable.pin2);
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background2));
        } else if (instructionLength == 4) {
            instructionText.setPadding(gettDpAsPixels(35), gettDpAsPixels(55), gettDpAsPixels(35), gettDpAsPixels(35));
            instructionGirlImage.setImageResource(R.drawable.pin1);
            layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.background1));
        }
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public int gettDpAsPixels(int size) {
        final float density = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels, rounding to the nearest pixel by adding 0.5 before truncating.
        // For example, 35 dp at density 1.5 gives 52.5 + 0.5 = 53 px, and at density 2.0 gives
        // 70.5, truncated to 70.
        return (int) (size * density + 0.5f);
    }

    /**
     * Empty override, so nothing is prepared before the pager updates its pages.
     */
    public void startUpdate(ViewGroup container) {
    }

    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);

    }

    public void finishUpdate(ViewGroup container) {
    }
}
