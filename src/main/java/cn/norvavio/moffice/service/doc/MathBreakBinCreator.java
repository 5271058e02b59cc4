/*
 * Creator that turns the int written by MathBreakBin back into a constant and allocates
 * MathBreakBin arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MathBreakBinCreator implements Parcelable.Creator<MathBreakBin> {
    public MathBreakBin readMathBreakBin(Parcel in) {
        // There is no range check here, so an int outside 0 to 2 makes fromValue throw.
        return MathBreakBin.fromValue(in.readInt());
    }

    public MathBreakBin[] newMathBreakBinArray(int size) {
        // Elements start as null.
        return new MathBreakBin[size];
    }

    @Override
    public MathBreakBin createFromParcel(Parcel in) {
        return readMathBreakBin(in);
    }

    @Override
    public MathBreakBin[] newArray(int size) {
        return newMathBreakBinArray(size);
    }
}
