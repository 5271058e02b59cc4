/*
 * Null-safe test that a JSON object holds a non-null value under a key.
 */
package com.dornemex.eas.eclite.model.adapter;

import com.google.gson.JsonObject;

public class JsonUtils {

	public static boolean  isValueNotNull(JsonObject obj,String key){
		if(key==null||obj==null||obj.isJsonNull())return false;
		
		return !(!obj.has(key)||obj.get(key).isJsonNull());
		
	}
	
}
