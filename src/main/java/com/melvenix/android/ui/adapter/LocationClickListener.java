/*
 * Click handler for location rows that opens StatusMapActivity. It passes the coordinates and
 * place name parsed in getView, plus the localized location title. The receiving activity has to
 * read the extras under exactly these keys.
 */
package com.melvenix.android.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.ui.activity.StatusMapActivity;

class LocationClickListener implements View.OnClickListener {
    final Double latitude;
    final Double longitude;
    final String addressName;
    final MessageListAdapter adapter;

    LocationClickListener(MessageListAdapter adapter, Double latitude, Double longitude, String addressName) {
        this.adapter = adapter;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addressName = addressName;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.mContext, StatusMapActivity.class);
        // "address" carries the title string from resources. The place name itself goes under the
        // "addresss" key below.
        intent.putExtra("address", this.adapter.mContext.getResources().getString(R.string.location_title));
        // Latitude and longitude are passed as the Double objects parsed from the record's JSON.
        intent.putExtra("mLat", this.latitude);
        intent.putExtra("mLon", this.longitude);
        intent.putExtra("addresss", this.addressName);
        this.adapter.mContext.startActivity(intent);
    }
}
