/*
 * Parcelable creator for PrintWhat. createFromParcel reads a single int and returns whatever
 * PrintWhat.fromOrder maps it to, and newArray allocates a PrintWhat array of the requested size
 * with null slots.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class PrintOrderTypeCreator implements Parcelable.Creator
{

    public PrintWhat readPrintOrderFromParcel(Parcel in)
    {
        int type = in.readInt();

        return PrintWhat.fromOrder(type);
    }

    public PrintWhat[] newPrintOrderArray(int size)
    {
        return new PrintWhat[size];
    }

    @Override
    public Object createFromParcel(Parcel source)
    {
        return readPrintOrderFromParcel(source);
    }

    @Override
    public Object[] newArray(int size)
    {
        return newPrintOrderArray(size);
    }

}
