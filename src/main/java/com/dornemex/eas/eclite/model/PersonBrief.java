/*
 * Parses a short person record from server JSON into public fields, with the avatar fields
 * inherited from PhotoItem. The photo id is the MD5 of the photo URL, or empty when there is none,
 * and the numeric status is decoded into hasOpened, whose lowest bit hasOpened() reads. The OAuth
 * token fields are copied straight from the same JSON.
 */
package com.dornemex.eas.eclite.model;

import org.json.JSONObject;

import com.dornemex.eas.eclite.photo.HeaderController.PhotoItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.ui.util.Md5;

public class PersonBrief extends PhotoItem {
    private static final long serialVersionUID = 1L;
    public String id; // personId
    public String name;

    public String eid;
    public String department; // 	部门
    public String jobTitle; // 	职位
    public String emails;
    public String phones;

    public String pinyin;// 全拼
    public String lastUpdateTime;
    public int hasOpened;
    public int status;


    /**
     * 企业网络ID
     */
    public String oId;
    public String orgInfoId;
    public String openId;
    public String wbUserId;
    public String wbNetworkId;
    public String orgId;
    public String eName;

    public static PersonBrief parse(JSONObject json) throws Exception {

        PersonBrief personDetail = new PersonBrief();
        personDetail.id = json.optString("id");
        personDetail.name = json.optString("name");
        personDetail.pinyin = json.optString("fullPinyin");
        personDetail.department = json.optString("department");
        personDetail.jobTitle = json.optString("jobTitle");
        personDetail.phones = json.optString("phones");
        personDetail.emails = json.optString("emails");
        personDetail.lastUpdateTime = json.optString("lastUpdateTime");
        //	获取头像
        personDetail.photoUrl = json.optString("photoUrl");
        // The same URL always yields the same photoId; a null or blank URL gives an empty one.
        personDetail.photoId = StringUtil.isNullOrBlank(personDetail.photoUrl) ? "" : Md5.md5(personDetail.photoUrl);

        if (json.has("status")) {
            personDetail.status = BaseResponse2.optInt(json, "status");
            // A status of 0 stores -1 in hasOpened; when the key is absent both status and
            // hasOpened stay 0.
            if (personDetail.status == 0) {
                personDetail.hasOpened = -1;
            } else {
                // Shifting drops bit 0, so bit 1 of status becomes the bit hasOpened() tests:
                // status 3 gives 1, which reads as opened, while status 1 gives 0.
                personDetail.hasOpened = personDetail.status >> 1;
            }
        }

        personDetail.eid = json.optString("eid");
        personDetail.eName = json.optString("eName");
        personDetail.oId = json.optString("oId");
        personDetail.openId = json.optString("openId");
        personDetail.orgId = json.optString("orgId");
        personDetail.orgInfoId = json.optString("orgInfoId");
        personDetail.wbNetworkId = json.optString("wbNetworkId");
        personDetail.wbUserId = json.optString("wbUserId");

        personDetail.oauth_token = json.optString("oauth_token");
        personDetail.oauth_token_secret = json.optString("oauth_token_secret");
        return personDetail;
    }

    /**
     * Reads only the lowest bit of the value decoded in parse.
     */
    public boolean hasOpened() {
        return (hasOpened & 1) == 1;
    }


    public String oauth_token;
    public String oauth_token_secret;
}
