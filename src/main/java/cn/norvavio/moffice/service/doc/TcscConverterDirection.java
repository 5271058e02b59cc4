/*
 * Three conversion-direction constants whose values equal their positions; they are parcelled as
 * ordinal() and restored by TcscConverterDirectionCreator through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TcscConverterDirection
    implements Parcelable
{

    wdTCSCConverterDirectionSCTC(0),
    wdTCSCConverterDirectionTCSC(1),
    wdTCSCConverterDirectionAuto(2);

    public static final Parcelable.Creator<TcscConverterDirection> CREATOR = new TcscConverterDirectionCreator();
    static TcscConverterDirection mTypes[] = {
        wdTCSCConverterDirectionSCTC, wdTCSCConverterDirectionTCSC, wdTCSCConverterDirectionAuto
    };
    int type;

    private TcscConverterDirection(int i)
    {
        type = i;
    }

    public static TcscConverterDirection fromOrder(int i)
    {
        // Example: wdTCSCConverterDirectionAuto is written as 2 and mTypes[2] returns it; an int
        // outside 0 to 2 falls back to wdTCSCConverterDirectionSCTC.
        if(i >= 0 && i < mTypes.length)
            return mTypes[i];
        else
            return mTypes[0];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(ordinal());
    }

}
