/*
 * Binds each of the user's own posts into a list row and wires the row's actions. getView reuses a
 * ViewHolder cached in the view's tag and fills the address, user, dates, score and counts from
 * the post's PinInfo. It then shows either a nine-category audit grid or, for "Feeling" posts, a
 * single feeling title, text and icon, followed by a horizontal strip of photos. Tapping a row
 * expands it and collapses the previously tapped post; tapping comment, delete, share or a photo
 * starts another activity from the hosting MyPostActivity. Before some of these starts, the post
 * or its comments are stored in public static fields that outlive the adapter and can be read from
 * other classes.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.AlertActivity;
import com.evtenor.mysafetipin.activities.AwesomePagerActivity;
import com.evtenor.mysafetipin.activities.CommentsActivity;
import com.evtenor.mysafetipin.activities.ExpandableHeightGridView;
import com.evtenor.mysafetipin.activities.MyPostActivity;
import com.evtenor.mysafetipin.activities.ShareActivity;
import com.evtenor.mysafetipin.constants.Constants;
import com.evtenor.mysafetipin.models.Comments;
import com.evtenor.mysafetipin.models.GridAdapterModel;
import com.evtenor.mysafetipin.models.MyPostModel;
import com.evtenor.mysafetipin.models.PinInfo;
import com.evtenor.mysafetipin.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyPostAdapter extends BaseAdapter {

    /**
     * Set to the tapped post's comments just before CommentsActivity starts; being static, it is
     * reachable without a reference to this adapter.
     */
    public static List<Comments> list_comments;
    /**
     * Set to the post whose delete icon or photo was tapped, just before the confirmation or pager
     * activity starts.
     */
    public static MyPostModel myPostModel;
    /**
     * Holds every child view of a row so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        private TextView txt_address, txt_postedOn, txt_score, txt_username, txt_comment,
                txt_agreeCount, txt_disAgreeCount, txt_commentCount, txt_pinType;
        private ImageView img_badge, usrImage, img_fb, img_pinType, img_delete, feeling_img, img_pinImage;
        private ExpandableHeightGridView gridView;
        private HorizontalScrollView horizontalScrollView;
        private LinearLayout linearLayout, lin_comment, expandedLayout;
        private TextView feeling_text, feeling_title;
    }

    /**
     * Share text fields, overwritten by each share tap just before the share intent is built.
     */
    String caption, desc, link, image, name;

    private List<MyPostModel> list;
    private LayoutInflater inflater = null;
    private MyPostActivity context;
    /**
     * Request code for sharing. It is kept distinct from MyPostActivity.deleteResultCode, the delete confirmation's code, so
     * the activity can tell the two results apart.
     */
    private final int shareActivityRequestCode = 1009;
    /**
     * The post last expanded by a tap, kept so it can be collapsed when another row is tapped;
     * null until the first tap.
     */
    private MyPostModel previousSelectedModel = null;
    private ImageLoader loader;
    private DisplayImageOptions options;
    Resources resources;

    private String[] feeling_titles;
    private String[] feeling_text;

    /**
     * Reads all label arrays once here instead of once per row: one option-label array per audit
     * category, the nine grid titles, and the feeling titles and descriptions from slot 8 of the
     * option constants, the same slot the grid's case 8 uses for the feeling category.
     */
    public MyPostAdapter(MyPostActivity context, List<MyPostModel> list) {
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loader = context.getEvtenorApplication().getImageLoader();
        resources = context.getResources();
        options = context.getEvtenorApplication().getImageLoaderOptions();
        lightOptionArray = resources.getStringArray(R.array.audit_title_light);
        openOptionArray = resources.getStringArray(R.array.audit_title_openness);
        visibleOptionArray = resources.getStringArray(R.array.audit_title_visibility);
        peopleOptionArray = resources.getStringArray(R.array.audit_title_people);
        securityOptionArray = resources.getStringArray(R.array.audit_title_security);
        walkOptionArray = resources.getStringArray(R.array.audit_title_path);
        transportOptionArray = resources.getStringArray(R.array.audit_title_transport);
        usageOptionArray = resources.getStringArray(R.array.audit_title_usage);
        feelingOptionArray = resources.getStringArray(R.array.audit_title_feeling);

        title = resources.getStringArray(R.array.audit_title);
        feeling_titles = context.getResources().getStringArray(Constants.OptionsText.ARRAY_TITLES[8]);
        feeling_text = context.getResources().getStringArray(Constants.OptionsText.ARRAY_DESCRIPTION[8]);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public MyPostModel getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // item and info are final because the click listeners created below capture them and act
        // on this post when tapped later.
        final MyPostModel item = getItem(position);
        final PinInfo info;
        info = item.getPinInfoObject();
        final ViewHolder viewHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.adapter_mypost, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_address = (TextView) view.findViewById(R.id.txtAddress);
            viewHolder.txt_postedOn = (TextView) view.findViewById(R.id.txt_posted_on);
            viewHolder.txt_score = (TextView) view.findViewById(R.id.txt_score);
            viewHolder.txt_username = (TextView) view.findViewById(R.id.txt_username);
            viewHolder.txt_comment = (TextView) view.findViewById(R.id.txt_comment);
            viewHolder.txt_agreeCount = (TextView) view.findViewById(R.id.txt_agree);
            viewHolder.txt_disAgreeCount = (TextView) view.findViewById(R.id.txt_disagree);
            viewHolder.txt_commentCount = (TextView) view.findViewById(R.id.txt_noComment);
            viewHolder.img_badge = (ImageView) view.findViewById(R.id.img_belt);
            viewHolder.gridView = (ExpandableHeightGridView) view.findViewById(R.id.gridView);
            viewHolder.usrImage = (ImageView) view.findViewById(R.id.img_user);
            viewHolder.img_fb = (ImageView) view.findViewById(R.id.img_fb);
            viewHolder.horizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView);
            viewHolder.txt_pinType = (TextView) view.findViewById(R.id.txt_pinType);
            viewHolder.linearLayout = (LinearLayout) view.findViewById(R.id.lin_images);
            viewHolder.img_pinType = (ImageView) view.findViewById(R.id.img_pinType);
            viewHolder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
            viewHolder.feeling_title = (TextView) view.findViewById(R.id.title_text);
            viewHolder.feeling_text = (TextView) view.findViewById(R.id.title_desc);
            viewHolder.feeling_img = (ImageView) view.findViewById(R.id.title_image);
            viewHolder.lin_comment = (LinearLayout) view.findViewById(R.id.comment);
            viewHolder.img_pinImage = (ImageView) view.findViewById(R.id.imgPinImage);
            viewHolder.expandedLayout = (LinearLayout) view.findViewById(R.id.expandedLayout);
            view.setTag(viewHolder);
        } else viewHolder = (ViewHolder) view.getTag();
        // Listeners are set on every bind, not only on inflation, because a recycled view must act
        // on the post now bound to it rather than on the one it was first created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing the previous model, expanding this one and then calling
                // notifyDataSetChanged redraws all rows, so the expanded-state check further down
                // hides the old row's panel.
                if (previousSelectedModel != null)
                    previousSelectedModel.setExpanded(false);
                previousSelectedModel = item;
                viewHolder.expandedLayout.setVisibility(View.VISIBLE);
                item.setExpanded(true);
                notifyDataSetChanged();
            }
        });
        viewHolder.lin_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list_comments = info.getList_comments();
                Intent i = new Intent(context, CommentsActivity.class);
                i.putExtra("id", item.getAuditRecordId());
                // Any type other than "Feeling", compared ignoring case, is sent as "audit".
                i.putExtra("markerType", (item.getType().equalsIgnoreCase("Feeling")) ? "feeling" : "audit");
                context.startActivity(i);
            }
        });
        try {
            InputStream inputStream = null;
            // The pin icon is loaded from an asset named after the pin plus ".png". If that asset
            // is missing, the IOException is printed and the view keeps whatever drawable it
            // already had.
            inputStream = context.getAssets().open(info.getImgPinName() + ".png");
            Drawable d = Drawable.createFromStream(inputStream, null);
            inputStream.close();
            viewHolder.img_pinImage.setImageDrawable(d);

        } catch (IOException e) {
            e.printStackTrace();
        }
        viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myPostModel = item;
                Intent intent = new Intent(context, AlertActivity.class);
                intent.putExtra("title", resources.getString(R.string.confirmation));
                intent.putExtra("okText", resources.getString(R.string.yes));
                intent.putExtra("cancelText", resources.getString(R.string.no));
                intent.putExtra("messsage", resources.getString(R.string.removePost));
                // Request code MyPostActivity.deleteResultCode marks the delete confirmation. Share results arrive under
                // shareActivityRequestCode instead.
                context.startActivityForResult(intent, MyPostActivity.deleteResultCode);
            }
        });
        viewHolder.img_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = item.getType();
                // Maps the post type, ignoring case, to a numeric record type for the share link:
                // Safety Audit 1, Hazard 2, Harassment 3, Place 4, Feeling 5, and anything else 0.
                int recType = 0;
                if (type.equalsIgnoreCase("Safety Audit"))
                    recType = 1;
                else if (type.equalsIgnoreCase("Hazard"))
                    recType = 2;
                else if (type.equalsIgnoreCase("Harassment"))
                    recType = 3;
                else if (type.equalsIgnoreCase("Place"))
                    recType = 4;
                else if (type.equalsIgnoreCase("Feeling"))
                    recType = 5;

                // The record id must be a decimal integer string, or parseInt throws
                // NumberFormatException and no share activity starts. Example: id "42" on a
                // "Hazard" post puts recId=42 and recType=2 in the link's query.
                int recId = Integer.parseInt(item.getAuditRecordId());
                caption = type;
                desc = resources.getString(R.string.recordedAt) + " " + item.getPostedOn() +
                        " " + info.getAddress();
                link = "http://www.share-host.example/facebookpost.php?recId=" + recId + "&recType=" + recType;
                Intent intent = new Intent(context, ShareActivity.class);
                intent.putExtra("extra.caption", caption);
                intent.putExtra("extra.link", link);
                intent.putExtra("extra.description", desc);
                context.startActivityForResult(intent, shareActivityRequestCode);
            }
        });

        // The user photo is requested only when the post has a user choice; otherwise the image
        // view keeps whatever it showed before.
        if (item.getUserChoice() != null && !item.getUserChoice().equals(null))
            loader.displayImage(info.getUrlUserPhoto(), viewHolder.usrImage, options);

        // Applied on every bind so a recycled view takes this post's expanded state, not that of
        // the post it last showed.
        if (item.isExpanded())
            viewHolder.expandedLayout.setVisibility(View.VISIBLE);
        else viewHolder.expandedLayout.setVisibility(View.GONE);

        // The belt name is resolved as a drawable by name. An unknown name gives id 0, getDrawable
        // then throws, the exception is swallowed, and the badge shows the layout's default belt.
        try {
            String beltType = info.getBeltType();
            int resId = resources.getIdentifier(beltType, "drawable", context.getPackageName());
            Drawable belt = resources.getDrawable(resId);
            viewHolder.img_badge.setImageDrawable(belt);
        } catch (Exception e) {
            viewHolder.img_badge.setImageResource(R.drawable.old_belt);
        }

        String address = info.getAddress();
        // The literal "Invalid Coordinates !!" is displayed as "----"; a null address would throw
        // here.
        viewHolder.txt_address.setText(address.equals("Invalid Coordinates !!") ? "----" : address);
        viewHolder.txt_username.setText(info.getUsername());
        viewHolder.txt_postedOn.setText(context.getResources().getString(R.string.postedOn) + " " + info.getPostedOn());
        viewHolder.txt_score.setText(context.getResources().getString(R.string.score) + " " + info.getScore());
        viewHolder.txt_comment.setText(info.getComment());
        viewHolder.txt_pinType.setText(item.getType());
        viewHolder.txt_agreeCount.setText(context.getResources().getString(R.string.agree) + " " + info.getNoAgree());
        viewHolder.txt_disAgreeCount.setText(context.getResources().getString(R.string.disagree) + " " + info.getNoDisagree());
        viewHolder.txt_commentCount.setText(context.getResources().getString(R.string.comment) + " " + info.getTotalComments());

        // Any type other than "Feeling" is drawn as an audit: the score is visible, the audit icon
        // is set, and the nine-category grid is built.
        if (!item.getType().equalsIgnoreCase("Feeling")) {
            viewHolder.txt_score.setVisibility(View.VISIBLE);
            viewHolder.img_pinType.setImageResource(R.drawable.icon_mypost_audit);
            // Inside this block, the local array hides the DisplayImageOptions field also named
            // options; the photo loading after the block still uses the field.
            String[] options = null;
            List<GridAdapterModel> list = new ArrayList<GridAdapterModel>();

            HashMap<String, String> map = info.getMap();
            // Nine passes, one per category, in the same order as the cases of the switch and the
            // title array.
            for (int i = 0; i < 9; i++) {
                GridAdapterModel model = new GridAdapterModel();
                model.setTitle(title[i]);
                int id = -1;

                model.setPosition(-1);
                model.setOptionSelected(false);
                String optionName = Constants.OptionsText.AUDIT_GRID_OPTION_NAMES[i];
                // The map holds each category's selected option index as a string, keyed by that
                // category's option name. A missing key or a non-number makes parseInt throw, and
                // an index past an array's end throws ArrayIndexOutOfBoundsException. Example: if
                // the value for category 0 is "2", the icon is AUDIT_LIGHT[2] and the label is
                // lightOptionArray[2].
                int j = Integer.parseInt(map.get(optionName));
                switch (i) {
                    case 0:
                        id = Constants.Icons.AUDIT_LIGHT[j];
                        options = lightOptionArray;
                        break;

                    case 1:
                        id = Constants.Icons.AUDIT_OPENNESS[j];
                        options = openOptionArray;
                        break;

                    case 2:
                        id = Constants.Icons.AUDIT_VISIBLE[j];
                        options = visibleOptionArray;
                        break;

                    case 3:
                        id = Constants.Icons.AUDIT_PEOPLE[j];
                        options = peopleOptionArray;
                        break;

                    case 4:
                        id = Constants.Icons.AUDIT_SECURITY[j];
                        options = securityOptionArray;
                        break;

                    case 5:
                        id = Constants.Icons.AUDIT_WALK[j];
                        options = walkOptionArray;
                        break;

                    case 6:
                        id = Constants.Icons.AUDIT_TRANSPORT[j];
                        options = transportOptionArray;
                        break;

                    case 7:
                        id = Constants.Icons.AUDIT_USAGE[j];
                        options = usageOptionArray;
                        break;

                    case 8:
                        id = Constants.Icons.AUDIT_FEELING[j];
                        options = feelingOptionArray;
                        break;

                }
                model.setResourceId(id);
                model.setOption(options[j]);

                list.add(model);

                // The grid adapter is rebuilt and set on every pass with the list built so far, so
                // after the ninth pass it shows all nine models. The feeling views are hidden
                // because this row may be a recycled feeling row.
                AuditActivityGridAdapterNew adapter = new AuditActivityGridAdapterNew(context, list, false);
                viewHolder.gridView.setAdapter(adapter);
                viewHolder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                viewHolder.gridView.setExpanded(true);
                viewHolder.gridView.setVisibility(View.VISIBLE);
                viewHolder.feeling_text.setVisibility(View.GONE);
                viewHolder.feeling_title.setVisibility(View.GONE);
                viewHolder.feeling_img.setVisibility(View.GONE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the score's space in the layout for feeling posts.
            viewHolder.txt_score.setVisibility(View.INVISIBLE);
            viewHolder.img_pinType.setImageResource(R.drawable.icon_feeling_acceptable);
            viewHolder.gridView.setVisibility(View.GONE);
            // For feeling posts the score string is used as an index into the feeling titles,
            // descriptions and icons; for example score "3" shows feeling_titles[3],
            // feeling_text[3] and AUDIT_FEELING[3]. A non-numeric score throws
            // NumberFormatException.
            int index = Integer.parseInt(info.getScore());
            LogUtil.i("score : ", info.getScore());
            viewHolder.feeling_title.setText(feeling_titles[index]);
            viewHolder.feeling_text.setText(feeling_text[index]);
            viewHolder.feeling_img.setImageDrawable(
                    context.getResources().getDrawable(Constants.Icons.AUDIT_FEELING[index]));
            viewHolder.feeling_text.setVisibility(View.VISIBLE);
            viewHolder.feeling_title.setVisibility(View.VISIBLE);
            viewHolder.feeling_img.setVisibility(View.VISIBLE);
        }

        final List<String> list_images = info.getList_images();
        // Old thumbnails are removed only when there are new ones to show; with no images the
        // whole strip is hidden, so any children left from a recycled row are not seen.
        if (list_images.size() > 0) {
            viewHolder.linearLayout.removeAllViews();
            for (int i = 0; i < list_images.size(); i++) {
                // Copied to a final so each thumbnail's listener opens the pager at its own
                // position; for example the third thumbnail passes 2.
                final int index = i;
                View childView = View.inflate(context, R.layout.child_item, null);
                ImageView cancel = (ImageView) childView.findViewById(R.id.img_close);
                // The child layout's close icon is hidden here, so only the picture is shown and
                // tappable.
                cancel.setVisibility(View.GONE);
                ImageView img_pic = (ImageView) childView.findViewById(R.id.img_pic);
                loader.displayImage(list_images.get(index), img_pic, options);

                img_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myPostModel = item;
                        Intent intent = new Intent(context, AwesomePagerActivity.class);
                        intent.putExtra("extra.selected.image.index", index);
                        intent.putExtra("extra.my_post_adapter", true);
                        context.startActivity(intent);
                    }
                });
                viewHolder.linearLayout.addView(childView);
            }
            viewHolder.horizontalScrollView.setVisibility(View.VISIBLE);
        } else
            viewHolder.horizontalScrollView.setVisibility(View.GONE);
        return view;
    }

    /**
     * Option label arrays, one per audit category, loaded in the constructor and indexed by the
     * option index read from the post's map.
     */
    String[] lightOptionArray;
    String[] openOptionArray;
    String[] visibleOptionArray;
    String[] peopleOptionArray;
    String[] securityOptionArray;
    String[] walkOptionArray;
    String[] transportOptionArray;
    String[] usageOptionArray;
    String[] feelingOptionArray;
    /**
     * Grid titles, one per category, indexed by the grid's pass number.
     */
    String[] title;
}
