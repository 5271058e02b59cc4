/*
 * Cell insertion modes parcelled by code: writeToParcel writes type and fromValue indexes mTypes
 * with it. The codes 0 to 3 equal each constant's position, which keeps that round trip exact.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum InsertCellsType  implements Parcelable{

	wdInsertCellsShiftRight(0),
	wdInsertCellsShiftDown(1),
	wdInsertCellsEntireRow(2),
	wdInsertCellsEntireColumn(3);
	
	static InsertCellsType[] mTypes = new InsertCellsType[]{
		wdInsertCellsShiftRight,
		wdInsertCellsShiftDown,
		wdInsertCellsEntireRow,
		wdInsertCellsEntireColumn
	};
	
	int type;
	
	InsertCellsType(int type){
		this.type = type;
	}
	
	public int getVal(){
		return this.type;
	}
	
	/**
	 * Out-of-range input, e.g. 4 or -1, returns wdInsertCellsShiftRight.
	 */
	public static InsertCellsType fromValue(int value){
		if (value >= 0 && value < mTypes.length){
			return mTypes[value];
		}
		return mTypes[0];
	}
	
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int arg1) {
		p.writeInt(this.type);
		
	}
    public static final Parcelable.Creator<InsertCellsType> CREATOR = new InsertCellsTypeCreator();
}
