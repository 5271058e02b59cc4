/*
 * Sources a merge can take formatting from, parceled by code: writeToParcel writes mValue and
 * MergeFormatSourceCreator resolves it through fromValue, which relies on each code equalling its
 * index in sTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MergeFormatSource implements Parcelable{
    wdMergeFormatFromOriginal(0),
    wdMergeFormatFromRevised(1),
    wdMergeFormatFromPrompt(2);
    ;

    /**
     * Read only by writeToParcel within this enum.
     */
    private int mValue;

    MergeFormatSource(int i) {
        mValue = i;
    }

    private static MergeFormatSource[] sTypes = new MergeFormatSource[] {
        wdMergeFormatFromOriginal,
        wdMergeFormatFromRevised,
        wdMergeFormatFromPrompt,
    };

    public final static Parcelable.Creator<MergeFormatSource> CREATOR = new MergeFormatSourceCreator();

    /**
     * Codes other than 0, 1 or 2 throw ArrayIndexOutOfBoundsException.
     */
    static MergeFormatSource fromValue(int val){
        return  sTypes[val];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(mValue);
    }
}
