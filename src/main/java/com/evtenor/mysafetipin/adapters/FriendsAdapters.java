/*
 * Backs the friend list in InviteFriendsActivity, where each FriendsModel is either a section
 * header or a contact row. Header rows show only a heading text. Contact rows show photo, name,
 * phone, a grey or white background by status and, in stay-with-me mode, a tick showing selection.
 * Tapping a contact row toggles the model's selected flag and adds or removes the model in the
 * activity's selected-friends list, keeping the two in step. Long presses on contact rows go to an
 * optional listener set through setOnOItemLongClickListener.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.InviteFriendsActivity;
import com.evtenor.mysafetipin.listeners.IAdapterItemLongClick;
import com.evtenor.mysafetipin.models.FriendsModel;

import java.util.List;

public class FriendsAdapters extends ArrayAdapter<FriendsModel> {
    private InviteFriendsActivity context;
    private List<FriendsModel> friendsModels;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    private ImageLoader loader;
    /**
     * Chosen at construction; when false the tick icon is hidden, though taps still update the
     * selection.
     */
    private boolean isStayWithMe = false;
    /**
     * Optional; while null, long presses fall through to default handling.
     */
    private IAdapterItemLongClick mIAdapterItemLongClick;
    private int groupType;

    public FriendsAdapters(InviteFriendsActivity context, List<FriendsModel> friendsModels, boolean isStayWithMe) {
        // The same list is handed to ArrayAdapter, so getItem and getCount read the list also held
        // in friendsModels.
        super(context, R.layout.adapter_selected_friends, friendsModels);
        this.context = context;
        this.friendsModels = friendsModels;
        this.isStayWithMe = isStayWithMe;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        loader = context.getEvtenorApplication().getImageLoader();
        options = context.getEvtenorApplication().getImageLoaderOptions();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        final FriendsModel model = getItem(position);
        if (convertView == null) {
            // Inflated against the parent without attaching it, so the row gets layout params from
            // the parent.
            view = inflater.inflate(R.layout.adapter_selected_friends, parent, false);
            holder = new ViewHolder();
            holder.img_userImage = (ImageView) view.findViewById(R.id.img_userImage);
            holder.img_select_unselect = (ImageView) view.findViewById(R.id.img_select_unselect);
            holder.txt_userName = (TextView) view.findViewById(R.id.txt_contact_name);
            holder.baseLayout = (LinearLayout) view.findViewById(R.id.base);
            holder.lin_friend_list_header_item = (LinearLayout) view.findViewById(R.id.lin_friend_list_header_item);
            holder.txt_friend_head_text = (TextView) view.findViewById(R.id.txt_friend_head_text);
            holder.txt_contact_phone = (TextView) view.findViewById(R.id.txt_contact_phone);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Header rows drop any listeners a recycled contact row left on the view, so tapping or
        // long-pressing a header does not act on a friend.
        if (model.isHead()) {
            holder.baseLayout.setVisibility(View.GONE);
            holder.lin_friend_list_header_item.setVisibility(View.VISIBLE);
            holder.txt_friend_head_text.setText(model.getName());
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        } else {
            holder.baseLayout.setVisibility(View.VISIBLE);
            holder.lin_friend_list_header_item.setVisibility(View.GONE);
            // Status 0 rows get the grey variant background; any other value gives white.
            if (model.getStatus() == 0) {
                holder.baseLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_variant_1));
            } else {
                holder.baseLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            // A null or empty image path shows the default user picture; otherwise the loader
            // fetches the path as given.
            if (model.getImagePath() != null) {
                if (!model.getImagePath().equals("")) {
                    loader.displayImage(model.getImagePath(), holder.img_userImage, options);
                } else {
                    holder.img_userImage.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default));
                }
            } else {
                holder.img_userImage.setImageDrawable(context.getResources().getDrawable(R.drawable.user_default));
            }
            holder.txt_userName.setText(model.getName());
            holder.txt_contact_phone.setText(model.getContact());

            if (isStayWithMe) {
                holder.img_select_unselect.setVisibility(View.VISIBLE);
                if (model.isSelected()) {
                    holder.img_select_unselect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tick1));
                } else {
                    holder.img_select_unselect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tick1_disabled));
                }
            } else {
                holder.img_select_unselect.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind because the row view is recycled and each must
            // capture the current model and holder. Example: tapping a selected model removes it
            // from the activity list, sets its flag to false and switches the tick to the disabled
            // icon; a second tap reverses all three. The icon is changed directly on the holder
            // instead of rebinding the list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!model.isHead()) {
                        if (model.isSelected()) {
                            // The contains checks keep duplicates out of the activity list and
                            // skip removal when the model is not there.
                            if (context.getSelectedFriendsList().contains(model))
                                context.getSelectedFriendsList().remove(model);
                            if (friendsModels.contains(model))
                                model.setSelected(false);
                            holder.img_select_unselect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tick1_disabled));
                        } else {
                            if (!context.getSelectedFriendsList().contains(model))
                                context.getSelectedFriendsList().add(model);
                            if (friendsModels.contains(model))
                                model.setSelected(true);
                            holder.img_select_unselect.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_tick1));
                        }
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (!model.isHead()) {
                        if (mIAdapterItemLongClick != null) {
                            // Returning true consumes the long press so no click follows it; with
                            // no listener set, false lets the system handle the press.
                            mIAdapterItemLongClick.onItemLongClick(position, view);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }
        return view;
    }

    public void setOnOItemLongClickListener(IAdapterItemLongClick mIAdapterItemLongClick) {
        this.mIAdapterItemLongClick = mIAdapterItemLongClick;
    }

    public static class ViewHolder {
        private ImageView img_userImage;
        private ImageView img_select_unselect;
        private TextView txt_userName;
        private LinearLayout baseLayout;
        private LinearLayout lin_friend_list_header_item;
        private TextView txt_friend_head_text;
        private TextView txt_contact_phone;
    }

}
