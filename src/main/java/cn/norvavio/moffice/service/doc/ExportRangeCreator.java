/*
 * Maps the int in a parcel to an ExportRange through fromValue. Unlike the creators that fall back
 * to the first constant, an out-of-range int throws here.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportRangeCreator implements Parcelable.Creator {

    public ExportRange readEnum(Parcel p) {
        return ExportRange.fromValue(p.readInt());
    }

    public ExportRange[] createArray(int size) {
        return new ExportRange[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return readEnum(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
