/*
 * Opens StatusMapActivity for a tapped location, passing the localized location title and the
 * latitude, longitude and address name stored as view tags. The lat and lon tags must hold
 * non-null Double values, or the unboxing casts throw.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.view.View;

import com.melvenix.android.ui.activity.StatusMapActivity;
import com.melvenix.client.R;

class LocationClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;

    LocationClickListener(final PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(final View view) {
        final Intent intent = new Intent(this.adapter.activity, StatusMapActivity.class);
        intent.putExtra("address", this.adapter.activity.getResources().getString(R.string.location_title));
        intent.putExtra("mLat", (double) view.getTag(R.id.lat));
        intent.putExtra("mLon", (double) view.getTag(R.id.lon));
        // Keyed "addresss", separate from the "address" extra that carries the title.
        intent.putExtra("addresss", (String) view.getTag(R.id.addressName));
        this.adapter.activity.startActivity(intent);
    }
}
