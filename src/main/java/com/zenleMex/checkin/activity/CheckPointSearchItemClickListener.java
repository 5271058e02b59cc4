/*
 * Returns the tapped search result to the caller. The LocationInfo at the clicked position is put
 * under "setcheckpointsearchitemkey" with result code -1 (RESULT_OK), then the activity finishes.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zenleMex.checkin.attendance.LocationInfo;

class CheckPointSearchItemClickListener implements AdapterView.OnItemClickListener {

    final SearchCheckPointActivity activity;

    CheckPointSearchItemClickListener(SearchCheckPointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationInfo item = activity.searchAdapter.getLocation(position);
        // A null item from getLocation leaves the screen open with no result set.
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("setcheckpointsearchitemkey", item);
            activity.setResult(-1, intent);
            activity.finish();
        }
    }
}
