/*
 * Rebuilds PathType values from a Parcel by reading the ordinal written by PathType.writeToParcel
 * and resolving it with fromValue, which turns ints outside 0 to 5 into msoPathType1; newArray
 * makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PathTypeCreator implements Parcelable.Creator {
    public PathType readPathType(Parcel v) {
         int type = v.readInt();
         return PathType.fromValue(type);
    }
    
    public PathType[] newPathTypeArray(int size) {
    	return new PathType[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readPathType(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newPathTypeArray(size);
    }
}
