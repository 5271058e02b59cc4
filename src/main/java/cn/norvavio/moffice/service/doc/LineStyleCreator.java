/*
 * Rebuilds LineStyle values from a Parcel by reading the ordinal LineStyle.writeToParcel wrote and
 * resolving it with fromValue, which maps ints outside 0 to 5 to msoLineSingle; newArray makes
 * typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LineStyleCreator implements Parcelable.Creator {
    public LineStyle readLineStyle(Parcel v) {
         int type = v.readInt();
         return LineStyle.fromValue(type);
    }
    
    public LineStyle[] newLineStyleArray(int size) {
    	return new LineStyle[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readLineStyle(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newLineStyleArray(size);
    }
}
