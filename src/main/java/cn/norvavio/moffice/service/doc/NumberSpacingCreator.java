/*
 * Creator that reads the int written by NumberSpacing and resolves it through fromValue, and also
 * allocates typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class NumberSpacingCreator implements Parcelable.Creator<NumberSpacing> {
    public NumberSpacing readNumberSpacing(Parcel in) {
        // Unknown ints are not defaulted; they throw from fromValue.
        return NumberSpacing.fromValue(in.readInt());
    }

    public NumberSpacing[] newNumberSpacingArray(int size) {
        // Elements start as null.
        return new NumberSpacing[size];
    }

    @Override
    public NumberSpacing createFromParcel(Parcel in) {
        return readNumberSpacing(in);
    }

    @Override
    public NumberSpacing[] newArray(int size) {
        return newNumberSpacingArray(size);
    }
}
