/*
 * Rebuilds PersonInfo objects from a Parcel for the CREATOR field, and allocates typed arrays of
 * the requested length whose entries start as null.
 */
package com.dornemex.eas.eclite.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 得到相应parcelable对象为PersonInfoCreator,并且实现PersonInfo与Parcelable相互转化的方法。
 */
final class PersonInfoCreator implements Parcelable.Creator<PersonInfo> {
	public PersonInfo createFromParcel(Parcel parcel) {
		return new PersonInfo(parcel);
	}

	public PersonInfo[] newArray(int i) {
		return new PersonInfo[i];
	}
}
