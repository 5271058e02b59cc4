/*
 * Server person record copied field by field from JSON, where missing string keys read as empty
 * strings and missing numbers as 0. Its contact array is split into login contacts and other
 * contacts by each item's type, and part-time jobs are parsed by PartTimeJob; both contact lists
 * stay null when the JSON has no contact array. getAllContacts merges the two lists, and
 * parserToPerson maps a subset of the fields onto a new PersonDetail.
 */
package com.dornemex.eas.eclite.model;

import com.dornemex.eas.eclite.ui.util.Md5;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonInfo implements Serializable {
    public String birthday;//生日
    public String phone;
    public String fullPinyinCode;//姓名拼音全称缩写
    public String lastUpdateTime;
    public String eid;
    public String phones;
    public int gender;
    public String firstPinyin;
    public String officePhone2;
    public String officePhone1;
    public String orgInfoId;
    public String emails;
    public String weights;
    public String email;
    public String activeTime;

    public int isAdmin; // 是否为管理员：0：否，1：是
    public int status = 0;
    public String wbNetworkId;
    public String oId;
    public int orgUserType;
    public String openId;
    public String id;
    public String name;
    public String jobTitle;
    public String department;
    public String photoId;
    public String photoUrl;
    public String defaultPhone;
    public String fullPinyin;

    public String orgId;
    public String eName;

    /**
     * Contacts whose type is anything but "O"; filled only by the JSON constructor.
     */
    public List<ContactItem2> mLoginContacts;

    /**
     * Contacts whose type is "O".
     */
    public List<ContactItem2> mOtherContacts;


    public List<PartTimeJob> mParttimeJobs;

    public String wbUserId;

    public PersonInfo() {
    }

    public PersonInfo(JSONObject json) {
        this.birthday = json.optString("birthday");
        this.phone = json.optString("phone");
        this.fullPinyinCode = json.optString("fullPinyinCode");
        this.lastUpdateTime = json.optString("lastUpdateTime");
        this.eid = json.optString("eid");
        this.phones = json.optString("phones");
        this.gender = json.optInt("gender");
        this.firstPinyin = json.optString("firstPinyin");
        this.officePhone2 = json.optString("officePhone2");
        this.officePhone1 = json.optString("officePhone1");
        this.orgInfoId = json.optString("orgInfoId");
        this.emails = json.optString("emails");
        this.weights = json.optString("weights");
        this.email = json.optString("email");
        this.activeTime = json.optString("activeTime");
        this.isAdmin = json.optInt("isAdmin");
        this.wbNetworkId = json.optString("wbNetworkId");
        this.oId = json.optString("oId");
        this.orgUserType = json.optInt("orgUserType");
        this.openId = json.optString("openId");
        this.id = json.optString("id");
        this.name = json.optString("name");
        this.jobTitle = json.optString("jobTitle");
        this.department = json.optString("department");
        this.photoId = json.optString("photoId");
        this.photoUrl = json.optString("photoUrl");
        this.defaultPhone = json.optString("defaultPhone");
        this.fullPinyin = json.optString("fullPinyin");
        this.status = json.optInt("status");
        this.orgId = json.optString("orgId");
        this.eName = json.optString("eName");

        //联系方式
        JSONArray contact = json.optJSONArray("contact");
        if (contact != null) {
            mLoginContacts = new ArrayList<ContactItem2>();
            mOtherContacts = new ArrayList<ContactItem2>();
            // 添加个人基本联系方式
            for (int i = 0; i < contact.length(); i++) {
                JSONObject o = contact.optJSONObject(i);
                if (o != null) {
                    ContactItem2 item = ContactItem2.parse(o);
                    if (item != null)
                        if ("O".equals(item.type)) {
                            mOtherContacts.add(item);
                        } else {
                            mLoginContacts.add(item);
                        }
                }
            }
        }

        JSONArray parttimejob = json.optJSONArray("parttimejob");
        if (parttimejob != null) {
            // Left null when the parttimejob key is missing or not an array.
            this.mParttimeJobs = PartTimeJob.getParttimejobFromJson(parttimejob);
        }
        this.wbUserId = json.optString("wbUserId");

    }


    /**
     * With login contacts present the result is a new list, logins first then others; otherwise it
     * is mOtherContacts itself, which may be null, so changes to the result change that field.
     */
    public List<ContactItem2> getAllContacts() {
        List<ContactItem2> l = null;
        if (mLoginContacts != null && !mLoginContacts.isEmpty()) {
            // 复制一份，避免多次调用时重复追加
            l = new ArrayList<ContactItem2>(mLoginContacts);
            if (mOtherContacts != null && !mOtherContacts.isEmpty()) {
                l.addAll(mOtherContacts);
            }
        } else {
            l = mOtherContacts;
        }

        return l;
    }

    /**
     * Name, default phone, department and job title are trimmed, with null becoming empty;
     * PersonDetail fields not set here keep their defaults.
     */
    public PersonDetail parserToPerson(PersonDetail previousPerson) {
        PersonDetail pd = new PersonDetail();
        pd.id = this.id;
        pd.name = (this.name != null ? this.name.trim() : "");
        pd.pinyin = this.fullPinyin;
        pd.defaultPhone = (this.defaultPhone != null ? this.defaultPhone.trim() : "");
        pd.department = (this.department != null ? this.department.trim() : "");
        pd.jobTitle = (this.jobTitle != null ? this.jobTitle.trim() : "");
        pd.photoUrl = this.photoUrl;
        // isAdmin goes into manager, the same field PersonDetail.parse fills from isAdmin.
        pd.manager = this.isAdmin;
        pd.wbUserId = this.wbUserId;
        if (pd.photoUrl != null) {
            // photoId is derived from the URL rather than copied from this object's photoId.
            pd.photoId = Md5.md5(pd.photoUrl);
        }

        if (previousPerson != null) {
            // Only status is carried over from the previous record, so isAcitived and isFavorited
            // answer as they did for it.
            pd.status = previousPerson.status;
        }

        return pd;
    }
}
