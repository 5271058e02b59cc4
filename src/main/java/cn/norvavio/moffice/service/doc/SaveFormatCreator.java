/*
 * Creator that maps the int written by SaveFormat back to a constant, and allocates SaveFormat
 * arrays for Parcel.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SaveFormatCreator implements Parcelable.Creator<SaveFormat> {
    public SaveFormat readSaveFormat(Parcel in) {
        // No fallback exists, so a value outside 0 to 2 throws from fromValue.
        return SaveFormat.fromValue(in.readInt());
    }

    public SaveFormat[] newSaveFormatArray(int size) {
        // Elements start as null.
        return new SaveFormat[size];
    }

    @Override
    public SaveFormat createFromParcel(Parcel in) {
        return readSaveFormat(in);
    }

    @Override
    public SaveFormat[] newArray(int size) {
        return newSaveFormatArray(size);
    }
}
