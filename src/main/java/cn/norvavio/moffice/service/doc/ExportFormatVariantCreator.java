/*
 * Reads the ordinal from a parcel and turns it into an ExportFormatVariant through fromOrder. An
 * unknown int defaults to wdExportFormatPDF.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportFormatVariantCreator implements Parcelable.Creator {

    public ExportFormatVariant readEnum(Parcel p) {
        return ExportFormatVariant.fromOrder(p.readInt());
    }

    public ExportFormatVariant[] createArray(int size) {
        return new ExportFormatVariant[size];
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
