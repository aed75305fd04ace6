/*
 * Binds each learn-more row: three text fields come from the model, and a row of four option icons
 * is shown where all start gray and the one at the model's image position shows the model's image.
 * getView inflates the item layout only when no recycled view is passed in. It keeps the text
 * views in a ViewHolder stored as the view's tag, and looks up the four icons again on every call.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.models.LearnMoreDataModel;

import java.util.List;

public class LearnMoreAdapter extends ArrayAdapter<LearnMoreDataModel> {

    /**
     * Caches a row's views between bindings; the four image fields are reassigned on every getView
     * call, so only the three TextViews are actually taken from the cache.
     */
    public static class ViewHolder {
        TextView name;
        TextView positionText;
        TextView imageName;
        ImageView image1, image2, image3, image4;
    }

    private LayoutInflater inflater;
    private LearnMoreDataModel learnMoreDataModel;
    private Context context = null;

    public LearnMoreAdapter(Context context, List<LearnMoreDataModel> dataList) {
        super(context, R.layout.layout_learn_more_item, dataList);
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.learnMoreDataModel = learnMoreDataModel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem reads from the list given to the constructor; a null element there would throw
        // at the switch below.
        LearnMoreDataModel model = getItem(position);
        ViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent, and only when no recycled view is supplied; after that
            // the same view and its tagged holder are reused for other positions.
            convertView = inflater.inflate(R.layout.layout_learn_more_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_scoreHeading);
            holder.positionText = (TextView) convertView.findViewById(R.id.txt_scoreDescription);
            holder.imageName = (TextView) convertView.findViewById(R.id.txt_scoreText);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.image1 = (ImageView) convertView.findViewById(R.id.img_option1);
        holder.image2 = (ImageView) convertView.findViewById(R.id.img_option2);
        holder.image3 = (ImageView) convertView.findViewById(R.id.img_option3);
        holder.image4 = (ImageView) convertView.findViewById(R.id.img_option4);

        // All four icons are reset to gray first because a recycled row may still show the
        // highlighted icon of the row it was bound to before; without this reset two icons could
        // appear highlighted.
        holder.image1.setImageDrawable(context.getResources().getDrawable(R.drawable.new_icon_gray_hole));
        holder.image2.setImageDrawable(context.getResources().getDrawable(R.drawable.new_icon_gray_hole));
        holder.image3.setImageDrawable(context.getResources().getDrawable(R.drawable.new_icon_gray_hole));
        holder.image4.setImageDrawable(context.getResources().getDrawable(R.drawable.new_icon_gray_hole));

        // The image position picks which slot gets the model's image: for example position 2 puts
        // getImageId() into image3 and leaves the other three gray. Values outside 0 to 3 match no
        // case, so all four stay gray.
        switch (model.getImagePosition()) {
            case 0:
                holder.image1 = (ImageView) convertView.findViewById(R.id.img_option1);
                holder.image1.setImageDrawable(context.getResources().getDrawable(
                        model.getImageId()));
                break;

            case 1:
                holder.image2 = (ImageView) convertView.findViewById(R.id.img_option2);
                holder.image2.setImageDrawable(context.getResources().getDrawable(
                        model.getImageId()));
                break;

            case 2:
                holder.image3 = (ImageView) convertView.findViewById(R.id.img_option3);
                holder.image3.setImageDrawable(context.getResources().getDrawable(
                        model.getImageId()));
                break;

            case 3:
                holder.image4 = (ImageView) convertView.findViewById(R.id.img_option4);
                holder.image4.setImageDrawable(context.getResources().getDrawable(
                        model.getImageId()));
                break;
        }

        holder.name.setText(model.getName());
        holder.positionText.setText(model.getPositionText());
        holder.imageName.setText(model.getImageName());

        return convertView;
    }

}
