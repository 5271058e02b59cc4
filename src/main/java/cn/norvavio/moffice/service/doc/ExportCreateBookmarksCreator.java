/*
 * Reads the int written by ExportCreateBookmarks.writeToParcel and maps it through fromValue. For
 * example, 1 gives wdExportCreateHeadingBookmarks and 9 gives wdExportCreateNoBookmarks.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class ExportCreateBookmarksCreator implements Parcelable.Creator {

    public ExportCreateBookmarks readEnum(Parcel p) {
        return ExportCreateBookmarks.fromValue(p.readInt());
    }

    public ExportCreateBookmarks[] createArray(int size) {
        return new ExportCreateBookmarks[size];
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
