/*
 * Suggests places for the typed text. The filter looks the text up with the device's geocoder off
 * the main thread, keeping up to five matches. publishResults then replaces the suggestions and
 * notifies the view. getCount and getItem read this adapter's own list, not the ArrayAdapter's
 * storage.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Place suggestions for the typed text, from the device's geocoder: one address line per match.
 */
public class PlacesAutoCompleteAdapter extends ArrayAdapter<String>
{
    /**
     * The most matches asked of the geocoder per lookup.
     */
    private static final int MAX_RESULTS = 5;
    /**
     * Written only in publishResults, which the Filter runs on the main thread.
     */
    private final List<String> results = new ArrayList<>();

    public PlacesAutoCompleteAdapter(Context context, int resource)
    {
        super(context, resource);
    }

    @Override
    public int getCount()
    {
        return results.size();
    }

    @Override
    public String getItem(int position)
    {
        return results.get(position);
    }

    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                List<String> found = new ArrayList<>();
                // A null constraint or a device without a geocoder gives an empty result, which
                // clears the suggestions.
                if (constraint != null && Geocoder.isPresent())
                {
                    try
                    {
                        // A blocking lookup, which is why it stays inside performFiltering and off
                        // the main thread.
                        List<Address> addresses = new Geocoder(getContext()).getFromLocationName(constraint.toString(), MAX_RESULTS);
                        for (Address address : addresses != null ? addresses : new ArrayList<Address>())
                        {
                            found.add(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName());
                        }
                    }
                    catch (IOException ignored)
                    {
                    }
                }
                // When the lookup throws IOException, found is still empty here, so the
                // suggestions are cleared rather than left stale.
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                filterResults.count = found.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults filterResults)
            {
                // Cleared first so that matches for earlier text do not stay.
                results.clear();
                if (filterResults.values != null)
                {
                    results.addAll((List<String>) filterResults.values);
                }
                notifyDataSetChanged();
            }
        };
    }
}
