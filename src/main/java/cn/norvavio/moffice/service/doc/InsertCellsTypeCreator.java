/*
 * Parcelable creator for InsertCellsType: the int written by writeToParcel goes through fromValue,
 * so unknown values become wdInsertCellsShiftRight; newArray creates an empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class InsertCellsTypeCreator implements Parcelable.Creator{
	public InsertCellsType readInsertCellsType(Parcel p){
		InsertCellsType o = InsertCellsType.fromValue(p.readInt()); 
		return o;
	}
	public InsertCellsType[] newInsertCellsTypeArray(int size) {
		return new InsertCellsType[size];
	}

	public Object createFromParcel(Parcel p) {
		return readInsertCellsType(p);
	}

	public Object[] newArray(int size) {
		return newInsertCellsTypeArray(size);
	}
}
