/*
 * Creator that reads the single int written by MathBreakSub and looks up its constant, and also
 * allocates typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MathBreakSubCreator implements Parcelable.Creator<MathBreakSub> {
    public MathBreakSub readMathBreakSub(Parcel in) {
        // Any failure comes from fromValue, which throws for ints outside 0 to 2.
        return MathBreakSub.fromValue(in.readInt());
    }

    public MathBreakSub[] newMathBreakSubArray(int size) {
        // Elements start as null.
        return new MathBreakSub[size];
    }

    @Override
    public MathBreakSub createFromParcel(Parcel in) {
        return readMathBreakSub(in);
    }

    @Override
    public MathBreakSub[] newArray(int size) {
        return newMathBreakSubArray(size);
    }
}
