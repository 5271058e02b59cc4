/*
 * Parcelable enum of three constants, each with a value equal to its ordinal. The value is what
 * goes into the parcel, and MathBreakSubCreator maps it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MathBreakSub implements Parcelable {
    wdOMathBreakSubMinusMinus(0),
    wdOMathBreakSubPlusMinus(1),
    wdOMathBreakSubMinusPlus(2);

    private int value;

    private static MathBreakSub[] sTypes = {wdOMathBreakSubMinusMinus, wdOMathBreakSubPlusMinus, wdOMathBreakSubMinusPlus};

    /**
     * Valid input is 0, 1 or 2; for example, 3 throws ArrayIndexOutOfBoundsException rather than
     * returning a default.
     */
    static MathBreakSub fromValue(int type) {
        return sTypes[type];
    }

    MathBreakSub(int value) {
        this.value = value;
    }

    public static final Creator<MathBreakSub> CREATOR = new MathBreakSubCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fromValue indexes by this value, so sTypes must stay ordered by value.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }
}
