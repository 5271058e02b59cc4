/*
 * Describes the HTTP request FileDownloader sends for one document. A document without a fileID is
 * fetched with GET from its own fileDownloadUrl. One with a fileID is POSTed as a JSON body of
 * fileId and networkId to the server base URL plus the downloader's relativeUrl.
 */
package com.dornemex.eas.eclite.download;

import com.melvenix.android.config.ServerConfig;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.DocInfo;
import com.dornemex.eas.eclite.support.net.http.ApiRequest;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class FileDownloadRequest extends ApiRequest {
    final FileDownloader downloader;
    final DocInfo fileInfo;
    FileDownloadRequest(FileDownloader downloader, DocInfo fileInfo){
        this.downloader = downloader;
        this.fileInfo = fileInfo;
    }
    @Override
    public Map<String, String> getParams() {
        // There are no form parameters; all request data travels in the JSON body.
        return null;
    }
    @Override
    public HttpMethod getMethod() {
        return StringUtil.isBlank(fileInfo.fileID)?HttpMethod.GET:HttpMethod.POST;
    }
    @Override
    public BodyType getBodyType() {
    	return BodyType.JSON;
    }
    @Override
    public String getBody() {
    	
	JSONObject jsObj = null;
	// A JSONException from put is only printed, and the body keeps whatever fields were added
	// before it.
	try {
	    jsObj = new JSONObject();
	    jsObj.put("fileId",  fileInfo.fileID);
	    jsObj.put("networkId",  UserPrefs.getNetworkId());
	} catch (JSONException e1) {
	    e1.printStackTrace();
	}
	return jsObj==null?"":jsObj.toString();
	
    }
    /**
     * relativeUrl is read from the downloader at call time, so it must be set through the
     * four-argument constructor whenever fileID is non-blank.
     */
    @Override
    public String getUrl() {
    	//没有fileID时直接使用下载地址，否则拼接服务器地址与相对路径
    	return StringUtil.isBlank(fileInfo.fileID)?fileInfo.fileDownloadUrl:ServerConfig.getHttpBaseUrl() + downloader.relativeUrl;
    }

}
