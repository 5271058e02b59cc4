/*
 * Full person or account record, filled from server JSON by parse, from an organisation entry by
 * parseOrgPerson, or taken from the cache. parse either builds a new object from the JSON or, when
 * the JSON has an id but no name, returns the cached record for that id. Several int fields are
 * codes or bit sets: hasOpened is decoded from status and read by hasOpened() and
 * isPublicAccount(), share drives the share checks, and status holds the active and favourite
 * bits. The contacts list is what setPersonContactsByType sorts into the phone, mobile and email
 * lists, and equals and hashCode both go by id.
 */
package com.dornemex.eas.eclite.model;

import android.text.TextUtils;

import com.melvenix.android.config.ServerConfig;
import com.dornemex.eas.eclite.photo.HeaderController.PhotoItem;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonDetail extends PhotoItem {
    private static final long serialVersionUID = 1L;
    public String id;
    public String name;
    public String defaultPhone;
    public List<String> phone = new ArrayList<String>(); //		 	非移动电话
    public List<String> mobilePhone = new ArrayList<String>();
    public List<ContactItem> contacts = new ArrayList<ContactItem>();

    public String eid;
    public String department; // 	部门
    public List<DepartmentInfo> depts = new ArrayList<DepartmentInfo>();
    public String company; // 	公司
    public String jobTitle; // 	职位
    public String company_name;
    public List<String> email = new ArrayList<String>();
    public String wbUserId;
    public int gender; // 	性别
    public boolean isPartTimeJob = false;
    public boolean isDeptLeader = false;
    public String defaultEmail;
    public String stort = "";
    public boolean isFirstAlphabet = false;
    public String[] pinyins;

    public String firstPinyin; // 名字拼音的第一个字符
    public String pinyin;// 全拼
    public String lastUseTime; // 最上层应用使用时间

    public int orgUserType;
    public String orgId;
    public String oid;
    public String clientId;
    public String note;
    public String remark;
    public String friendRemarks;
    public String workStatus;
    public String sortLetter;
    public String remindRegisterTime;
    /**
     * Default 1 matches neither isCanShareInside nor isCanShareOutside; 0 allows both, 2 inside
     * only, 3 outside only.
     */
    public int share = 1;
    /**
     * Bit field decoded from status in parse; -1 marks a status of 0 and is excluded by
     * isPublicAccount.
     */
    public int hasOpened;
    public int fold = 0;
    public int manager = 0;
    public List<AppMenuNode> menu = new ArrayList<AppMenuNode>();
    public String menuStr;
    public boolean remind;
    public int reply = 1;

    /**
     * Defaults to 2, which parse also applies when the key is missing or null.
     */
    public int state = 2;
    public int status;
    public int extstatus;
    public String activeTime;
    public int sychFlag; // -1：未同步通讯录：0已同步通讯录
    public int canUnsubscribe;
    public int hisNews = 0;
    public int greeted = 0;
    public int groupPosition;
    public int childPosition;
    //	是否是虚拟联系人的标识
    public boolean isFake = false;

    public String identity_postion;

    public boolean isNotShowJob = false;

    public String remark_name;
    public String remark_companyname;
    public int subscribe;
    public int partnerType;//0 非外部联系人 ，非0 外部联系人

    public static PersonDetail parse(JSONObject json) throws Exception {
        PersonDetail personDetail = null;
        // A full record is parsed when the JSON has no id or has a name; an id without a name is
        // treated as a reference and resolved through Cache.
        if (!json.has("id") || json.has("name")) {
            personDetail = new PersonDetail();
            personDetail.share = json.optInt("share");
            personDetail.id = BaseResponse2.optString(json, "id");
            personDetail.name = BaseResponse2.optString(json, "name");
            personDetail.pinyin = BaseResponse2.optString(json, "fullPinyin");
            personDetail.defaultPhone = BaseResponse2.optString(json, "defaultPhone");
            personDetail.department = BaseResponse2.optString(json, "department");
            personDetail.jobTitle = BaseResponse2.optString(json, "jobTitle");
            personDetail.gender = 0;
            try {
                // Gender stays 0 when the value is missing or not an integer.
                personDetail.gender = Integer.parseInt(BaseResponse2.optString(json, "gender"));
            } catch (Exception e) {
            }
            if (json.has("activeTime")) {
                personDetail.activeTime = BaseResponse2.optString(json, "activeTime");
            }
            personDetail.friendRemarks = json.optString("remark");
            personDetail.eid = json.optString("eid");
            personDetail.greeted = BaseResponse2.optInt(json, "greeted");
            personDetail.clientId = BaseResponse2.optString(json, "clientId");
            //	获取头像
            personDetail.photoUrl = BaseResponse2.optString(json, "photoUrl");
            personDetail.photoId = BaseResponse2.optString(json, "photoId");
            // Recomputed from the URL, so photoId ends up as the URL's MD5, or empty when the URL
            // is blank.
            personDetail.photoId = StringUtil.isNullOrBlank(personDetail.photoUrl) ? "" : Md5.md5(personDetail.photoUrl);
            // This value is replaced by the status decoding below whenever the JSON has a status
            // key.
            personDetail.hasOpened = BaseResponse2.optBoolean(json, "hasOpened") ? 1 : 0;
            if (json.has("state") && !json.isNull("state")) {
                personDetail.state = BaseResponse2.optInt(json, "state");
            } else {
                personDetail.state = 2;
            }

            if (json.has("status")) {
                int s = BaseResponse2.optInt(json, "status");
                // 0表示未开通
                if (s == 0) {
                    personDetail.hasOpened = -1;
                } else {
                    // Bit 1 of status becomes bit 0 here and bit 3 becomes bit 2: status 10
                    // (binary 1010) gives 5, so hasOpened() and isPublicAccount() are both true.
                    personDetail.hasOpened = s >> 1;
                }
            }
            personDetail.status = BaseResponse2.optInt(json, "status");
            // menuStr keeps the raw menu value, while the loop below parses each element into
            // menu.
            personDetail.menuStr = BaseResponse2.optString(json, "menu");
            // 菜单
            if (json.has("menu") && !json.isNull("menu")) {
                // getJSONArray throws when menu is not an array, and parse passes that exception
                // to its caller.
                JSONArray jsonArray = json.getJSONArray("menu");
                for (int i = 0; i < jsonArray.length(); i++) {
                    personDetail.menu.add(AppMenuNode.parse(jsonArray.getJSONObject(i)));
                }
            }
            if (json.has("subscribe")) {
                // Mapped the other way from the flags below: true stores 0 and false stores 1.
                personDetail.subscribe = BaseResponse2.optBoolean(json, "subscribe") ? 0 : 1;
            }
            if (json.has("hisNews")) {
                personDetail.hisNews = BaseResponse2.optBoolean(json, "hisNews") ? 1 : 0;
            }
            if (json.has("fold")) {
                personDetail.fold = BaseResponse2.optBoolean(json, "fold") ? 1 : 0;
            }
            if (json.has("manager")) {
                personDetail.manager = BaseResponse2.optBoolean(json, "manager") ? 1 : 0;
            }
            //是否为企业管理员/或应用管理员
            if (json.has("isAdmin") && personDetail.isPublicAccount() == false) {//由于isPublicAccount方法依赖于hasOpened字段，所以判断入口依赖post存在顺序
                // For a public account isAdmin is ignored, and manager keeps the value read from
                // the manager key.
                personDetail.manager = json.optInt("isAdmin", 0);
            }
            personDetail.remind = BaseResponse2.optBoolean(json, "remind");
            // 可发送信息
            personDetail.reply = BaseResponse2.optBoolean(json, "reply") ? 1 : 0;
            // 是否可取消关注
            personDetail.canUnsubscribe = BaseResponse2.optBoolean(json, "canUnsubscribe") ? 1 : 0;

            personDetail.note = BaseResponse2.optString(json, "note");
            //微博中人员标识
            personDetail.wbUserId = BaseResponse2.optString(json, "wbUserId");
            //外部联系人类型 0 非外部联系人 ，非0 外部联系人
            personDetail.partnerType = BaseResponse2.optInt(json, "partnerType");
            personDetail.oid = json.optString("oid");
            // Falls back to the oId key when oid is blank.
            if (StringUtil.isBlank(personDetail.oid)) {
                personDetail.oid = json.optString("oId");
            }
            personDetail.orgId = json.optString("orgId");
            personDetail.extstatus = json.optInt("extStatus");
        } else// 从缓存取数据
        {
            personDetail = Cache.getPersonDetail(BaseResponse2.optString(json, "id"));
            // Only pinyin is cleared on the object the cache returned; every other field is the
            // cache's.
            personDetail.pinyin = "";
        }

        return personDetail;
    }

    public static PersonDetail parseOrgPerson(JSONObject json) throws Exception {
        // Starts from the cached record for personId and overwrites only the photo URL and job
        // title. The two flags below are only ever set to true here, never back to false.
        PersonDetail personDetail = Cache.getPersonDetail(json.optString("personId"));
        personDetail.photoUrl = json.optString("photoUrl");
        personDetail.jobTitle = json.optString("job");
        if (json.optString("orgUserType").equals("1"))
            personDetail.isDeptLeader = true;
        if (json.optString("isPartJob").equals("1"))
            personDetail.isPartTimeJob = true;
        return personDetail;
    }

    /**
     * Reads the given person's company, not this object's, as a JSON string; an empty company or
     * unparsable JSON gives 0.
     */
    public int getExtPersonCompanyVipType(PersonDetail person) {
        int vipType = 0;
        if (person != null && !StringUtil.isNullOrBlank(person.company)) {
            String jsonStr = person.company;
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
                vipType = jsonObj.optInt("vipType");
            } catch (Exception e) {
            }
        }
        return vipType;
    }

    /**
     * Same parsing as getExtPersonCompanyVipType, returning isAuth, or false when company is empty
     * or not valid JSON.
     */
    public boolean isExtPersonCompanyAuth(PersonDetail person) {
        if (person != null && !StringUtil.isNullOrBlank(person.company)) {
            String jsonStr = person.company;
            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(jsonStr);
                return jsonObj.optBoolean("isAuth");
            } catch (Exception e) {
            }
        }
        return false;
    }

    public boolean hasOpened() {
        return (hasOpened & 1) == 1;
    }

    public boolean isPublicAccount() {
        // The >= 0 check keeps the -1 value, whose bits are all set, from reading as a public
        // account.
        return hasOpened >= 0 && (hasOpened >> 2 & 1) == 1;
    }

    /**
     * Bit 0 of status marks active and bit 2 marks favourited, so status 5 is both.
     */
    public boolean isAcitived() {
        return (status & 1) == 1;
    }

    public boolean isFavorited() {
        return (status >> 2 & 1) == 1;
    }

    /**
     * 是否能共享给公司内部或者外部人员
     */
    public boolean isCanShare() {
        // Any account that is not public can be shared; a public one needs share code 0, 2 or 3.
        return !isPublicAccount() || isCanShareInside() || isCanShareOutside();
    }

    public boolean isCanShareOutside() {
        return share == 0 || share == 3;
    }

    public boolean isCanShareInside() {
        return share == 0 || share == 2;
    }

    /**
     * 判断是不是外部联系人
     */
    public boolean isExtPerson() {
        return id != null && id.endsWith(ServerConfig.fileExtension);
    }

    /**
     * 判断是否外部联系人好友,extstatus字段：not_exist：0，is_friend：1，is_push：2
     */
    public boolean isExtFriend() {
        return extstatus == 1;
    }

    /**
     * The lists are cleared first so repeated calls rebuild rather than append; items of any other
     * type are dropped.
     */
    public void setPersonContactsByType() {
        mobilePhone.clear();
        phone.clear();
        email.clear();
        /**
         * 移动号码 固话 邮箱地址
         type 1,2,3
         */
        for (ContactItem item : contacts) {
            if (item.type == 3)
                email.add(item.value);
            else if (item.type == 1)
                mobilePhone.add(item.value);
            else if (item.type == 2)
                phone.add(item.value);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof PersonDetail) {
            PersonDetail d = (PersonDetail) o;
            // Two records are equal only when both ids are non-empty and match; with either id
            // empty the result is false.
            if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(d.id)) {
                return id.equals(d.id);
            } else {
                return false;
            }


        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Equal ids give equal hashes; with an empty id it falls back to the inherited hash.
        return TextUtils.isEmpty(id) ? super.hashCode() : id.hashCode();
    }
}
