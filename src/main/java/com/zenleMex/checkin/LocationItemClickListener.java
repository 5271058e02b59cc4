/*
 * Passes a row click to the adapter's confirmDelete, with the record and position captured when
 * the listener was built; the listener holds no other state.
 */
package com.zenleMex.checkin;

import android.view.View;

import com.zenleMex.checkin.attendance.SignRecord;

class LocationItemClickListener implements View.OnClickListener {
    final CheckInAdapter.CheckInItemHolder holder;
    final SignRecord info;
    final int position;

    LocationItemClickListener(CheckInAdapter.CheckInItemHolder holder, SignRecord info, int position) {
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.confirmDelete(info, position);
    }
}
