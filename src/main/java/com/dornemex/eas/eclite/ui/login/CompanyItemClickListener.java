/*
 * Handles a tap on one company row by recording that company's id and name on the activity and
 * marking the row selected in the adapter.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;

import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;

class CompanyItemClickListener implements View.OnClickListener {
    final ECSelectCompanyActivity.CompanyListAdapter adapter;
    final int position;
    final OpenContactModel info;

    CompanyItemClickListener(ECSelectCompanyActivity.CompanyListAdapter adapter, int position, OpenContactModel info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Rows at or beyond waitingIndex are the disabled companies appended after the normal
        // ones, so they cannot be selected; for example, with 3 normal companies, taps on
        // positions 3 and up are ignored.
        if (position >= adapter.activity.waitingIndex) {
            return;
        }
        adapter.activity.mid = info.getId();
        adapter.activity.name = info.getName();
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
