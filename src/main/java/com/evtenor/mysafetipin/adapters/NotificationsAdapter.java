/*
 * Binds a list of NotificationModel entries to rows that are either section headers or
 * notification items. getView reuses recycled rows through a ViewHolder kept in the view tag, then
 * picks the header or item layout for each entry. Item text comes from the two getNotificationText
 * overloads, chosen by the entry's type and fields, and server entries are rendered as HTML so the
 * name shows in bold. Click and long-click callbacks are registered through the two setters and
 * are read only when a row is touched, so they can be set before or after the list is shown.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.BaseActivity;
import com.evtenor.mysafetipin.listeners.IAdapterItemClick;
import com.evtenor.mysafetipin.listeners.IAdapterItemLongClick;
import com.evtenor.mysafetipin.models.NotificationModel;

import java.util.List;

public class NotificationsAdapter extends BaseAdapter {

	/**
	 * Held by reference, so getCount and getItem always read the caller's current list contents.
	 */
	private List<NotificationModel> list;
	private LayoutInflater inflater = null;
	private BaseActivity context;
	private IAdapterItemClick mIAdapterItemClick;
	private IAdapterItemLongClick mITrackItemLongClick;

	public NotificationsAdapter(BaseActivity context, List<NotificationModel> list) {
		this.list = list;;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public NotificationModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers have to tell rows apart by position, not by id.
		return 0;
	}

	/**
	 * Caches the row's child views so recycled rows skip findViewById; header and item views exist
	 * in every row, and visibility decides which one shows.
	 */
	public static class ViewHolder {
		TextView txt_notification_title;
		TextView txt_notification_content;
		TextView txt_notification_timestamp;
		TextView txt_head;
		LinearLayout lin_notifications_content;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final NotificationModel data = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_notification_item, null);
			holder = new ViewHolder();
			holder.txt_notification_title = (TextView) convertView.findViewById(R.id.txt_notification_title);
			holder.txt_notification_content = (TextView) convertView.findViewById(R.id.txt_notification_content);
			holder.txt_notification_timestamp = (TextView) convertView.findViewById(R.id.txt_notification_timestamp);
			holder.lin_notifications_content = (LinearLayout) convertView.findViewById(R.id.lin_notifications_content);
			holder.txt_head = (TextView) convertView.findViewById(R.id.txt_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Item rows hide the header text and show the content block, and header rows do the
		// reverse below; both are needed because a recycled row may last have shown the other
		// kind.
		if (!data.isHead()) {
			holder.txt_head.setVisibility(View.GONE);
			holder.lin_notifications_content.setVisibility(View.VISIBLE);
			// Server notifications go through Html.fromHtml so the <b> tags around the name render
			// bold; a disabled location-sharing entry uses the four-argument overload to add the
			// last address and time.
			if (!data.isLocal()) {
				if (data.getType().equals("disable_location_sharing")) {
					holder.txt_notification_title.setText(Html.fromHtml(getNotificationText(data.getType(), data.getName(), data.getPlace_address(), data.getCreated_time())));
				} else
					holder.txt_notification_title.setText(Html.fromHtml(getNotificationText(data.getType(), data.getName())));
			}
			else {
				// Local entries are set as plain text; for safety the score travels in the name
				// slot, so a score of 3 gives safety_notification_txt_1, then " 3/5. ", then
				// safety_notification_txt_2.
				if (data.getType().equals("safety")) {
					holder.txt_notification_title.setText(getNotificationText(data.getType(), data.getSafetyScore()));
				} else if (data.getType().equals("opinion")) {
					holder.txt_notification_title.setText(getNotificationText(data.getType(), data.getPlace_name()));
				}
			}
			holder.txt_notification_content.setText(data.getCreated_time());
			holder.txt_notification_timestamp.setVisibility(View.GONE);
			// Read rows get a white background and unread rows a light gray one, set on every bind
			// so a recycled row does not keep the previous row's state.
			if (data.is_read()) {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(R.color.material_gray_200));
			}
			// The listener captures this call's position and reads mIAdapterItemClick at tap time,
			// so a listener set after binding still receives the event.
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
						// Returning true marks the long press as consumed; with no listener it
						// returns false, so the press is left unhandled.
						return true;
					}
					return false;
				}
			});
		} else {
			holder.txt_head.setVisibility(View.VISIBLE);
			holder.lin_notifications_content.setVisibility(View.GONE);
			holder.txt_head.setText(data.getName());

			// Header rows drop any listeners that a recycled item row may still carry, so tapping
			// a header does nothing.
			convertView.setOnClickListener(null);
			convertView.setOnLongClickListener(null);
		}
		return convertView;
	}

	/**
	 * Function to set appropriate click listener
	 */
	public void setListItemClickListener(IAdapterItemClick adapterItemClick) {
		mIAdapterItemClick = adapterItemClick;
	}

	/**
	 * Function to set appropriate long click listener
	 */
	public void setListItemLongClickListener(IAdapterItemLongClick adapterItemLongClick) {
		mITrackItemLongClick = adapterItemLongClick;
	}

	/**
	 * Function to set notification text
	 */
	private String getNotificationText(String type, String name) {

		// Maps a notification type to its text, and any other type yields "Ping!". For example,
		// type "request" with name N gives "<b>N</b> " followed by the friend_request string.
		switch (type) {
			case "A_stay_with_me":
				return "<b>" + name + "</b>" + context.getResources().getString(R.string.acceptedS_W_M_Request);
			case "R_stay_with_me":
				return "<b>" + name + "</b> " + context.getResources().getString(R.string.sentReq_S_W_Me);
			case "request": {
				return "<b>" + name + "</b> " + context.getResources().getString(R.string.friend_request);
			}
			case "friend_request_accepted": {
				return "<b>" + name + "</b> " + context.getResources().getString(R.string.friendReqAccepted);
			}
			case "safety":
				return context.getResources().getString(R.string.safety_notification_txt_1) + " " + name + "/5. " + context.getResources().getString(R.string.safety_notification_txt_2);
			case "opinion":
				return context.getResources().getString(R.string.notification_msg_2) + " " + name + ". " + context.getResources().getString(R.string.notification_msg_3) + ".";
			default:
				return "Ping!";
		}
	}

	/**
	 * Builds the disabled location-sharing message from these parts in order: the bold name,
	 * part1, the last-location phrase, the address or unknown_location, the on-separator, the
	 * time, a period and part2.
	 */
	private String getNotificationText(String type, String name, String place_address, String time) {

		switch (type) {
			case "disable_location_sharing": {
				// An address counts as missing when it is null, empty or the literal text "null",
				// and all three fall back to the unknown_location string.
				if (place_address != null && !place_address.equals("") && !place_address.equals("null")) {
					return "<b>" + name + "</b>" + context.getString(R.string.disabledFeature_S_W_M_part1) +
							context.getString(R.string.disabledFeature_S_W_M_their_last_location) + place_address + context.getString(R.string.space_on_space) + time +
							"." + context.getString(R.string.disabledFeature_S_W_M_part2);
				}
				else {
					return "<b>" + name + "</b>" + context.getString(R.string.disabledFeature_S_W_M_part1) +
							context.getString(R.string.disabledFeature_S_W_M_their_last_location) + context.getString(R.string.unknown_location) +
							context.getString(R.string.space_on_space) + time + "." +
							context.getString(R.string.disabledFeature_S_W_M_part2);
				}
			}
			default:
				return "Ping!";
		}
	}
}
