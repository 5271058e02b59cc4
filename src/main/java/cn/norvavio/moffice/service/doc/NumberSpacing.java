/*
 * Parcelable enum of three spacing modes whose values equal their ordinals. NumberSpacingCreator
 * turns the written value back into a constant through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum NumberSpacing implements Parcelable {
    wdNumberSpacingDefault(0),
    wdNumberSpacingProportional(1),
    wdNumberSpacingTabular(2);

    private int value;

    private static NumberSpacing[] sTypes = {wdNumberSpacingDefault, wdNumberSpacingProportional, wdNumberSpacingTabular};

    static NumberSpacing fromValue(int type) {
        // Accepts only 0, 1 or 2; for example, -1 or 3 throws ArrayIndexOutOfBoundsException.
        return sTypes[type];
    }

    NumberSpacing(int value) {
        this.value = value;
    }

    public static final Creator<NumberSpacing> CREATOR = new NumberSpacingCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes value; round trips work because the position of each constant in sTypes equals
        // its value.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }
}
