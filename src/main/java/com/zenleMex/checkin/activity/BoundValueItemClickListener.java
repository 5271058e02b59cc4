/*
 * Handles a tap on a bound-value row. The row's tv_sign_boundvalue text becomes the activity's
 * presetValue, and that value is returned under "forresultpreboundsvalue" with RESULT_OK (-1)
 * before the activity finishes.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvenix.client.R;

class BoundValueItemClickListener implements AdapterView.OnItemClickListener {

    final MobileSignPointBoundActivity activity;

    BoundValueItemClickListener(MobileSignPointBoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView textView = (TextView) view.findViewById(R.id.tv_sign_boundvalue);
        activity.presetValue = textView.getText().toString();
        // The adapter is notified before finishing so that its rows are redrawn against the
        // updated presetValue.
        activity.boundAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        intent.putExtra("forresultpreboundsvalue", activity.presetValue);
        activity.setResult(-1, intent);
        activity.finish();
    }
}
