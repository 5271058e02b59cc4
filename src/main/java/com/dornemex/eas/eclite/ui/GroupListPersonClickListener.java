/*
 * Opens the profile of the person whose id is stored as the clicked view's tag, looked up in the
 * cache.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;

import com.melvenix.client.R;
import com.melvenix.android.util.ActivityNavigator;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;

class GroupListPersonClickListener implements View.OnClickListener {
    final GroupListActivity activity;

    GroupListPersonClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String tagid = (String) v.getTag();
            // Blank ids and ids starting with XT- or EXT_ are skipped; an id with no cached detail
            // also does nothing.
            if (StringUtil.isBlank(tagid) || tagid.startsWith("XT-") || tagid.startsWith("EXT_"))
                return;
            PersonDetail pvo = Cache.getPersonDetail(tagid);
            if (pvo != null)
                ActivityNavigator.openUserInfo(activity, pvo);
        } catch (Exception e) {
            // Any exception, including a tag that is not a String, ends in the unable-to-preview
            // toast.
            AppUtils.showShortToast(activity.getResources().getString(R.string.unable_preview_personinfo));
        }
    }
}
