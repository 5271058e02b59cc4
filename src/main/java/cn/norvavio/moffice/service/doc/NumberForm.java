/*
 * Parcelable enum of three number forms, each with a value equal to its ordinal. It is sent as
 * that value and restored by NumberFormCreator through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum NumberForm implements Parcelable {
    wdNumberFormDefault(0), // 默认
	wdNumberFormLining(1),
	wdNumberFormOldstyle(2);
	
    private int value;

    private static NumberForm[] sTypes = {wdNumberFormDefault, wdNumberFormLining, wdNumberFormOldstyle};
    
    static NumberForm fromValue(int type) {
        // Direct array lookup: 0 to 2 succeed, and anything else throws
        // ArrayIndexOutOfBoundsException.
        return sTypes[type];
    }

    NumberForm(int value) {
        this.value = value;
    }
    
    public static final Creator<NumberForm> CREATOR = new NumberFormCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The value written here is the index that fromValue uses, so the order of sTypes must
        // follow the values.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }
}
