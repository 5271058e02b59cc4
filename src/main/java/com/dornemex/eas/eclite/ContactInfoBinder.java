/*
 * Answers the remote person lookup: it searches contacts by name, takes the first match, loads
 * that person's full record from the cache by id, and copies the id, name, department and job
 * title into a PersonInfo.
 */
package com.dornemex.eas.eclite;

import com.dornemex.eas.eclite.aidl.PersonInfo;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.search.PersonSearcher;

import java.util.List;

class ContactInfoBinder extends com.dornemex.eas.eclite.aidl.AidlServerService.Stub {
	final AidlServerService service;
	
	ContactInfoBinder(AidlServerService service)	{
		this.service = service;
	}
	
	@Override
	public PersonInfo getPersonInfo(String name) {
		try {
			List<ContactSummary> result = PersonSearcher.getInstance().searchByName(name);
			// The caller gets null when there is no match, or when any exception is thrown during
			// the search, the cache lookup or the copying; the exception is only printed.
			if(!result.isEmpty()) {
				ContactSummary cs = result.get(0);
				PersonDetail detail = Cache.getPersonById(cs.getId());
				PersonInfo info = new PersonInfo();
				info.id = detail.id;
				info.name = detail.name;
				info.orgName = detail.department;
				info.positionName = detail.jobTitle;
				return info;
			}
		}
		catch(Exception e) {e.printStackTrace();}
		return null;
	}

}
