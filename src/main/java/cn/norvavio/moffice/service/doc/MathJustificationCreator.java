/*
 * Creator that reads the int written by MathJustification, looks up the matching constant, and
 * allocates typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MathJustificationCreator implements Parcelable.Creator<MathJustification> {
    public MathJustification readMathJustification(Parcel in) {
        // May return null for 5 or 6 and throws for ints outside 1 to 7, so users of
        // createFromParcel must allow for both.
        return MathJustification.fromValue(in.readInt());
    }

    public MathJustification[] newMathJustificationArray(int size) {
        return new MathJustification[size];
    }

    @Override
    public MathJustification createFromParcel(Parcel in) {
        return readMathJustification(in);
    }

    @Override
    public MathJustification[] newArray(int size) {
        return newMathJustificationArray(size);
    }
}
