/*
 * Parses who has and has not read a message: parseData fills unreadUsers and readUsers from string
 * arrays under "data" and records the unread count and the SMS-notify flag.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.support.net.BaseResponse2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageReadDetailResponse extends BaseResponse2 {
    
    private List<String> unreadUsers = new ArrayList<String>();
    private List<String> readUsers = new ArrayList<String>();
    private int unreadUserCount = 0;
    /**
     * true survives only when "data" is missing or null; once data is parsed, optBoolean turns a
     * missing smsNotify into false.
     */
    public boolean smsNotify = true;

    @Override
    protected void parseData(JSONObject data) throws Exception {
        // Without data both lists stay empty and unreadUserCount stays 0.
        if(!data.has("data") || data.isNull("data")){
            return;
        }
        data = data.getJSONObject("data");
        // A missing count reads as 0, which skips the unread array even if the server sent one.
        unreadUserCount = data.optInt("unreadUserCount");
        smsNotify = data.optBoolean("smsNotify");
        // unreadUsers is filled only when unreadUserCount > 0, and then that array is required
        // or getJSONArray throws. readUsers is filled whenever the server sent it.
        if(unreadUserCount>0){
            JSONArray unread = data.getJSONArray("unreadUsers");
            for(int i=0;i<unread.length();i++){
                String userId = unread.getString(i);
                unreadUsers.add(userId);
            }
        }
        // A missing readUsers array leaves the list empty; each element is read with getString.
        JSONArray read = data.optJSONArray("readUsers");
        if(read != null){
            for(int i=0;i<read.length();i++){
                String userId = read.getString(i);
                readUsers.add(userId);
            }
        }
    }

    /**
     * @return the unreadUsers
     */
    public List<String> getUnreadUsers() {
        return unreadUsers;
    }

    /**
     * @return the readUsers
     */
    public List<String> getReadUsers() {
        return readUsers;
    }

    /**
     * @return the unreadUserCount
     */
    public int getUnreadUserCount() {
        return unreadUserCount;
    }

}
