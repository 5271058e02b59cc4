/*
 * A separate enum with the same six constants, codes and ordering as RelativeVerticalSize, with
 * its own creator. writeToParcel sends the ordinal, which RelativeVerticalSizeAltCreator indexes
 * back into mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum RelativeVerticalSizeAlt implements Parcelable
{
    wdRelativeVerticalSizeBottomMarginArea(3), // 底页边距区域
    wdRelativeVerticalSizeInnerMarginArea(4), // 内页边距区域
    wdRelativeVerticalSizeMargin(0), // 页边距
    wdRelativeVerticalSizeOuterMarginArea(5), // 外页边距区域
    wdRelativeVerticalSizePage(1), // 页面
    wdRelativeVerticalSizeTopMarginArea(2); // 顶页边距区域

    /**
     * Matches declaration order, so index i is the constant with ordinal i.
     */
    static RelativeVerticalSizeAlt[] mTypes =
    { wdRelativeVerticalSizeBottomMarginArea, wdRelativeVerticalSizeInnerMarginArea,
            wdRelativeVerticalSizeMargin, wdRelativeVerticalSizeOuterMarginArea, wdRelativeVerticalSizePage,
            wdRelativeVerticalSizeTopMarginArea };

    public final static Parcelable.Creator<RelativeVerticalSizeAlt> CREATOR = new RelativeVerticalSizeAltCreator();

    /**
     * Position lookup: fromValue(4) returns wdRelativeVerticalSizePage (code 1), and anything
     * outside 0 to 5 falls back to the first entry.
     */
    public static RelativeVerticalSizeAlt fromValue(int value)
    {
        if (value >= 0 && value < mTypes.length)
        {
            return mTypes[value];
        }
        return mTypes[0];
    }

    int mType = 0;

    private RelativeVerticalSizeAlt(int type)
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
