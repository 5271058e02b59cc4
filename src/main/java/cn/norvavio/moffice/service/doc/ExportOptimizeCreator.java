/*
 * Reads the value written by ExportOptimize.writeToParcel and maps it through fromValue. For
 * example, 1 gives wdExportOptimizeForOnScreen and 5 gives wdExportOptimizeForPrint.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportOptimizeCreator implements Parcelable.Creator {

    public ExportOptimize readEnum(Parcel p) {
        return ExportOptimize.fromValue(p.readInt());
    }

    public ExportOptimize[] createArray(int size) {
        return new ExportOptimize[size];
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
