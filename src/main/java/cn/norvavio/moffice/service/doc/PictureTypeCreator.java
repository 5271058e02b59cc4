/*
 * Rebuilds PictureType values from a Parcel by reading the ordinal PictureType.writeToParcel wrote
 * and resolving it with fromValue, which maps ints outside 0 to 4 to msoPictureAutomatic; newArray
 * makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureTypeCreator implements Parcelable.Creator {
    public PictureType readPictureType(Parcel v) {
         int type = v.readInt();
         return PictureType.fromValue(type);
    }
    
    public PictureType[] newPictureTypeArray(int size) {
    	return new PictureType[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readPictureType(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newPictureTypeArray(size);
    }
}
