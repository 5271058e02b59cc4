/*
 * Handles the person-info reply that syncCurrentPerson requests. It sets the remember-login flag
 * from the person's manager value and caches the person only when no entry exists yet.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.emp.auth.LoginHelper;

final class PersonInfoCallback extends ResultCallback<BaseResponse2> {
    PersonInfoCallback() {
    }

    @Override
    public void callback(BaseResponse2 response) {
        if (response.isSuccessful()) {
            // The cast relies on the response being the PersonInfoResponse2 that syncCurrentPerson
            // supplies.
            PersonInfoResponse2 syncPersonEvent = (PersonInfoResponse2) response;
            PersonDetail pd = syncPersonEvent.getPerson();
            if (pd != null) {
                // manager 1 turns remember-login on; any other value, such as 0, turns it off.
                if (pd.manager == 1) {
                    LoginHelper.setRememberLogin(true);
                } else {
                    LoginHelper.setRememberLogin(false);
                }

                // An existing cache entry is kept as is, not refreshed.
                if (PersonCacheItem.getPersonDetail(pd.id) == null) {
                    PersonCacheItem.insertOrUpdate(pd);
                }
            }
        }
    }
}
