/*
 * Public account model filled from an org.json object: its id, name, photo url, a photo id and the
 * list of member ids, with a membership check on that list.
 */
package com.dornemex.eas.eclite.model.publicaccount;

import com.dornemex.eas.eclite.photo.HeaderController.PhotoItem;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.Md5;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicAccount extends PhotoItem {
	private static final long serialVersionUID = 1L;
	private String name;
	private String publicId;
	private List<String> memberIds;
	
	/**
	 * Fields are filled in order inside one try block: if "memberIds" is missing or not an array,
	 * getJSONArray throws, the catch ignores it, and memberIds stays null, so isInMember would
	 * then throw a NullPointerException. The photoId read from JSON is replaced straight away by
	 * the MD5 of photoUrl, or "" when the url is blank.
	 */
	public static PublicAccount parse(JSONObject o){
		PublicAccount pc = new PublicAccount();
		try{
			pc.publicId = BaseResponse2.optString(o, "publicId");
			pc.name = BaseResponse2.optString(o, "name");
			pc.photoUrl = BaseResponse2.optString(o, "photoUrl");
			pc.photoId = BaseResponse2.optString(o, "photoId");
			pc.photoId = StringUtil.isNullOrBlank(pc.photoUrl)?"":Md5.md5(pc.photoUrl);
			JSONArray ids = o.getJSONArray("memberIds");
			pc.memberIds = new LinkedList<String>();
			for(int i=0,len=ids.length();i<len;i++){
				pc.memberIds.add(ids.getString(i));
			}
		}catch(Exception e){
			
		}
		return pc;
	}
	
	public List<String> getMemberIds(){
		return memberIds;
	}
	
	public String getName(){
		return this.name;
	}

	public String getPhotoId() {
		return photoId;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getPublicId(){
		return this.publicId;
	}
	
	public boolean isInMember(String pid){
		// Exact string match of pid against the member ids.
		return memberIds.contains(pid);
	}
}
