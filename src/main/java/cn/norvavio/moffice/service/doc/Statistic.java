/*
 * Enum of document-count kinds parcelled by value. The values 0 to 6 equal their positions in
 * sTypes, so fromValue can decode by direct indexing.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Statistic implements Parcelable {
 	wdStatisticWords(0),
 	wdStatisticLines(1),
 	wdStatisticPages(2),
 	wdStatisticCharacters(3), 
 	wdStatisticParagraphs(4), 
 	wdStatisticCharactersWithSpaces(5), 
 	wdStatisticFarEastCharacters(6);
 	
 	private Statistic(int val) {
		value = val;
	}
 	
	/**
	 * Enum static fields are initialised after the constants, so the constants already exist when
	 * this table is built; its order must match the values.
	 */
	private static Statistic[] sTypes = {
	 	wdStatisticWords,
	 	wdStatisticLines,
	 	wdStatisticPages,
	 	wdStatisticCharacters, 
	 	wdStatisticParagraphs, 
	 	wdStatisticCharactersWithSpaces, 
	 	wdStatisticFarEastCharacters,
	};
	
	private int value;

	/**
	 * Unchecked: 7 or -1 throws ArrayIndexOutOfBoundsException rather than returning a default.
	 */
	static Statistic fromValue(int val) {
		return sTypes[val];
	}
	
	
	public int getVal() {
		return value;
	}
	
	public int describeContents() {
		return 0;
	}

	
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}
	
	
	public static final Parcelable.Creator<Statistic> CREATOR = new StatisticCreator();
	
}
