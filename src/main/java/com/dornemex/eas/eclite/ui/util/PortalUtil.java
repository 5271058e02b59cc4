/*
 * Launches apps and checks whether they are installed, by package name, using the Context stored
 * by the most recent getInstance call. getInstance creates the single instance once but replaces
 * the static context on every call, so each later startApp or isAppInstalled works with the latest
 * caller's context. startApp needs that context to be an Activity; otherwise the cast throws, the
 * exception is logged and nothing starts.
 */
package com.dornemex.eas.eclite.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.HashMap;

public class PortalUtil {
	public static HashMap<String, String> parameterMap = new HashMap<String, String>();
	/** 当前activity */
	private static Context context;

	public static int index = 0;
	
	private static ShellSession shellClient = ShellSession.getInstance();
	
	public static PortalUtil instance = null;
		
	private PortalUtil(){
		
	}
	
	public static PortalUtil getInstance(Context ctx) {
		if (instance == null) {
			instance = new PortalUtil();
		}	
		context = ctx;
		return instance;
	}
	/**
	 * 根据包名启动应用 
	 * 
	 * @param args
	 * 		传给应用的参数
	 * @param pkgName
	 * 		要启动的应用包名
	 */
	public void startApp(Bundle args, String pkgName) {
		try {
			if(!StringUtil.isBlank(pkgName)){
				PackageManager packageManager = context.getPackageManager();
				// Null when the package is not installed or has no launch entry; then nothing is
				// started.
				Intent intent = packageManager.getLaunchIntentForPackage(pkgName);
				if(null != args && null != intent){
					intent.putExtras(args);
				}
				if(intent != null){
					((Activity) context).startActivity(intent);
				}
			}
		} catch (Exception e) {
			DebugLog.error("PortalUtil", "startApp: "+e.getMessage());
		}
	}
	
	/**
	 * 以空参数启动相应的应用.
	 * 
	 * @param pkgName
	 * 		要启动的应用
	 * @param flag
	 * 		未使用
	 */
	public void startAppWithDefaults(String pkgName, int flag) {
		startApp(new Bundle(), pkgName);
	}
	
	/**
	 * 判断应用是否已安装
	 * 
	 * @param pkgName
	 * 		应用包名
	 * @return
	 * 		是否安装
	 */
	public boolean isAppInstalled(String pkgName) {
		boolean installed = false;
		PackageInfo packageInfo = null;
		try {
			// A missing package throws NameNotFoundException, which leaves packageInfo null and
			// the result false.
			packageInfo = context.getPackageManager().getPackageInfo(
					pkgName,
					0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (packageInfo != null) {
			installed = true;
		}
		return installed;
	}
}
