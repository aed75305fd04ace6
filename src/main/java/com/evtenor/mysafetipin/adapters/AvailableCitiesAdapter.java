/*
 * Lists available cities by name, one row per FetchCitiesModel.Cities entry in the list handed to
 * the constructor. Rows use the adapter_polygon_availbility layout. getView recycles them through
 * a ViewHolder stored in each row's tag, so only the name text changes on reuse.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.activities.CityDetailsActivity;
import com.evtenor.mysafetipin.models.FetchCitiesModel;

import java.util.List;

public class AvailableCitiesAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private List<FetchCitiesModel.Cities> list;
    /**
     * Stored here, but the shown code uses the activity only in the constructor, to obtain the
     * layout inflater.
     */
    private CityDetailsActivity context;

    public AvailableCitiesAdapter(CityDetailsActivity context, List<FetchCitiesModel.Cities> list) {
        super();
        this.list = list;
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FetchCitiesModel.Cities getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so callers must identify rows by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        final ViewHolder viewHolder;

        final FetchCitiesModel.Cities item = getItem(position);
        // Only a fresh row needs inflating and the TextView lookup; recycled rows already carry
        // their holder in the tag.
        if (convertView == null) {
            v = inflater.inflate(R.layout.adapter_polygon_availbility, null);
            viewHolder = new ViewHolder();
            viewHolder.txt_name = (TextView) v.findViewById(R.id.name);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }
        // set value into views
        viewHolder.txt_name.setText(item.getName());


        return v;
    }

    public static class ViewHolder {
        TextView txt_name;
    }
}
