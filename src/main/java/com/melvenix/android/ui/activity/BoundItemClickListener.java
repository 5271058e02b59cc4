/*
 * Picks a bound value from the list and returns it to the caller. The tapped row's text becomes
 * the activity's preBoundValue, which is sent back with RESULT_OK before the screen closes.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvenix.client.R;

class BoundItemClickListener implements AdapterView.OnItemClickListener {
    final MobileSignPointBoundActivity activity;

    BoundItemClickListener(MobileSignPointBoundActivity mobileSignPointBoundActivity) {
        this.activity = mobileSignPointBoundActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The value is read from the row's text view, so it is whatever that row currently shows.
        this.activity.preBoundValue = ((TextView) view.findViewById(R.id.tv_sign_boundvalue)).getText().toString();
        this.activity.boundAdapter.notifyDataSetChanged();
        Intent mIntent = new Intent();
        mIntent.putExtra("forresultpreboundsvalue", this.activity.preBoundValue);
        // -1 is RESULT_OK, and the extra key is the same one BoundSwipeListener sends.
        this.activity.setResult(-1, mIntent);
        this.activity.finish();
    }
}
