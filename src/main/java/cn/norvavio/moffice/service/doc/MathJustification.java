/*
 * Parcelable enum whose values start at 1 and skip 5 and 6. The value itself goes into the parcel,
 * and MathJustificationCreator maps it back with fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MathJustification implements Parcelable {
    wdOMathJcCenterGroup(1),
    
	wdOMathJcCenter(2),
	wdOMathJcLeft(3),
	wdOMathJcRight(4),
	wdOMathJcInline(7)
	;

    private int value;

    // indexed by value - 1; unused values 5 and 6 map to null
    private static MathJustification[] sTypes = {wdOMathJcCenterGroup, wdOMathJcCenter, wdOMathJcLeft, wdOMathJcRight, null, null, wdOMathJcInline};

    static MathJustification fromValue(int type) {
        // For example, 7 gives index 6, which is wdOMathJcInline; 5 or 6 give null; 0, a negative
        // int or anything above 7 throws ArrayIndexOutOfBoundsException.
        return sTypes[type - 1];
    }

    MathJustification(int value) {
        this.value = value;
    }

    public static final Creator<MathJustification> CREATOR = new MathJustificationCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes value rather than ordinal because fromValue is keyed by value; wdOMathJcInline
        // has ordinal 4 but value 7.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }

}
