/*
 * Vertical anchoring references with codes 0 to 7 (getVal), declared out of code order and
 * parcelled by ordinal. RelativeVerticalPositionCreator turns the ordinal back into a constant by
 * indexing mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum RelativeVerticalPosition implements Parcelable
{
    wdRelativeVerticalPositionLine(3), // 行
    wdRelativeVerticalPositionMargin(0), // 页边
    wdRelativeVerticalPositionPage(1), // 页面
    wdRelativeVerticalPositionParagraph(2), // 段落
    wdRelativeVerticalPositionBottomMarginArea(5), // 底页边距区域
    wdRelativeVerticalPositionInnerMarginArea(6), // 内页边距区域
    wdRelativeVerticalPositionOuterMarginArea(7), // 外页边距区域
    wdRelativeVerticalPositionTopMarginArea(4); // 顶页边距区域

    /**
     * Declaration order, so index i holds the constant with ordinal i; for example, index 0 is
     * wdRelativeVerticalPositionLine, code 3.
     */
    static RelativeVerticalPosition[] mTypes =
    { wdRelativeVerticalPositionLine, wdRelativeVerticalPositionMargin,
            wdRelativeVerticalPositionPage, wdRelativeVerticalPositionParagraph,
            wdRelativeVerticalPositionBottomMarginArea, wdRelativeVerticalPositionInnerMarginArea,
            wdRelativeVerticalPositionOuterMarginArea, wdRelativeVerticalPositionTopMarginArea };

    public final static Parcelable.Creator<RelativeVerticalPosition> CREATOR = new RelativeVerticalPositionCreator();

    /**
     * Looks up by position, not by code: fromValue(1) returns wdRelativeVerticalPositionMargin
     * (code 0). Any position outside 0 to 7 returns wdRelativeVerticalPositionLine.
     */
    public static RelativeVerticalPosition fromValue(int value)
    {
        if (value >= 0 && value < mTypes.length)
        {
            return mTypes[value];
        }
        return mTypes[0];
    }

    /**
     * The code reported by getVal; it never travels in a parcel.
     */
    int mType = 0;

    private RelativeVerticalPosition(int type)
    {
        mType = type;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return this.mType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.ordinal());
    }
}
