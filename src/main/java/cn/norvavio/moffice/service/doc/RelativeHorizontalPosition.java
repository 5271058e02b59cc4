/*
 * Horizontal anchoring references for positioned objects, each with a code from 0 to 7 (getVal)
 * and declared out of code order. Parcelling uses the ordinal: writeToParcel writes ordinal(), and
 * RelativeHorizontalPositionCreator indexes mTypes with it.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum RelativeHorizontalPosition implements Parcelable
{
    wdRelativeHorizontalPositionCharacter(3), // 字符
    wdRelativeHorizontalPositionColumn(2), // 栏
    wdRelativeHorizontalPositionMargin(0), // 页边
    wdRelativeHorizontalPositionPage(1), // 页面
    wdRelativeHorizontalPositionInnerMarginArea(6), // 内页边距区域
    wdRelativeHorizontalPositionLeftMarginArea(4), // 左页边距区域
    wdRelativeHorizontalPositionOuterMarginArea(7), // 外页边距区域
    wdRelativeHorizontalPositionRightMarginArea(5); // 右页边距区域

    /**
     * Mirrors declaration order, not code order, so mTypes[ordinal()] is the constant itself.
     */
    static RelativeHorizontalPosition[] mTypes =
    { wdRelativeHorizontalPositionCharacter, wdRelativeHorizontalPositionColumn, wdRelativeHorizontalPositionMargin,
            wdRelativeHorizontalPositionPage, wdRelativeHorizontalPositionInnerMarginArea,
            wdRelativeHorizontalPositionLeftMarginArea, wdRelativeHorizontalPositionOuterMarginArea,
            wdRelativeHorizontalPositionRightMarginArea };

    public final static Parcelable.Creator<RelativeHorizontalPosition> CREATOR = new RelativeHorizontalPositionCreator();

    /**
     * Treats its argument as a position in mTypes, not as a code: fromValue(2) returns
     * wdRelativeHorizontalPositionMargin, whose getVal is 0. Positions outside 0 to 7 fall back to
     * wdRelativeHorizontalPositionCharacter.
     */
    public static RelativeHorizontalPosition fromValue(int value)
    {
        if (value >= 0 && value < mTypes.length)
        {
            return mTypes[value];
        }
        return mTypes[0];
    }

    int mType = 0;

    private RelativeHorizontalPosition(int type)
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
