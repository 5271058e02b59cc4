/*
 * Holds one person's profile as public string fields and moves it across processes through Parcel;
 * the Parcel constructor reads the strings in exactly the order writeToParcel writes them.
 */
package com.dornemex.eas.eclite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用于aidl服务的bean类。此类需要实现parcelable接口。得到相应parcelable对象为PersonInfoCreator
 */
public class PersonInfo implements Parcelable {
	public static final Parcelable.Creator<PersonInfo> CREATOR = new PersonInfoCreator();

	public String id; // 用户id
	public String name;
	public String positionName;
	public String orgName;
	public String extraInfo = null;
	public String mobile;

	public PersonInfo() {
		super();
	}

	public PersonInfo(Parcel in) {
		super();
		id = in.readString();
		name = in.readString();
		positionName = in.readString();
		orgName = in.readString();
		// Here and in writeToParcel, mobile comes before extraInfo, unlike the declaration order,
		// so both methods must change together.
		mobile = in.readString();
		extraInfo = in.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id);
		out.writeString(name);
		out.writeString(positionName);
		out.writeString(orgName);
		out.writeString(mobile);
		out.writeString(extraInfo);
	}
}
