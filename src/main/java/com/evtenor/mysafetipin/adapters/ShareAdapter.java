/*
 * Lists share options as rows that pair an icon with a name, reusing recycled rows through a
 * ViewHolder kept in the view tag. getView reads each ShareModel by position and sets the icon
 * with setImageResource from the model's resource id.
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
import com.evtenor.mysafetipin.activities.ShareActivity;
import com.evtenor.mysafetipin.models.ShareModel;

import java.util.List;

/**
 * Adapter for share option list
 */
public class ShareAdapter extends BaseAdapter {

	private List<ShareModel> list;
	private ShareActivity context;
	private LayoutInflater inflater = null;
	private ImageLoader loader;
	private DisplayImageOptions options;

	public ShareAdapter(ShareActivity context, List<ShareModel> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loader = context.getEvtenorApplication().getImageLoader();
		options = context.getEvtenorApplication().getImageLoaderOptions();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ShareModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers identify options by their position.
		return 0;
	}

	/**
	 * Caches the icon and name views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		ImageView image;
		TextView txt_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ShareModel data = getItem(position);
		// A row is inflated and its holder attached only when no recycled view is offered;
		// otherwise the holder is read back from the tag, and both of its views are overwritten
		// for the new position.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_share, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.txt_name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_name.setText(data.getName());
		holder.image.setImageResource(data.getResourceId());
		return convertView;
	}
}
