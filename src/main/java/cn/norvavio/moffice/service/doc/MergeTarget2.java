/*
 * Parcelable enum of three merge targets, each carrying a value equal to its ordinal. The value is
 * written to the parcel, and MergeTargetCreator2 restores the constant from it through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 合并目标文档
 *
 */
public enum MergeTarget2 implements Parcelable {
    wdMergeTargetSelected(0), // 合并与所选内容合并的文档
	wdMergeTargetCurrent(1), // 合并包含合并域的文档
	wdMergeTargetNew(2); // 合并到一个新文档
	
	
    private int value;

    private static MergeTarget2[] sTypes = {wdMergeTargetSelected, wdMergeTargetCurrent, wdMergeTargetNew};
    
    static MergeTarget2 fromValue(int type) {
        // Only 0, 1 and 2 are valid; any other int throws ArrayIndexOutOfBoundsException.
        return sTypes[type];
    }

    MergeTarget2(int value) {
        this.value = value;
    }
    
    public static final Creator<MergeTarget2> CREATOR = new MergeTargetCreator2();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fromValue indexes by this value, so if constants are added, sTypes has to stay ordered
        // by value.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }

}
