/*
 * A plain holder that ContactListResponse fills, either directly or through setters, with an
 * entry's eid, name, network and user ids, status and parsed PersonBrief list.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import com.dornemex.eas.eclite.model.PersonBrief;

/**
 * 第三方openAPI获取通讯录 数据model
 */
public class OpenContactModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 and is changed only through setMsg_count; the contact parsers never set it.
     */
    public long msg_count = 0;
    public String name;
    /**
     * Marked transient, so serializing the model drops the person list. After deserialization the
     * field is null rather than an empty list, because field initializers do not run then.
     */
    public transient List<PersonBrief> personModels = new LinkedList<PersonBrief>();

    /**
     * Holds the entry's eid from the reply, not its userId.
     */
    public String id;

    /**
     * 本人网络id
     */
    public String wbNetworkId;
    public String userId;

    /**
     * 用户状态 1:正常，3:停用
     */
    public int status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWbNetworkId() {
        return wbNetworkId;
    }

    public void setWbNetworkId(String wbNetworkId) {
        this.wbNetworkId = wbNetworkId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public long getMsg_count() {
        return msg_count;
    }

    public void setMsg_count(long msg_count) {
        this.msg_count = msg_count;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<PersonBrief> getPersonModels() {
        return personModels;
    }

    /**
     * Replaces the list reference, so later changes to the caller's list show up here.
     */
    public void setPersonModels(List<PersonBrief> personModels) {
        this.personModels = personModels;
    }

}
