/*
 * Shows ClockInItem entries as rows with a title and a check mark drawn from each item's isCheck
 * flag. The adapter only reads isCheck and never changes it. Callers set the flag on the items
 * themselves and then refresh the list. getCheckedItem returns the first checked item, while
 * getSelectedItems returns every checked one.
 */
package com.melvenix.android.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.model.ClockInItem;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class VisitAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * getCount and getView need this list non-null. The two selection getters instead return null
     * or an empty list when it is null.
     */
    public List<ClockInItem> visits;
    
    private Context context;


    /**
     * 构造 初始化自定义适配器.
     * 
     * @param context
     *            上下文
     * @param visits
     *            条目项内容.
     */

    public VisitAdapter(Context context, List<ClockInItem> visits) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        this.visits = visits;
    }

    /**
     * 获得当前选中的项.
     *
     */
    public ClockInItem getCheckedItem() {
        // Scans in list order and stops at the first item with isCheck set. It returns null for a
        // null or empty list, or when nothing is checked. For example, flags [false, true, true]
        // return the item at index 1.
        if(null != visits && !visits.isEmpty()){
            for (int i = 0; i < visits.size(); i++) {
                if (visits.get(i).isCheck) {
                    return visits.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Every item whose check mark is set, in list order; empty when none is.
     */
    public ArrayList<ClockInItem> getSelectedItems() {
        // A new list is built on each call, so adding to or removing from it leaves visits
        // unchanged. The items inside are the same objects.
        ArrayList<ClockInItem> selected = new ArrayList<ClockInItem>();
        if (null != visits) {
            for (ClockInItem visit : visits) {
                if (visit.isCheck) {
                    selected.add(visit);
                }
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return visits.size();
    }

    @Override
    public Object getItem(int position) {
        return visits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view =convertView;
        VisitHolder ui = null;
        if (view == null) {
            view =  mInflater.inflate(R.layout.list_visit_item,null);
            ui = new VisitHolder(view);
            view.setTag(ui);
        } else {
            ui = (VisitHolder) view.getTag();

        }
        ClockInItem visit = visits.get(position);
        // Both branches set the background, so a recycled row never keeps the previous item's
        // check state.
        if (visit.isCheck) {
        	ui.checkIcon.setBackgroundResource(R.drawable.common_select_check);
        }else{
        	ui.checkIcon.setBackgroundResource(R.drawable.common_select_uncheck);
        }

        ui.title.setText(visit.getTitle());
        return view;
    }

    /**
     * Holds the title and check views of one inflated row so that recycled rows skip findViewById.
     */
    public class VisitHolder {

        public TextView title;
        public ImageView checkIcon;

        public VisitHolder(View view) {
            title = (TextView) view.findViewById(R.id.tv_visit_title);
            checkIcon =  (ImageView) view.findViewById(R.id.im_visit_check);
        }
    }
}
