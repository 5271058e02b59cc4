/*
 * Shows one of two string lists from the launching Intent in a ListView, with the title also taken
 * from the Intent. A "runningPkgs" list is shown as it is. The "allApps" and "allVersions" lists
 * are joined item by item into allItems and shown with an item-click handler. When both kinds of
 * extras are present, the second adapter replaces the first, so the app list wins. ItemAdapter
 * renders each string in a reused row and hides the divider under the last row.
 */
package com.melvenix.android.ui.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class FindBugsResultActivity extends MelveNixFragmentActivity {

    private ListView listView;
    private ItemAdapter adapter;
    List<String> runningPkgs, allItems, appNames, appVersions;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopLeftClickListener(new CloseResultListener(
                this));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xt_nav_org_activity);
        listView = (ListView) findViewById(R.id.org_list);
        Intent i = getIntent();
        runningPkgs = i.getStringArrayListExtra("runningPkgs");

        if (runningPkgs != null) {

            adapter = new ItemAdapter(getApplicationContext(), runningPkgs);
            String listTitle = i.getStringExtra("listTitle");
            mTitleBar.setTopTitle(listTitle);

            listView.setAdapter(adapter);
        }
        allItems = new ArrayList<String>();
        appNames = i.getStringArrayListExtra("allApps");
        appVersions = i.getStringArrayListExtra("allVersions");
        if (appVersions != null && appNames != null) {
            // Walks appNames by index, so appVersions needs at least as many entries. Names
            // ["A","B"] with versions ["1.0","2.0"] give rows "A1.0" and "B2.0", joined with no
            // separator.
            for (int k = 0; k < appNames.size(); k++) {
                allItems.add(appNames.get(k) + appVersions.get(k));
            }
            String listTitle = i.getStringExtra("listTitle");
            mTitleBar.setTopTitle(listTitle);

            adapter = new ItemAdapter(getApplicationContext(), allItems);
            listView.setAdapter(adapter);

            // The click handler is set only for the app list, so rows from runningPkgs alone do
            // nothing when tapped.
            listView.setOnItemClickListener(
                    new ResultItemClickListener(
                            this));
        }

    }

    private class ItemAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context mContext;
        private List<String> list;

        public ItemAdapter(Context context, List<String> objects) {
            mContext = context;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            list = objects;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; rows are addressed by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // 因为getView()返回的对象，adapter会自动赋给ListView
            if (view == null) {
                view = mInflater.inflate(R.layout.xt_nav_org_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) view
                        .findViewById(R.id.org_name);
                viewHolder.nameView.setSingleLine(false);
                viewHolder.dividerView = (View) view
                        .findViewById(R.id.list_dividing_line);
                viewHolder.countView = (TextView) view
                        .findViewById(R.id.org_person_count);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // The count view from the shared row layout is hidden on every bind, because these
            // rows show only a name.
            viewHolder.countView.setVisibility(View.GONE);
            viewHolder.nameView.setText(list.get(position));
            // Visibility is set in both branches because a recycled row may have been the last row
            // before.
            if (position == this.getCount() - 1) {
                viewHolder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            }
            return view;
        }

        private class ViewHolder {
            private View dividerView;
            private TextView nameView;
            private TextView countView;
        }
    }

}
