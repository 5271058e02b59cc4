/*
 * Parcelable creator for JustificationMode: reads the code that writeToParcel wrote and resolves
 * it with fromValue, so an unknown code throws; newArray returns an empty JustificationMode array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class JustificationModeCreator implements Parcelable.Creator{
	public JustificationMode readJustificationMode(Parcel p){
		JustificationMode jm = JustificationMode.fromValue(p.readInt());
		return jm;
	}
	
	public Object createFromParcel(Parcel p){
		return readJustificationMode(p);
	}
	
	public JustificationMode[] newJustificationModeArray(int size){
		return new JustificationMode[size];
	}
	
	public Object[] newArray(int size){
		return newJustificationModeArray(size);
	}
}
