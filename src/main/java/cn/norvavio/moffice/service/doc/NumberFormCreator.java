/*
 * Creator that maps the int written by NumberForm back to a constant, and allocates NumberForm
 * arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class NumberFormCreator implements Parcelable.Creator<NumberForm> {
    public NumberForm readNumberForm(Parcel in) {
        // There is no fallback, so an unknown int throws from fromValue.
        return NumberForm.fromValue(in.readInt());
    }

    public NumberForm[] newNumberFormArray(int size) {
        // Elements start as null.
        return new NumberForm[size];
    }

    @Override
    public NumberForm createFromParcel(Parcel in) {
        return readNumberForm(in);
    }

    @Override
    public NumberForm[] newArray(int size) {
        return newNumberFormArray(size);
    }
}
