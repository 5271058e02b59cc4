/*
 * Reads one int as an ordinal and maps it through ExportDocument.fromOrder. Passing a getVal
 * result such as 7 would come back as wdExportDocumentContent.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportDocumentCreator implements Parcelable.Creator {

    public ExportDocument readEnum(Parcel p) {
        return ExportDocument.fromOrder(p.readInt());
    }

    public ExportDocument[] createArray(int size) {
        return new ExportDocument[size];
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
