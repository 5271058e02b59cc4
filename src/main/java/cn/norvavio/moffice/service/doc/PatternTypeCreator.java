/*
 * Rebuilds PatternType values from a Parcel: createFromParcel reads the ordinal
 * PatternType.writeToParcel wrote and hands it to fromValue, which returns msoPattern10Percent for
 * ints outside 0 to 54; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PatternTypeCreator implements Parcelable.Creator {
    public PatternType readPatternType(Parcel v) {
         int type = v.readInt();
         return PatternType.fromValue(type);
    }
    
    public PatternType[] newPatternTypeArray(int size) {
    	return new PatternType[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readPatternType(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newPatternTypeArray(size);
    }
}
