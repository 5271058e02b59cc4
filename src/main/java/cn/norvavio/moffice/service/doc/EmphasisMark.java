/*
 * Lists emphasis marks as a parcelable enum. Each instance crosses a parcel as its ordinal and
 * comes back through EmphasisMarkCreator and fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum EmphasisMark implements Parcelable 
{  
    mphasisMarkNone(0),/// 无。
    wdEmphasisMarkOverSolidCircle(1),///表示实心圆。
    wdEmphasisMarkOverComma(2),///表示逗号。
    wdEmphasisMarkOverWhiteCircle(3),///表示空心圆。
    wdEmphasisMarkUnderSolidCircle(4);///表示下方的实心圆。

    /**
     * Must keep declaration order, because writeToParcel writes ordinal() and fromOrder indexes
     * this array with it.
     */
    static EmphasisMark[] mTypes = {mphasisMarkNone, wdEmphasisMarkOverSolidCircle, wdEmphasisMarkOverComma,
                                    wdEmphasisMarkOverWhiteCircle, wdEmphasisMarkUnderSolidCircle};
    int type;

    private EmphasisMark(int type) 
    {
        this.type = type;
    }
    
    /**
     * Out-of-range input, such as 7 or -1, falls back to mphasisMarkNone instead of throwing.
     */
    public static EmphasisMark fromOrder(int order) {
        if (order < 0 || order >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[order];
    }
    
    /**
     * Returns the constructor value, which equals the ordinal for all five constants.
     */
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<EmphasisMark> CREATOR = new EmphasisMarkCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.ordinal());
    }
}
