/*
 * Line break styles, each with a code equal to its index in sTypes; writeToParcel stores that code
 * and LineBreakTypeCreator maps it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LineBreakType implements Parcelable {
    wdCRLF(0), // 0 Carriage Return + Line Feed
    wdCROnly(1), // 1 Carriage Return
    wdLFOnly(2), // 2 Line Feed
    wdLFCR(3), // 3 Line Feed + Carriage Return
    wdLSPS(4), // 4 Line Separator / Paragraph Separator
    ;

    private int value;

    LineBreakType(int value) {
        this.value = value;
    }

    public int getVal() {
        return value;
    }

    /**
     * Keeps the codes 0 to 4 in order, so fromValue(3) returns wdLFCR.
     */
    private static LineBreakType[] sTypes = new LineBreakType[] {
        wdCRLF, wdCROnly, wdLFOnly, wdLFCR, wdLSPS
    };

    public final static Parcelable.Creator<LineBreakType> CREATOR = new LineBreakTypeCreator();

    /**
     * Any int outside 0..4 throws ArrayIndexOutOfBoundsException.
     */
    static LineBreakType fromValue(int val){
        return  sTypes[val];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(value);
    }
}
