/*
 * Parcelable enum whose constants carry an int value equal to their ordinal. The value is written
 * to the parcel, and MathBreakBinCreator reads it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MathBreakBin implements Parcelable {
    wdOMathBreakBinBefore(0),
    wdOMathBreakBinAfter(1),
    wdOMathBreakBinRepeat(2);

    private int value;

    private static MathBreakBin[] sTypes = {wdOMathBreakBinBefore, wdOMathBreakBinAfter, wdOMathBreakBinRepeat};

    /**
     * Indexes sTypes directly, so only 0 to 2 are accepted; any other int throws
     * ArrayIndexOutOfBoundsException.
     */
    static MathBreakBin fromValue(int type) {
        return sTypes[type];
    }

    MathBreakBin(int value) {
        this.value = value;
    }

    public static final Creator<MathBreakBin> CREATOR = new MathBreakBinCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes value, which fromValue uses as an index into sTypes.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }
}
