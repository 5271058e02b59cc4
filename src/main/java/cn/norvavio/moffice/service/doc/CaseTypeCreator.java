/*
 * Recovers a CaseType from the ordinal int in a parcel via CaseType.fromOrder, which substitutes
 * wdNextCase for out-of-range input.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CaseTypeCreator implements Parcelable.Creator {
	public CaseType readCaseType(Parcel in) {
		CaseType v = CaseType.fromOrder(in.readInt());
		return v;
	}

	public CaseType[] createArray(int size) {
		return new CaseType[size];
	}

	public CaseType createFromParcel(Parcel in) {
		return readCaseType(in);
	}

	public Object[] newArray(int size) {
		return createArray(size);
	}
}
