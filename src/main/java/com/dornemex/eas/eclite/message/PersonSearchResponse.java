/*
 * Turns a search reply's data.list array into PersonDetail entries, filtered by check-in mode and
 * by the partner type stored for the current user, then caches the kept entries through
 * PersonCacheItem.insertOrUpdate_. A missing data object or list makes getJSONObject or
 * getJSONArray throw out of parseData.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonSearchResponse
        extends BaseResponse2 {
    private List<Object> personList = new ArrayList();
    private boolean isFromCheckIn;

    public PersonSearchResponse() {
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.getJSONObject("data");
        JSONArray array = data.getJSONArray("list");
        for (int i = 0; i < array.length(); i++) {
            JSONObject p = array.optJSONObject(i);
            // In check-in mode an entry needs a non-null defaultPhone, a non-blank wbUserId and a
            // partnerType other than 1; otherwise every entry goes on.
            if ((!this.isFromCheckIn) || ((!p.isNull("defaultPhone")) && (p.has("defaultPhone")) && (!StringUtil.isBlank(p.optString("wbUserId"))) && (p.optInt("partnerType") != 1))) {
                PersonDetail detail = new PersonDetail();
                detail.pinyin = p.optString("fullPinyin");
                detail.status = p.optInt("status");
                detail.department = p.optString("department");
                detail.defaultPhone = p.optString("defaultPhone");
                detail.defaultEmail = p.optString("defaultEmail");
                detail.id = p.optString("id");
                detail.hasOpened = (p.optBoolean("hasOpened") ? 1 : 0);
                detail.photoId = p.optString("photoId");
                detail.oid = p.optString("oid");
                detail.name = p.optString("name");
                detail.wbUserId = p.optString("wbUserId");
                detail.manager = p.optInt("isAdmin");
                detail.firstPinyin = p.optString("firstPinyin");
                detail.photoUrl = p.optString("photoUrl");
                detail.jobTitle = p.optString("jobTitle");
                detail.partnerType = p.optInt("partnerType");
                // The stored partner type decides visibility: 1 hides entries with partnerType 0,
                // 0 hides entries with partnerType 1, and any other value keeps all; with a stored
                // 0, an entry of type 2 is still kept.
                if (ShellPreferences2.getInstance().getPartnerType() == 1) {
                    if (detail.partnerType != 0) {
                        this.personList.add(detail);
                    }
                } else if (ShellPreferences2.getInstance().getPartnerType() == 0) {
                    if (detail.partnerType != 1) {
                        this.personList.add(detail);
                    }
                } else {
                    this.personList.add(detail);
                }
            }
        }
        PersonCacheItem.insertOrUpdate_(this.personList);
    }

    public List<Object> getPersonList() {
        return this.personList;
    }

    /**
     * Read only inside the parse loop, so it must be set before parsing.
     */
    public void setFromCheckIn(boolean isFromCheckIn) {
        this.isFromCheckIn = isFromCheckIn;
    }
}
