/*
 * Parcelable creator for GoToTarget: reads the ordinal written by GoToTarget.writeToParcel and
 * resolves it through fromOrder, so a bad value becomes wdGoToBookmark instead of failing;
 * newArray builds typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 */
final class GoToTargetCreator implements Parcelable.Creator{
	public GoToTarget readGoToTarget(Parcel p) {
		GoToTarget returnGoToTarget = GoToTarget.fromOrder(p.readInt());
		return returnGoToTarget;
	}

	public GoToTarget[] newGoToTargetArray(int size) {
		return new GoToTarget[size];
	}

	/**
	 * Parcelable.Creator
	 */
	public Object createFromParcel(Parcel p) {
		return readGoToTarget(p);
	}

	public Object[] newArray(int size) {
		return newGoToTargetArray(size);
	}
}
