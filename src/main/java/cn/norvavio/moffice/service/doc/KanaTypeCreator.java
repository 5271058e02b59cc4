/*
 * Parcelable creator for KanaType: the int read is the ordinal from writeToParcel, mapped back by
 * fromOrder, which defaults to wdKanaKatakana; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class KanaTypeCreator implements Parcelable.Creator{
	public KanaType readKanaType(Parcel p){
		KanaType kt = KanaType.fromOrder(p.readInt());
		return kt;
	}
	
	public Object createFromParcel(Parcel p){
		return readKanaType(p);
	}
	
	public KanaType[] newKanaTypeArray(int size){
		return new KanaType[size];
	}
	
	public Object[] newArray(int size){
		return newKanaTypeArray(size);
	}
}
