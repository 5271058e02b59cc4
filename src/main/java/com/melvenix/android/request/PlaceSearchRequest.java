/*
 * Builds a GET path for a nearby-place search around a location, with a fixed radius and JSON
 * output, and parses the reply into jsonObject. Every query parameter is in the path built by the
 * constructor, so getQueryParams returns null. PlaceSearchResult holds a total count and a list of
 * locations.
 */
package com.melvenix.android.request;

import com.zenleMex.checkin.attendance.LocationInfo;
import com.melvenix.android.network.GetRequest;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.request.BaseRequest;

import oauth.signpost.c.RequestParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边位置搜索
 */
public class PlaceSearchRequest extends GetRequest {

	private String path;

	public PlaceSearchRequest(LocationInfo location,int pageSize,int pageNum,String keyWord) {
		
		// The same radius value, 500, is sent on every search; callers cannot change it.
		int raius = 500;
		// Values are formatted into the path as given, except keyWord, which is URL-encoded. location is written through its toString(),
		// so that method sets the format of the location field.
		path = String.format("/maprest/c/map/place-search?location=%s&page_size=%s&page_index=%s&keyword=%s&radius=%s&output=%s",
				location.toString(),pageSize,pageNum,encode(keyWord),raius,"json");
	}

	/**
	 * String.valueOf turns a null keyword into "null" before encoding, and spaces become "+", so
	 * "coffee shop" is sent as "coffee+shop". UTF-8 is always supported, so the checked exception
	 * is rethrown unchecked.
	 */
	private static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public RequestParameters getQueryParams() {
		// Returns null because the constructor has already written the parameters into the path.
		return null;
	}

	@Override
	public String getUrl() {
		return path;
	}

	@Override
	public void onData(ByteBuffer buffer, String charset, BaseRequest request, Object data) throws AbsException {
		try {
			String originalData = new String(buffer.array(),charset);			
			// Errors are only printed, so after a failed parse jsonObject keeps its earlier value.
			jsonObject = new JSONObject(originalData);
			
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}
	
	/**
	 * Carries a total count and a list of locations; total defaults to 0 and locations to null
	 * until set.
	 */
	public static class PlaceSearchResult{
		
		private int total;
		private List<LocationInfo> locations;
		
		public int getTotal() {
			return total;
		}
		
		public void setLocations(List<LocationInfo> locations) {
			this.locations = locations;
		}
		
		public List<LocationInfo> getLocations() {
			return locations;
		}
		
		public void setTotal(int total) {
			this.total = total;
		}
	
	}
}
