/*
 * Cross-reference target kinds whose codes 0 to 4 match their ordinals. They are parcelled by
 * ordinal and read back by ReferenceTypeCreator through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ReferenceType implements Parcelable
{
    wdRefTypeNumberedItem(0), // 编号项
    wdRefTypeHeading(1), // 标题
    wdRefTypeBookmark(2), // 书签
    wdRefTypeFootnote(3), // 脚注
    wdRefTypeEndnote(4); // 尾注

    /**
     * Declaration order, so index i is the constant with ordinal i and also code i.
     */
    static ReferenceType[] mTypes =
    { wdRefTypeNumberedItem, wdRefTypeHeading, wdRefTypeBookmark, wdRefTypeFootnote, wdRefTypeEndnote };

    public final static Parcelable.Creator<ReferenceType> CREATOR = new ReferenceTypeCreator();

    /**
     * Bounds-checked lookup by position: fromOrder(2) gives wdRefTypeBookmark, while -1 or 5 fall
     * back to wdRefTypeNumberedItem.
     */
    public static ReferenceType fromOrder(int order)
    {
        if (order >= 0 && order < mTypes.length)
        {
            return mTypes[order];
        }
        return mTypes[0];
    }

    int type;

    private ReferenceType(int value)
    {
        this.type = value;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return this.type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.ordinal());
    }
}
