/*
 * Cross-reference number formats with codes from -4 to 17 (getVal), parcelled by ordinal.
 * writeToParcel writes ordinal(), and ReferenceNumberTypeCreator reads it back through fromOrder.
 * Because the codes are never sent, negative and sparse codes need no special handling on the
 * wire.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ReferenceNumberType implements Parcelable
{
    wdNumberFullContext(-4), // 显示全部内容
    wdNumberNoContext(-3), // 不显示内容
    wdNumberRelativeContext(-2), // 显示相对内容
    wdContentText(-1), // 参照的标题文字（不包括自动编号或表号）
    wdEntireCaption(2), // 参照整个标题（如：“表 1. 生息项目 ”）
    wdOnlyLabelAndNumber(3), // 参照表号（省略表题，如：“表 1”）
    wdOnlyCaptionText(4), // 参照表题（省略表号，如：“生息项目”）
    wdFootnoteNumber(5), // 参照脚注号（如：“表脚注2”）
    wdEndnoteNumber(6), // 参照尾注号（如：“表尾注2”）
    wdPageNumber(7), // 参照页码（如：“58”）
    wdPosition(15), // 参照相对位置（如：“以下”）
    wdFootnoteNumberFormatted(16), // 参照格式化脚注号
    wdEndnoteNumberFormatted(17); // 参照格式化尾注号

    /**
     * Kept in declaration order so a parcelled ordinal indexes back to the same constant.
     */
    static ReferenceNumberType[] mTypes =
    { wdNumberFullContext, wdNumberNoContext, wdNumberRelativeContext, wdContentText, wdEntireCaption,
            wdOnlyLabelAndNumber, wdOnlyCaptionText, wdFootnoteNumber, wdEndnoteNumber, wdPageNumber, wdPosition,
            wdFootnoteNumberFormatted, wdEndnoteNumberFormatted };

    public final static Parcelable.Creator<ReferenceNumberType> CREATOR = new ReferenceNumberTypeCreator();

    /**
     * Takes a position, not a code: fromOrder(3) gives wdContentText (code -1) and fromOrder(12)
     * gives wdEndnoteNumberFormatted. Anything below 0 or above 12 falls back to
     * wdNumberFullContext.
     */
    public static ReferenceNumberType fromOrder(int order)
    {
        if (order >= 0 && order < mTypes.length)
        {
            return mTypes[order];
        }
        return mTypes[0];
    }

    int type;

    private ReferenceNumberType(int value)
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
