/*
 * Rebuilds an ExportFormat from the ordinal in a parcel through fromOrder, and creates typed
 * arrays for array reads.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportFormatCreator implements Parcelable.Creator {

    public ExportFormat readEnum(Parcel p) {
        return ExportFormat.fromOrder(p.readInt());
    }

    public ExportFormat[] createArray(int size) {
        return new ExportFormat[size];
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
