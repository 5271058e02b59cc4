/*
 * Parses an organization-tree reply into this node's id, name and parent, its child units and its
 * people, then writes the parsed people to PersonCacheItem. parseData fills the child-node list,
 * the personIds list, managers and employees split by orgUserType, and a separate unallotted list;
 * the getters return those lists themselves. setFromCheckIn must be called before parsing, since
 * it filters people inside the loops. The lists are never cleared, so parsing twice appends to
 * them.
 */
package com.dornemex.eas.eclite.message;

import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.OrgNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrgTreeResponse
        extends BaseResponse2 {
    private List<OrgNode> children = new LinkedList();
    private String id;
    private String name;
    private String parentId;
    private ArrayList<String> personIds = new ArrayList();
    private ArrayList<PersonDetail> employees = new ArrayList();
    private ArrayList<PersonDetail> managers = new ArrayList();
    private ArrayList<PersonDetail> unallottedPersons = new ArrayList();
    private boolean noData = false;
    private String parentName;
    private boolean isFromCheckIn = false;

    public OrgTreeResponse() {
    }

    @Override
    protected void parseData(JSONObject json) throws Exception {
        JSONObject data = json.optJSONObject("data");
        // An absent data object stops parsing before any cache write, leaving every list empty and
        // the names null.
        if ((data == null) || ("null".equals(data.toString()))) {
            this.noData = true;
            return;
        }
        this.id = data.optString("id");
        this.name = data.optString("name");
        this.parentId = data.optString("parentId");
        this.parentName = data.optString("parentName");
        // Android's optString returns the text "null" for a JSON null, so parentId is turned into
        // a real null; id, name and parentName are not.
        if ("null".equals(this.parentId)) {
            this.parentId = null;
        }
        // Each child becomes an OrgNode under this node's id; entries with a blank name are
        // dropped.
        if ((data.has("children")) && (!data.isNull("children"))) {
            JSONArray childrenList = data.getJSONArray("children");
            for (int i = 0; i < childrenList.length(); i++) {
                JSONObject userNode = childrenList.getJSONObject(i);
                OrgNode node = new OrgNode();
                node.id = userNode.optString("id");
                node.name = userNode.optString("name");
                node.personCount = userNode.optString("personCount");
                node.parentId = this.id;
                node.partnerType = userNode.optInt("partnerType");
                if (!StringUtil.isBlank(node.name)) {
                    this.children.add(node);
                }
            }
        }
        // getJSONArray throws when personInfos is present but not an array, which aborts parsing
        // before the cache writes; a failure inside one entry is caught per item, so only that
        // person is skipped.
        if (data.has("personInfos")) {
            JSONArray personInfos = data.getJSONArray("personInfos");
            for (int i = 0; i < personInfos.length(); i++) {
                try {
                    JSONObject userNode = personInfos.getJSONObject(i);
                    // Outside check-in every entry is kept; in check-in mode an entry needs a
                    // non-blank account.
                    if ((!this.isFromCheckIn) || (!StringUtil.isBlank(optString(userNode, "account")))) {
                        this.personIds.add(userNode.optString("id"));

                        PersonDetail person = new PersonDetail();
                        person.id = userNode.optString("id");
                        // hasOpened starts from the boolean, but a status field overrides it:
                        // status 0 gives -1, otherwise status shifted right by one, so 1 gives 0,
                        // 2 or 3 give 1 and 4 gives 2.
                        person.hasOpened = (optBoolean(userNode, "hasOpened") ? 1 : 0);
                        if (userNode.has("status")) {
                            int status = optInt(userNode, "status");
                            if (status == 0) {
                                person.hasOpened = -1;
                            } else {
                                person.hasOpened = (status >> 1);
                            }
                        }
                        person.status = userNode.optInt("status");
                        person.photoId = userNode.optString("photoId");
                        person.orgUserType = userNode.optInt("orgUserType");
                        person.name = userNode.optString("name");
                        person.photoUrl = userNode.optString("photoUrl");
                        person.oid = userNode.optString("oid");
                        person.jobTitle = userNode.optString("jobTitle");
                        person.partnerType = userNode.optInt("partnerType");
                        person.manager = userNode.optInt("isAdmin");

                        person.wbUserId = userNode.optString("wbUserId");
                        person.oid = userNode.optString("oid");
                        if (userNode.optString("isPartJob").equals("1")) {
                            person.isPartTimeJob = true;
                        }
                        // Only orgUserType 1 goes to managers; any other value, a missing one read
                        // as 0 included, goes to employees.
                        if (person.orgUserType == 1) {
                            this.managers.add(person);
                        } else {
                            this.employees.add(person);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Unallotted people use the same filter and hasOpened rule, but orgUserType and
        // partnerType are not read and their ids are not added to personIds.
        if ((data.has("unallotPersons")) && (data.optJSONArray("unallotPersons") != null)) {
            JSONArray personInfos = data.optJSONArray("unallotPersons");
            for (int i = 0; i < personInfos.length(); i++) {
                try {
                    JSONObject userNode = personInfos.getJSONObject(i);
                    if ((!this.isFromCheckIn) || (!StringUtil.isBlank(optString(userNode, "account")))) {
                        PersonDetail person = new PersonDetail();
                        person.id = userNode.optString("id");
                        person.hasOpened = (optBoolean(userNode, "hasOpened") ? 1 : 0);
                        if (userNode.has("status")) {
                            int status = optInt(userNode, "status");
                            if (status == 0) {
                                person.hasOpened = -1;
                            } else {
                                person.hasOpened = (status >> 1);
                            }
                        }
                        person.status = userNode.optInt("status");
                        person.photoId = userNode.optString("photoId");
                        person.name = userNode.optString("name");
                        person.photoUrl = userNode.optString("photoUrl");
                        person.jobTitle = userNode.optString("jobTitle");
                        person.manager = userNode.optInt("isAdmin");
                        person.wbUserId = userNode.optString("wbUserId");
                        person.oid = userNode.optString("oid");
                        if (userNode.optString("isPartJob").equals("1")) {
                            person.isPartTimeJob = true;
                        }
                        this.unallottedPersons.add(person);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Each list is cached after both loops, so the cache sees only people that passed the
        // check-in filter.
        PersonCacheItem.insertOrUpdate(this.employees);
        PersonCacheItem.insertOrUpdate(this.managers);
        PersonCacheItem.insertOrUpdate(this.unallottedPersons);
    }

    /**
     * Runs parseData directly on a JSONObject the caller already holds.
     */
    public void parse(JSONObject json) throws Exception {
        parseData(json);
    }

    public ArrayList<PersonDetail> getUnallottedPersons() {
        return this.unallottedPersons;
    }

    public String getParentName() {
        return this.parentName;
    }

    public ArrayList<PersonDetail> getEmployees() {
        return this.employees;
    }

    public ArrayList<PersonDetail> getManagers() {
        return this.managers;
    }

    public ArrayList<String> getPersonIds() {
        return this.personIds;
    }

    public List<OrgNode> getChildren() {
        return this.children;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getParentId() {
        return this.parentId;
    }

    /**
     * Takes effect only if set before parse or parseData.
     */
    public void setFromCheckIn(boolean isFromCheckIn) {
        this.isFromCheckIn = isFromCheckIn;
    }
}
