/*
 * Parses a chat search reply with Gson instead of org.json. parseResponse decodes the body as
 * UTF-8, registers adapters for the response, search results, groups and messages, and lets the
 * inner deserializer build a fresh SearchResponse. The values of that temporary object are then
 * copied onto this instance, which is the one callers read. The constructor's search and source
 * types are passed on to the deserializer, which stamps the search type onto each result.
 */
package com.dornemex.eas.eclite.message;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.melvenix.android.model.ChatSearchResult;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.adapter.GroupDeserializer;
import com.dornemex.eas.eclite.model.adapter.JsonUtils;
import com.dornemex.eas.eclite.model.adapter.MessageDeserializer;
import com.dornemex.eas.eclite.model.adapter.SearchResultDeserializer;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestException;
import com.dornemex.eas.eclite.ui.util.DebugLog;

public class SearchResponse extends BaseResponse2 {

	private int searchType = 4;
	private int sourceType = 0;
	private String updateTime;
	/**
	 * Replaced wholesale in parseResponse, so a reference taken earlier still points at the old
	 * list.
	 */
	public List<ChatSearchResult> results = new ArrayList<ChatSearchResult>();
	private int count;
	public boolean hasMore = false;
	private int total;

	public SearchResponse(int search_type, int source_type) {
		this.searchType = search_type;
		this.sourceType = source_type;
	}

	/**
	 * A non-static inner class, so it is created with an enclosing SearchResponse. Its own
	 * searchType and sourceType shadow the outer fields and are the ones given to the response it
	 * builds.
	 */
	public class SearchResponseDeserializer implements
			JsonDeserializer<SearchResponse> {

		private int searchType = 4;
		private int sourceType = 0;

		public SearchResponseDeserializer(int search_type, int source_type) {
			this.searchType = search_type;
			this.sourceType = source_type;

		}

		@Override
		public SearchResponse deserialize(JsonElement jsonElement,
				Type type, JsonDeserializationContext JsonDeserializationContext)
				throws JsonParseException {
			return parseSearchResponse(jsonElement, type, JsonDeserializationContext);
		}
		
		public SearchResponse parseSearchResponse(JsonElement jsonElement,
				Type type, JsonDeserializationContext JsonDeserializationContext)
				throws JsonParseException {

			SearchResponse response = new SearchResponse(searchType, sourceType);

			JsonObject jObject = jsonElement
					.getAsJsonObject();

			// success, error and errorCode are read only when present. Absent keys leave the new
			// object's defaults.
			if (JsonUtils.isValueNotNull(jObject, "success")) {
				response.success = jObject.get("success").getAsBoolean();
			}
			if (jObject.has("error")
					&& !jObject.get("error").isJsonNull()) {
				response.error = jObject.get("error").getAsString();
			}
			if (JsonUtils.isValueNotNull(jObject, "errorCode")) {
				response.errorCode = jObject.get("errorCode").getAsInt();
			}

			// A failed reply with no usable error text gets a fixed fallback message, so a failure
			// still carries an error string.
			if (!response.success && (!jObject.has("error") || jObject.get("error").isJsonNull())) {
				response.error = "服务器返回未知错误！";
			}
			if (JsonUtils.isValueNotNull(jObject, "data")) {
				JsonElement dataJson = jObject.get("data");
				if (!dataJson.isJsonNull()) {
					JsonObject dataObject = dataJson.getAsJsonObject();
					if (JsonUtils.isValueNotNull(dataObject, "count")) {
						response.count = dataObject.get("count").getAsInt();
					}
					if (JsonUtils.isValueNotNull(dataObject, "hasMore")) {
						response.hasMore = dataObject.get("hasMore").getAsBoolean();
					}
					// The list is reset here only when data is present. Otherwise results keeps
					// the empty list from the field initializer.
					response.results = new ArrayList<ChatSearchResult>();
					if (JsonUtils.isValueNotNull(dataObject, "list") && !dataObject.get("list").isJsonNull()) {
						JsonArray listJson = dataObject.get("list").getAsJsonArray();

						if (!listJson.isJsonNull()) {
							for (int j = 0; j < listJson.size(); j++) {
								// Each entry goes through the registered ChatSearchResult adapter.
								// Entries that come back null are skipped, and the rest get this
								// deserializer's searchType.
								ChatSearchResult chatSearchResult = JsonDeserializationContext
										.deserialize(listJson.get(j), ChatSearchResult.class);
								if (chatSearchResult != null) {
									chatSearchResult.searchType = searchType;
									response.results.add(chatSearchResult);
								}
							}
						}
					}
				}
			}
			return response;
		}

	}

	/**
	 * Left empty because parseResponse in this class does all the parsing itself.
	 */
	@Override
	protected void parseData(JSONObject bodyJson) throws Exception {
	}

	@Override
	public void parseResponse(byte[] responseBody) throws Exception {

		// Throws before reading the body when the base already reports an error, putting that
		// error text in the message.
		if (hasError())
			throw new RequestException("消息错误：" + error);
		String result = new String(responseBody, "UTF-8");
		DebugLog.info("HttpRemoter",
				"返回消息(" + this.getClass().getSimpleName() + "):" + result);

		// A new Gson is built on each call, so the deserializer carries this instance's search and
		// source types.
		GsonBuilder gb = new GsonBuilder();
		gb.registerTypeAdapter(SearchResponse.class, new SearchResponseDeserializer(searchType,sourceType));
		gb.registerTypeAdapter(ChatSearchResult.class, new SearchResultDeserializer());
		gb.registerTypeAdapter(GroupInfo.class, new GroupDeserializer());
		gb.registerTypeAdapter(ChatMessage2.class, new MessageDeserializer());
        Gson gson = gb.create();
        SearchResponse response = gson.fromJson(result, SearchResponse.class);
		this.count = response.count;
		// The deserializer never sets updateTime or total, so these copies receive the new
		// object's defaults, null and 0.
		this.updateTime = response.updateTime;
        this.total = response.total;
        this.hasMore = response.hasMore;
        this.results = response.results;
        this.error = response.error;
        this.errorCode = response.errorCode;
        this.success = response.success;
	}



}
