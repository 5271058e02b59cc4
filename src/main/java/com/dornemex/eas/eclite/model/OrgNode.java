/*
 * Represents a node of an organization tree: id, parent id, name, person count, weight, leaf flag
 * and partner type. Both factories use Gson to rebuild the node from JSON text, either from a
 * string or from the "json" column of a cursor's current row.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;

import java.io.Serializable;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;

public class OrgNode extends JsonModel implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public String parentId;
	public String name;
	/**
	 * personCount and weight are kept as strings, so any numeric use needs conversion by the
	 * caller.
	 */
	public String personCount;
	public String weight;
	public boolean isLeaf;
	public int partnerType;
	
	public static OrgNode fromCursor(Cursor cursor) {
		// The cursor must already be on a row. The JSON keys must match these public field names
		// for Gson to fill them, and null JSON text yields a null node.
		String json = cursor.getString(cursor.getColumnIndex("json"));
		Gson gson = new Gson();
		return gson.fromJson(json, OrgNode.class);
	}
	
	public static OrgNode fromJson(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, OrgNode.class);
	}
	
	public String getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}

	public String getParentId() {
		return parentId;
	}
	public String getPersonCount() {
		return personCount;
	}
	public String getWeight() {
		return weight;
	}
	public boolean isLeaf() {
		return isLeaf;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
}
