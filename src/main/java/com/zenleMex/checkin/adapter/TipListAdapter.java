/*
 * Backs a ListView of tip strings, one row per entry, each with a dot beside its text. Row views
 * are reused through a TipViewHolder stored as the view tag. A blank entry still takes a row but
 * hides both the dot and the text. The adapter reads the caller's list directly, so later changes
 * to that list appear only after the caller notifies.
 */
package com.zenleMex.checkin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;

public class TipListAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<String> tips;

    public TipListAdapter(Context context, ArrayList<String> tipList) {
        this.mContext = context;
        // The list is kept as given, not copied; a null list makes getCount throw.
        this.tips = tipList;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TipViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.tip_item, viewGroup, false);
            holder = new TipViewHolder();
            holder.dot = (ImageView) view.findViewById(R.id.tip_dot);
            holder.content = (TextView) view.findViewById(R.id.tip_content);
            view.setTag(holder);
        } else {
            holder = (TipViewHolder) view.getTag();
        }
        String desc = tips.get(position);
        // Both views are set in both branches because a reused row may have been hidden for an
        // earlier blank tip.
        if (!StringUtil.isBlank(desc)) {
            holder.content.setVisibility(View.VISIBLE);
            holder.dot.setVisibility(View.VISIBLE);
            holder.content.setText(desc);
        } else {
            holder.content.setVisibility(View.GONE);
            holder.dot.setVisibility(View.GONE);
        }
        return view;
    }

    public static class TipViewHolder {
        public ImageView dot;
        public TextView content;
    }

}
