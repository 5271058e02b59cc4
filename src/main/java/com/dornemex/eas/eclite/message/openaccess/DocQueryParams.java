/*
 * Collects document query settings into a JSON object whose text getParamsJson returns. It also
 * builds a full URL from the configured HTTP base URL plus a suffix. Each setter stores its value
 * in a field and writes the same value under its key, so the JSON holds only the keys set so far.
 * A later call for the same key replaces the earlier value. setQryType writes only to the JSON.
 */
package com.dornemex.eas.eclite.message.openaccess;

import org.json.JSONException;
import org.json.JSONObject;

import com.melvenix.android.config.ServerConfig;

public class DocQueryParams
{
	private String dedicatorId;

	private String docBoxId;

	private String filter;

	private String threadId;

	private String networkId;

	private String fileID;

	private String fileExt;

	private String type;

	private boolean desc;

	private int sort;

	private int pageIndex;

	private int pageSize;

	private String url;

	private JSONObject params;

	private String baseSuffix;

	/**
	 * With one argument, the same string serves as both url and baseSuffix.
	 */
	public DocQueryParams(String u)
	{
		this(u, u);
	}

	public DocQueryParams(String u, String baseSuffix)
	{
		url = u;
		this.baseSuffix = baseSuffix;
		params = new JSONObject();
	}

	
	/**
	 * The base URL and baseSuffix are joined with no separator added, so the suffix must carry any
	 * needed slash; url plays no part.
	 */
	public String getFullUrl(){
		
		return ServerConfig.getHttpBaseUrl()+baseSuffix;
	}
	
	/**
	 * Example: after setPageIndex(1) and setPageSize(20) this returns
	 * {"pageIndex":1,"pageSize":20}, with key order not fixed.
	 */
	public String getParamsJson()
	{
		return params.toString();
	}

	public void setDesc(boolean desc) throws JSONException
	{
		this.desc = desc;
		params.put("desc", this.desc);
	}

	public void setPageIndex(int pageIndex) throws JSONException
	{
		this.pageIndex = pageIndex;
		params.put("pageIndex", this.pageIndex);
	}

	public void setSort(int sort) throws JSONException
	{
		this.sort = sort;
		params.put("sort", this.sort);
	}

	public void setQryType(int qryType) throws JSONException
	{
		params.put("qryType", qryType);
	}

	/**
	 * Passing null to a string setter removes that key from the JSON, while the field becomes
	 * null.
	 */
	public void setDocBoxId(String docBoxId) throws JSONException
	{
		this.docBoxId = docBoxId;
		params.put("docBoxId", this.docBoxId);
	}

	public void setFileId(String fileId) throws JSONException
	{
		this.fileID = fileId;
		params.put("fileId", this.fileID);
	}

	public void setFilter(String filter) throws JSONException
	{
		this.filter = filter;
		params.put("filter", this.filter);
	}

	public void setThreadId(String threadId) throws JSONException
	{
		this.threadId = threadId;
		params.put("threadId", this.threadId);
	}

	public void setDedicatorId(String dedicatorId) throws JSONException
	{
		this.dedicatorId = dedicatorId;
		params.put("dedicatorId", this.dedicatorId);
	}

	public void setFileExt(String fileExt) throws JSONException
	{
		this.fileExt = fileExt;
		params.put("fileExt", this.fileExt);
	}

	public void setNetworkId(String networkId) throws JSONException
	{
		this.networkId = networkId;
		params.put("networkId", this.networkId);
	}

	public void setPageSize(int pageSize) throws JSONException
	{
		this.pageSize = pageSize;
		params.put("pageSize", this.pageSize);
	}

	
	public void setType(String type) throws JSONException
	{
		this.type = type;
		params.put("type", this.type);
	}

}
