/*
 * Binds each element of the given list to one old_comment_item row, reusing recycled rows.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.models.UserOpinionModel;

import java.util.List;

/**
 * The comments of the place shown on the landing screen: writer, text and date per row, in list order.
 */
public class CommentAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final List<UserOpinionModel> list;

    public CommentAdapter(Context context, List<UserOpinionModel> list)
    {
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept as given; changes to it show up only after the caller notifies
        // the adapter.
        this.list = list;
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position is the id, so an id names a different comment once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row still holds the previous comment, so every text view is set again below.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.old_comment_item, parent, false);
        // A comment with no user detail gets an empty name, so a reused row does not keep the
        // previous writer.
        UserOpinionModel opinion = list.get(position);
        ((TextView) view.findViewById(R.id.old_comment_name)).setText(opinion.getUserDetail() != null ? opinion.getUserDetail().getUserName() : "");
        ((TextView) view.findViewById(R.id.old_comment_text)).setText(opinion.getContent());
        ((TextView) view.findViewById(R.id.old_comment_date)).setText(opinion.getCreatedDate());
        return view;
    }
}
