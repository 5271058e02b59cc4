/*
 * Derives an MD5 device token from the system ANDROID_ID, or, when that is empty, from a random id
 * kept in SharedPreferences. getDeviceToken does the work, and getStableRandomId keeps its id both
 * in a static field and in preferences, so repeated calls and restarts give the same token.
 */
package com.melvenix.android.util;

import com.dornemex.eas.eclite.ui.util.Md5;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

public class DeviceTokenProvider {
	
	private static String[] fallbackDeviceIds = {"an8b470f5c7cbc2492"};
	
	/**
	 * Produces "uu" plus a UUID with its dashes removed, 34 characters in all.
	 */
	private static String generateRandomId() {
		String devid = "uu"+UUID.randomUUID().toString();
		
		devid = devid.replaceAll("-", "");
		return devid;
	}
	
	private static String stableRandomId;
	
	/**
	 * Synchronized so concurrent first calls cannot each create and store a different id. The
	 * static copy saves a preferences read after the first call.
	 */
	private static synchronized String getStableRandomId(Context context) {
		if (stableRandomId == null) {
			SharedPreferences prefs = context.getSharedPreferences("device_token_provider", Context.MODE_PRIVATE);
			stableRandomId = prefs.getString("random_id", null);
			if (stableRandomId == null) {
				stableRandomId = generateRandomId();
				prefs.edit().putString("random_id", stableRandomId).commit();
			}
		}
		return stableRandomId;
	}
		
	
	public static String getDeviceToken(Context context) {
		final ContentResolver cr = context.getContentResolver();  
	    String androidId = Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
	    
	    
	    // With no ANDROID_ID, a random id is made once and kept, so the token stays stable
	    // across calls.
	    if (!StringUtils2.isNotEmpty(androidId)) {
	    	androidId = getStableRandomId(context);
	    }else {
	    	
	    	// The "an" prefix on system ids and the "uu" prefix on random ids keep the two sources
	    	// apart before hashing.
	    	androidId = "an"+androidId;
	    }
	    
	     if (StringUtils2.isNotEmpty(androidId)) {
	    	 androidId.replaceAll("-", "");
	     }
	     
	     // The fixed "v4" suffix makes the token differ from a hash of the bare prefixed id.
	     androidId = androidId + "v4";
	     
	     return Md5.md5(androidId);
	     
	}
}
