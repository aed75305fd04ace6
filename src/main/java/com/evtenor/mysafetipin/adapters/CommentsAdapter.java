/*
 * Renders a list of user comments, each row showing the commenter's name, the comment text and a
 * profile photo. The image loader and its display options come from the application object reached
 * through CommentsActivity, so that activity must be able to supply them before the adapter is
 * built. Rows are recycled through a ViewHolder in the view tag, and every field is rewritten on
 * each bind.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.CommentsActivity;
import com.evtenor.mysafetipin.models.Comments;

import java.util.List;

public class CommentsAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<Comments> list;
    private CommentsActivity context;
    private ImageLoader loader;
    private DisplayImageOptions options;


    public CommentsAdapter(CommentsActivity context, List<Comments> list) {
        super();
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taken from the application, so every row uses the same loader instance and the same
        // display options.
        loader = context.getEvtenorApplication().getImageLoader();
        options = context.getEvtenorApplication().getImageLoaderOptions();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Comments getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is 0 for every row.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder viewHolder;

        final Comments comments = getItem(position);
        // Only new rows need inflating and view lookup; the holder in the tag serves later reuse.
        if (convertView == null) {
            view = inflater.inflate(R.layout.adapter_comment, null);
            viewHolder = new ViewHolder();
            viewHolder.usrImage = (ImageView) view.findViewById(R.id.img_user);
            viewHolder.txt_comment = (TextView) view.findViewById(R.id.txt_comment);
            viewHolder.txt_name = (TextView) view.findViewById(R.id.txt_username);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // set value into views
        viewHolder.txt_name.setText(comments.getName());
        viewHolder.txt_comment.setText(comments.getComment());
        // With a null or empty photo path, nothing is loaded and the ImageView shows the layout's
        // default user image.
        if (comments.getPhotoPath() != null && !comments.getPhotoPath().equals("")) {
            {
                // The full photo address is the comment's base URL joined directly to its photo
                // path, with no separator added here.
                loader.displayImage(comments.getUrl() + comments.getPhotoPath(), viewHolder.usrImage, options);
            }
        } else {
            // A recycled row may still have a load pending from its previous comment. Cancelling
            // it stops that photo from arriving later and covering the default image.
            loader.cancelDisplayTask(viewHolder.usrImage);
            viewHolder.usrImage.setImageResource(R.drawable.user_default);
        }


        return view;
    }

    public static class ViewHolder {
        TextView txt_name;
        TextView txt_comment;
        ImageView usrImage;
    }
}
