/*
 * A bottom dialog listing strings, filled either from plain titles or from string resource ids
 * whose text is looked up. The list view, the backing lists and the adapter are created in
 * onCreate, so each showWith method calls show() first to trigger creation before touching
 * itemTitles. The adapter shares itemTitles, so clearing it, refilling it and notifying is enough
 * to redraw. A BottomListItemClickListener dismisses the dialog and reports the tapped position or
 * its stored id.
 */
package com.melvenix.android.dailog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.melvenix.android.ui.adapter.StringListAdapter;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class BottomListDialog extends BaseBottomDialog {
    private ListView listView;
    private StringListAdapter adapter;
    private List<String> itemTitles;
    /**
     * if you need set tittle by string resource id , you need save value;
     */
    List<Integer> itemValues;
    /**
     * The click handler checks indexListener first and falls back to valueListener only when it is
     * null.
     */
    OnIndexSelectedListener indexListener = null;
    OnValueSelectedListener valueListener = null;

    public BottomListDialog(Context c) {
        super(c);
    }

    /**
     * valueListener is left as it was, but a non-null l still wins because the click handler
     * prefers indexListener.
     */
    public void showWithTitles(List<String> titles, OnIndexSelectedListener l) {
        show();
        this.indexListener = l;

        itemTitles.clear();
        // Null or empty titles leave the list empty.
        if (titles != null && titles.size() > 0) {
            itemTitles.addAll(titles);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bottom_list);

        listView = (ListView) findViewById(R.id.dialog_lv);
        listView.setOnItemClickListener(new BottomListItemClickListener(this));

        itemTitles = new ArrayList<String>();
        itemValues = new ArrayList<Integer>();

        adapter = new StringListAdapter(mContext, itemTitles);
        listView.setAdapter(adapter);
    }

    public void showWithValues(List<Integer> values, OnValueSelectedListener l) {
        show();
        // Cleared because the click handler prefers indexListener; if it were left set, taps would
        // go to the index callback instead of l.
        this.indexListener = null;
        this.valueListener = l;

        itemTitles.clear();
        itemValues.clear();

        if (values != null && values.size() > 0) {
            itemValues.addAll(values);
        }
        // Titles are resolved in order, so row i shows the text of itemValues[i]; for ids [a, b],
        // tapping row 1 reports b.
        for (Integer value : itemValues) {
            itemTitles.add(mContext.getString(value));
        }

        adapter.notifyDataSetChanged();
    }

    public interface OnIndexSelectedListener {
        void onIndexSelected(int index);
    }

    public interface OnValueSelectedListener {
        void onValueSelected(int index);
    }
}
