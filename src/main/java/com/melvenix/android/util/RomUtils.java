/*
 * Names the device ROM from system properties read with the getprop command. MIUI, COLOROS, EMUI
 * and FLYME are checked in that order, and any other device returns Build.MANUFACTURER in upper
 * case.
 */
package com.melvenix.android.util;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
	public static String getRomName() {
		String rom="";
		if (!StringUtils2.isBlank(getSystemProperty("ro.miui.ui.version.name"))) {
			rom="MIUI";
		}else if(!StringUtils2.isBlank(getSystemProperty("ro.build.version.opporom"))) {
			rom="COLOROS";//oppo
		}else if(getSystemProperty("ro.build.display.id").contains("EMUI") || !StringUtils2.isBlank(getSystemProperty("ro.build.version.emui"))) {
			rom="EMUI";//华为
		}else if(getSystemProperty("ro.build.display.id").contains("FLYME")){
			rom="FLYME";
		}else {
			rom=Build.MANUFACTURER.toUpperCase();//其他的都直接返回安卓厂商名
		}
		return rom;
	}
	
	private static String getSystemProperty(String propName) {  
	    String line = "";  
	    BufferedReader input = null;  
	    java.lang.Process p = null;  
	    try {  
	        // Runs getprop as a child process and keeps only the first line of its output. On an
	        // IOException, the initial line value is returned.
	        p = Runtime.getRuntime().exec("getprop " + propName);  
	        input = new BufferedReader( new InputStreamReader(p.getInputStream()), 1024);  
	        line = input.readLine();  
	    } catch (IOException ex) {  
	        ex.printStackTrace();  
	    } finally {  
	        if (input != null) {  
	            try {  
	                input.close();  
	            } catch (IOException e) {  
	                e.printStackTrace();  
	            }  
	        }  
	        if (p != null) {  
	            p.destroy();  
	        }  
	    }  
	  
	    return line;  
	}  
}
