/*
 * On a successful response, replaces the fragment's class list with the sorted types from the
 * AppListResponse given at construction, resets PortalUtil.index to 1 and calls the fragment's
 * loadAppClasses. An unsuccessful response changes nothing.
 */
package com.dornemex.eas.eclite.ui.portal;

import com.dornemex.eas.eclite.model.AppClassInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.PortalUtil;
import com.dornemex.emp.api.AppListResponse;

import java.util.List;

class EnterpriseAppCallback extends ResultCallback<BaseResponse2> {

    EnterpriseAppCallback(EnterpriseAppFragment fragment,
            AppListResponse source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void callback(BaseResponse2 resp) {
        if (resp.isSuccessful()) {
            if (fragment.appClasses != null && fragment.appClasses.size() > 0) {
                // The old list is emptied in place before the field is pointed at the new one, so
                // every other holder of that list object also sees it empty.
                fragment.appClasses.clear();// 先清空

            }
            // The types come from source, not from resp; resp only decides whether they are
            // applied.
            final List<AppClassInfo> appClasses = source.getSortedTypes();
            fragment.appClasses = appClasses;
                    PortalUtil.index = 1;
                    fragment.loadAppClasses();
        }
    }

    final EnterpriseAppFragment fragment;
    final AppListResponse source;
}
