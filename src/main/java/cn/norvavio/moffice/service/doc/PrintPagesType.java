/*
 * Page-parity print choices with codes 0 to 2, parcelled by code. writeToParcel writes value, and
 * PrintPagesTypeCreator reads it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PrintPagesType implements Parcelable
{
    wdPrintAllPages(0), // 全部页面
    wdPrintOddPagesOnly(1), // 只打印奇数页面
    wdPrintEvenPagesOnly(2); // 只打印偶数页面

    private static PrintPagesType[] sTypes =
    { wdPrintAllPages, wdPrintOddPagesOnly, wdPrintEvenPagesOnly };

    /**
     * Works because each code equals its position in sTypes; for example, 1 gives
     * wdPrintOddPagesOnly. Values outside 0 to 2 throw ArrayIndexOutOfBoundsException.
     */
    static PrintPagesType fromValue(int value)
    {
        return sTypes[value];
    }

    private int value;

    private PrintPagesType(int val)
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

    public final static Parcelable.Creator<PrintPagesType> CREATOR = new PrintPagesTypeCreator();

}
