/*
 * Merge targets, each with a code equal to its index in sTypes; writeToParcel stores the code and
 * MergeTargetCreator turns it back into a constant via fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MergeTarget implements Parcelable {
    wdMergeTargetSelected(0), // 0 Use selection
    wdMergeTargetCurrent(1), // 1 Use current document
    wdMergeTargetNew(2), // 2 Use new document
    ;

    private int value;

    MergeTarget(int value) {
        this.value = value;
    }

    public int getVal() {
        return value;
    }

    /**
     * Order must match codes 0 to 2, e.g. index 2 is wdMergeTargetNew.
     */
    private static MergeTarget[] sTypes = new MergeTarget[] {
        wdMergeTargetSelected,
        wdMergeTargetCurrent,
        wdMergeTargetNew
    };

    public final static Parcelable.Creator<MergeTarget> CREATOR = new MergeTargetCreator();

    /**
     * Ints outside 0..2 throw ArrayIndexOutOfBoundsException.
     */
    static MergeTarget fromValue(int val){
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
