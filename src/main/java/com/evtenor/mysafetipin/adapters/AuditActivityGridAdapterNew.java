/*
 * Supplies grid cells for audit options from a caller-supplied list of GridAdapterModel items,
 * each cell showing an icon, a title line and an option line. getView reuses cell views through a
 * ViewHolder kept in the view tag, then fills it from the item at that position. Items whose
 * option is set are shown as answered: the option becomes the main text and the title moves to the
 * secondary line.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.models.GridAdapterModel;

import java.util.List;

public class AuditActivityGridAdapterNew extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater = null;
    private String[] title;
    private List<GridAdapterModel> list;
    /**
     * When true, answered cells also get the popUpSelectedBg highlight; when false, the adapter
     * leaves their background as it is.
     */
    private boolean isCalledFromAuditActivity;

    public AuditActivityGridAdapterNew(Context c, List<GridAdapterModel> list, boolean isCalledFromAuditActivity) {
        mContext = c;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        title = c.getResources().getStringArray(R.array.audit_title);
        this.list = list;
        this.isCalledFromAuditActivity = isCalledFromAuditActivity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public GridAdapterModel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0, so ids cannot tell rows apart; use the position or getItem
        // instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder viewHolder;
        final GridAdapterModel grid1 = getItem(position);

        // A null convertView means there is no cell to recycle. Inflate one, look up its four
        // child views once and store them in the tag so that later reuse skips findViewById.
        if (convertView == null) {
            v = inflater.inflate(R.layout.layout_grid_audit, null);
            viewHolder = new ViewHolder();
            viewHolder.gridLinearLayout = (LinearLayout) v.findViewById(R.id.lin_bg);
            viewHolder.txt_title = (TextView) v.findViewById(R.id.txt_title);
            viewHolder.txt_option = (TextView) v.findViewById(R.id.txt_option);
            viewHolder.imageView = (ImageView) v.findViewById(R.id.image_icon);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // set value into textview
        if (grid1.getOption() != null) {
            if (isCalledFromAuditActivity) {
                viewHolder.gridLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.popUpSelectedBg));
            }
            viewHolder.txt_title.setText(grid1.getOption());
            viewHolder.txt_option.setText(grid1.getTitle());
        } else {
            viewHolder.txt_title.setText(grid1.getTitle());
            viewHolder.txt_option.setText("");

            viewHolder.gridLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        viewHolder.imageView.setImageResource(grid1.getResourceId());

        return v;
    }

    public static class ViewHolder {
        LinearLayout gridLinearLayout;
        TextView txt_title;
        TextView txt_option;
        ImageView imageView;
    }

}
