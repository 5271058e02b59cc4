/*
 * Builds the check-in tip texts from app string resources, split into a main list and an extra
 * list, with a new ArrayList built on each call.
 */
package com.zenleMex.checkin.attendance;

import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;

import java.util.ArrayList;

public class CheckInTips {

	/**
	 * 签到贴士主要信息
	 */
	public static ArrayList<String> getMainTips() {
        // The main list takes tip resources 1, 2, 3, 6 and 7 in that order, while 4 and 5 go only
        // to the extra list.
        ArrayList<String> mianTips = new ArrayList<String>();
		mianTips.add(DeviceInfo.getAppString(R.string.checkin_tip_1));
		mianTips.add(DeviceInfo.getAppString(R.string.checkin_tip_2));
		mianTips.add(DeviceInfo.getAppString(R.string.checkin_tip_3));
		mianTips.add(DeviceInfo.getAppString(R.string.checkin_tip_6));
		mianTips.add(DeviceInfo.getAppString(R.string.checkin_tip_7));
		return mianTips;
	}

	/**
	 * 签到贴士额外信息
	 */
	public static ArrayList<String> getExtraTips() {
		ArrayList<String> extraTips = new ArrayList<String>();
		extraTips.add(DeviceInfo.getAppString(R.string.checkin_tip_4));
		extraTips.add(DeviceInfo.getAppString(R.string.checkin_tip_5));
		return extraTips;
	}

}
