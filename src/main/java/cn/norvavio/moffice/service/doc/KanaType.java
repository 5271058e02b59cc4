/*
 * Kana kinds parcelled by ordinal, not by code: writeToParcel writes 0 or 1 and fromOrder indexes
 * mTypes with it, while getVal returns 8 or 9.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 日文假名枚举类型。
 */

public enum KanaType implements Parcelable{
	/**
	 * 片假名。
	 */
	wdKanaKatakana(8),
	
	/**
	 * 平假名。
	 */
	wdKanaHiragana(9);
	
	static KanaType[] mTypes = new KanaType[]{wdKanaKatakana,wdKanaHiragana};
	
	int type;
	
	KanaType(int type){
		this.type = type;
	}
	
	public int getVal(){
		return this.type;
	}
	
	/**
	 * Takes an ordinal; fromOrder(1) is wdKanaHiragana, and any value other than 0 or 1, including
	 * 8 or 9, gives wdKanaKatakana.
	 */
	public static KanaType fromOrder(int ord){
		if (ord>=0 && ord <mTypes.length){
			return mTypes[ord];
		}
		return mTypes[0];
	}
	
	/*
	 * Parcelable
	 * */
	public int describeContents(){
		return 0;
	}
	
	public void writeToParcel(Parcel p , int flags){
		p.writeInt(this.ordinal());
	}
	public static final Parcelable.Creator<KanaType> CREATOR = new KanaTypeCreator();
	/**
	 * end Parcelable
	 */
}
