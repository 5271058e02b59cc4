/*
 * Rebuilds ActionType constants from the int code that writeToParcel wrote, and rejects codes
 * outside the lookup array.
 */
package cn.norvavio.moffice.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionTypeCreator
implements Parcelable.Creator {
	public ActionType readFromParcel(Parcel parcel) {
		int actionType = parcel.readInt();
		// A code such as 19 or -1 throws IllegalArgumentException here instead of falling back the
		// way fromValue does.
		if (actionType < 0 || actionType >= ActionType.mActionTypes.length) {
			throw new IllegalArgumentException("Unknown action type: " + actionType);
		}
		return ActionType.mActionTypes[actionType];
	}
	public ActionType[] newActionTypeArray(int size) {
		return new ActionType[size];
	}
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}
	@Override
	public Object[] newArray(int size) {
		return newActionTypeArray(size);
	}
}
