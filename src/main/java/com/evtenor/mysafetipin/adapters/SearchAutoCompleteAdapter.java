package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * The landing screen's search suggestions: the addresses that the server found for the typed text, kept
 * in the caller's list (which the caller refills and then notifies). They are shown as they are, not
 * filtered again by the typed text.
 */
public class SearchAutoCompleteAdapter extends ArrayAdapter<String>
{
    private final List<String> list;

    public SearchAutoCompleteAdapter(Context context, int resource, List<String> list)
    {
        super(context, resource, list);
        this.list = list;
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                notifyDataSetChanged();
            }
        };
    }
}
