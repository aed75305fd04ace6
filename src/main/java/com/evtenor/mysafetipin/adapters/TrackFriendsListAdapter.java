/*
 * Shows the friends available for tracking as rows with a name, reusing recycled rows through a
 * ViewHolder kept in the view tag. Each bound row forwards taps and long presses, along with its
 * position, to the IAdapterItemClick and IAdapterItemLongClick listeners set through the two
 * setters. The listeners are read only when a row is touched, so they can be registered before or
 * after the list is shown, and a null listener turns a tap into a no-op.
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
import com.evtenor.mysafetipin.activities.BaseActivity;
import com.evtenor.mysafetipin.listeners.IAdapterItemClick;
import com.evtenor.mysafetipin.listeners.IAdapterItemLongClick;
import com.evtenor.mysafetipin.models.ReqFriendModel;

import java.util.List;

/**
 * Adapter for Track Friends list
 */
public class TrackFriendsListAdapter extends BaseAdapter {

	private List<ReqFriendModel> list;
	private LayoutInflater inflater = null;
	private BaseActivity context;
	private ImageLoader loader;
	private DisplayImageOptions options;
	private IAdapterItemClick mIAdapterItemClick;
	private IAdapterItemLongClick mITrackItemLongClick;

	public TrackFriendsListAdapter(BaseActivity context, List<ReqFriendModel> list) {
		this.list = list;;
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
	public ReqFriendModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must rely on the position passed to the listeners.
		return 0;
	}

	/**
	 * Caches the row's image and name views, though getView fills only the name.
	 */
	public static class ViewHolder {
		ImageView img_track_user;
		TextView txt_friend_name;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final ReqFriendModel data = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.track_friends_item, null);
			holder = new ViewHolder();
			holder.img_track_user = (ImageView) convertView.findViewById(R.id.img_track_user);
			holder.txt_friend_name = (TextView) convertView.findViewById(R.id.txt_friend_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.txt_friend_name.setText(data.getName());
		// The listeners are replaced on each bind, so a recycled row reports its new position
		// rather than the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIAdapterItemClick != null) {
					mIAdapterItemClick.onItemClick(position, v);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				if (mITrackItemLongClick != null) {
					mITrackItemLongClick.onItemLongClick(position, v);
					// The long press is consumed only when a listener exists; otherwise the method
					// returns false and leaves the press unhandled.
					return true;
				}
				return false;
			}
		});
		return convertView;
	}

	/**
	 * Function to set appropriate click listener
	 */
	public void setTrackItemClickListener(IAdapterItemClick adapterItemClick) {
		mIAdapterItemClick = adapterItemClick;
	}

	/**
	 * Function to set appropriate long click listener
	 */
	public void setTrackItemLongClickListener(IAdapterItemLongClick adapterItemLongClick) {
		mITrackItemLongClick = adapterItemLongClick;
	}
}
