/*
 * Print-range choices whose codes 0 to 4 double as their positions in sTypes. This lets
 * PrintRangeTypeCreator read the code written by writeToParcel back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PrintRangeType implements Parcelable
{
    wdPrintAllDocument(0), // 默认打印整个文档
    wdPrintSelection(1), // 选择的内容
    wdPrintCurrentPage(2), // 只打印当前页面
    wdPrintFromTo(3), // 文档范围
    wdPrintRangeOfPages(4); // 页码范围

    private static PrintRangeType[] sTypes =
    { wdPrintAllDocument, wdPrintSelection, wdPrintCurrentPage, wdPrintFromTo, wdPrintRangeOfPages };

    /**
     * Plain array lookup with no fallback: fromValue(3) returns wdPrintFromTo, and a value outside
     * 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    static PrintRangeType fromValue(int value)
    {
        return sTypes[value];
    }

    private int value;

    private PrintRangeType(int val)
    {
        value = val;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return this.value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(value);
    }

    public final static Parcelable.Creator<PrintRangeType> CREATOR = new PrintRangeTypeCreator();
}
