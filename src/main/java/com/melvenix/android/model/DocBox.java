/*
 * Models a document folder parsed from JSON, with public fields that callers read directly. Both
 * parsing constructors funnel into constructJson. getKdDocInfo turns a folder into a DocInfo
 * carrying its id, name and update time, and DocListResult builds one DocBox per element of its
 * folder array.
 */
package com.melvenix.android.model;

import com.melvenix.android.exception.WeiboException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocBox implements Serializable{

	private static final long serialVersionUID = 7536359066205875255L;
	public int fileNum;
	public String childBoxs; 
	public int boxType;
	public long size;
	public String fatherId;
	public String docLogs; 
	public String networkId; 
	public String boxName; 
	public String userId;
	/**
	 * Starts as an empty list and is replaced only when the JSON array has at least one element,
	 * so parsing never leaves it null.
	 */
	public List<String> fileIds = new ArrayList<String>();
	public String createTime; 
	public String updateTime; 
	public String id; 
	public String tenantId; 
	
	  public DocBox() {
	  }
	public DocBox(final String jsonText) throws WeiboException {
	        JSONObject json;
	        try {
	            json = new JSONObject(jsonText);
	        } catch (JSONException jsone) {
	            throw new WeiboException(jsone.getMessage() + ":" + jsonText, jsone);
	        }
	        constructJson(json);
	    }

	    public DocBox(final JSONObject json) throws WeiboException {
	        constructJson(json);
	    }

	    /**
	     * A null json leaves every field at its default: null strings, 0 for numbers and the
	     * initial empty fileIds list.
	     */
	    private void constructJson(final JSONObject json) throws WeiboException {
	        if (json != null){
	        	fileNum = json.optInt("fileNum");
	        	// childBoxs and docLogs keep the text optString returns, even when the JSON holds
	        	// an array or object under those keys.
	        	childBoxs = json.optString("childBoxs"); 
	        	boxType = json.optInt("boxType");
	        	size = json.optLong("size");
	        	fatherId = json.optString("fatherId");
	        	docLogs = json.optString("docLogs"); 
	        	networkId = json.optString("networkId"); 
	        	boxName = json.optString("boxName"); 
	        	userId = json.optString("userId");
	        	JSONArray fileIdsArray = json.optJSONArray("fileIds");
		        if (fileIdsArray != null && fileIdsArray.length() > 0){
		        	fileIds = new ArrayList<String>();
		        	for (int j = 0; j < fileIdsArray.length(); j++) {
		        		String fileId = fileIdsArray.optString(j);
		        		if (fileId != null) {
		        			fileIds.add(fileId);
		        		}
		        	}
		        }
	        	// Both times stay as unparsed strings; getKdDocInfo passes updateTime through
	        	// as-is.
	        	createTime = json.optString("createTime"); 
	        	updateTime = json.optString("updateTime"); 
	        	id = json.optString("id"); 
	        	tenantId = json.optString("tenantId"); 
	        }	       
	    }
	    
	    /**
	     * Copies id, boxName and updateTime into fileID, fileName and time, and sets isConcration,
	     * which DocInfo.constructJson never sets. Every other DocInfo field keeps its default.
	     */
	    public static DocInfo getKdDocInfo(DocBox box) {
	    	DocInfo info = new DocInfo();
	    	info.fileID = box.id;
	    	info.fileName = box.boxName;
	    	info.time = box.updateTime;
	    	info.isConcration = true;
	    	
	    	return info;
	    }
}
