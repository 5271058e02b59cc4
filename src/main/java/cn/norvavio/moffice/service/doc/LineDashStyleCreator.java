/*
 * Rebuilds LineDashStyle values from a Parcel: createFromParcel reads the ordinal written by
 * LineDashStyle.writeToParcel and passes it to fromValue, which falls back to msoLineDash for any
 * int outside 0 to 12; newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LineDashStyleCreator implements Parcelable.Creator {
    public LineDashStyle readLineDashStyle(Parcel v) {
         int type = v.readInt();
         return LineDashStyle.fromValue(type);
    }
    
    public LineDashStyle[] newLineDashStyleArray(int size) {
    	return new LineDashStyle[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readLineDashStyle(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newLineDashStyleArray(size);
    }
}
