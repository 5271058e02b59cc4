/*
 * Opens a person's info page in ChatActivity when a view tagged with a person id is tapped.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class PersonTagClickListener implements android.view.View.OnClickListener {
    final PublicAccountHistoryAdapter adapter;
    
    PersonTagClickListener(PublicAccountHistoryAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View view) {
        // The tag must be a String; any other type would throw ClassCastException.
        String personId = (String)view.getTag();
        // Blank or null ids and non-chat activities are ignored. The current user's own id passes
        // CurrentUser, and any other id passes the cached person detail.
        if(!StringUtil.isBlank(personId) && adapter.activity instanceof ChatActivity) {
            ((ChatActivity)adapter.activity).openPersonInfo(personId, CurrentUser.get().id.equals(personId)?CurrentUser.get():Cache.getPersonDetail(personId));
        }
    }
}
