/*
 * Parses a "data" array of person objects into PersonInfo entries, then copies the first entry's
 * fields into this response. persons stays null when data is missing or not an array, and is an
 * empty list when data is an empty array. In both cases the single-person fields keep their
 * defaults, with status staying 0.
 */
package com.dornemex.eas.eclite.message.openaccess;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.model.PartTimeJob;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.net.BaseResponse2;

public class PersonDetailResponse extends BaseResponse2 {
	private String id; // 用户唯一标识
    private String name; // 名称
    private String jobTitle;
    private String department;
    private String photoId;
    private String photoUrl;
    private String defaultPhone;
    private String fullPinyin;
    private int status = 0;
    private List<ContactItem> contacts = new LinkedList<ContactItem>();
    /**公司id*/
    private String orgId;
    /**英文名字*/
    public String eName;
    
    public List<ContactItem2> mLoginContacts;
    
    public List<PartTimeJob> mParttimeJobs;
    
    public String wbUserId;
	
    public List<PersonInfo> persons;

	/**
	 * The login-contact and part-time-job lists are assigned by reference, so this response and
	 * the PersonInfo share the same list objects.
	 */
	private void copyFrom(PersonInfo person) {
		this.id = person.id;
		this.name = person.name;
		this.jobTitle = person.jobTitle;
		this.department = person.department;
		this.photoId = person.photoId;
		this.photoUrl = person.photoUrl;
		this.defaultPhone = person.defaultPhone;
		this.fullPinyin = person.fullPinyin;
		this.status = person.status;
		this.orgId = person.orgId;
		this.eName = person.eName;
		this.mLoginContacts = person.mLoginContacts;
		this.mParttimeJobs = person.mParttimeJobs;
		this.wbUserId = person.wbUserId;
	}
	@Override
	protected void parseData(JSONObject response) throws Exception {
		
		JSONArray data = response.optJSONArray("data");
		if(data != null){
			persons = new ArrayList<PersonInfo>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject p = data.optJSONObject(i);
				// optJSONObject returns null for non-object elements, and those are skipped.
				// Example: [p1, 5, p2] gives persons of size 2, with the fields copied from p1.
				if(p != null){
					PersonInfo pi = new PersonInfo(p);
					persons.add(pi);
				}
			}
			if(persons != null && !persons.isEmpty()){
				PersonInfo p = persons.get(0);
				copyFrom(p);
			}
		}
		
	}

}
