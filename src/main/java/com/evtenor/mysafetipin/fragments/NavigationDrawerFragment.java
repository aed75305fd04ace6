package com.evtenor.mysafetipin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evtenor.mysafetipin.R;

/**
 * The older version's side drawer: a list of the landing screen's menu items (0 my posts, 1 audit, 2 invite
 * friends, 3 settings, 4 cities, 5 notifications, 6 log out). A tap closes the drawer and hands the item's
 * position to the host activity, which must implement NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment
{
    /** What the host does with a tapped item. */
    public interface NavigationDrawerCallbacks
    {
        void onNavigationDrawerItemSelected(int position);
    }

    private NavigationDrawerCallbacks mCallbacks;
    private DrawerLayout mDrawerLayout;
    private View mFragmentContainerView;

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        mCallbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mCallbacks = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ListView drawerList = (ListView) inflater.inflate(R.layout.old_navigation_drawer, container, false);
        drawerList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.old_ui_drawer_items)));
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectItem(position);
            }
        });
        return drawerList;
    }

    /**
     * Ties the fragment to the drawer that holds it: fragmentId is this fragment's id in the host's layout,
     * drawerLayout the DrawerLayout it slides out of.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout)
    {
        mFragmentContainerView = requireActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen()
    {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    private void selectItem(int position)
    {
        if (mDrawerLayout != null)
        {
            mDrawerLayout.closeDrawers();
        }
        if (mCallbacks != null)
        {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }
}
