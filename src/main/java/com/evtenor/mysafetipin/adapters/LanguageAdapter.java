/*
 * Shows a list of languages in a RecyclerView and highlights one selected row with a dark
 * background and white text; the other rows are white with black text. The selection starts at the
 * first language. A tap moves it, rebinds every row so the old highlight clears, and then tells
 * the optional click listener which position was tapped.
 */
package com.evtenor.mysafetipin.adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtenor.mysafetipin.R;
import com.evtenor.mysafetipin.listeners.IAdapterItemClick;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {

    private String[] mLanguages = new String[0];
    private int mSelectedPosition = 0;
    private Context mContext;
    private IAdapterItemClick mIAdapterItemClick;

    public LanguageAdapter(Context context, String[] languages) {
        mLanguages = languages;
        mContext = context;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_language_recycler, parent, false);
        return new LanguageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, final int position) {
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the highlight from another position.
        if (position == mSelectedPosition) {
            holder.ll_language.setBackgroundColor(mContext.getResources().getColor(R.color.grayDark));
            holder.tv_language.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.ll_language.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            holder.tv_language.setTextColor(mContext.getResources().getColor(R.color.black));
        }
        holder.tv_language.setText(mLanguages[position]);
        holder.ll_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with row 2 selected, tapping row 4 sets mSelectedPosition to 4, and the
                // full rebind paints row 4 dark and row 2 white again.
                mSelectedPosition = position;
                notifyDataSetChanged();
                // The listener is optional and runs only after the highlight has been updated.
                if (mIAdapterItemClick != null)
                    mIAdapterItemClick.onItemClick(position, view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLanguages.length;
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_language;
        public TextView tv_language;

        public LanguageViewHolder(View v) {
            super(v);
            ll_language = (LinearLayout) v.findViewById(R.id.ll_language);
            tv_language = (TextView) v.findViewById(R.id.tv_language);
        }
    }

    public void setOnItemClickListener(IAdapterItemClick mIAdapterItemClick) {
        this.mIAdapterItemClick = mIAdapterItemClick;
    }
}
