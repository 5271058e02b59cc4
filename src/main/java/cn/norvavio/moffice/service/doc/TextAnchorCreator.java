/*
 * Rebuilds TextAnchor values from a Parcel by reading the int TextAnchor.writeToParcel wrote, its
 * ordinal, and resolving it with fromValue, which gives msoAnchorCenter for ints outside 0 to 2;
 * newArray makes typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TextAnchorCreator implements Parcelable.Creator {
    public TextAnchor readTextAnchor(Parcel v) {
         int type = v.readInt();
         return TextAnchor.fromValue(type);
    }
    
    public TextAnchor[] newTextAnchorArray(int size) {
    	return new TextAnchor[size];
    }
    
    @Override
    public Object createFromParcel(Parcel v) {
        return readTextAnchor(v);
    }
    
    @Override
    public Object[] newArray(int size) {
        return newTextAnchorArray(size);
    }
}
