/*
 * Twenty-one constants whose values are zero and then single bits from 1 up to 0x80000. A Parcel
 * carries a constant's declaration position, not its bit value, and StylisticSetCreator restores
 * it through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum StylisticSet
    implements Parcelable
{

    wdStylisticSetDefault(0),
    wdStylisticSet01(1),
    wdStylisticSet02(2),
    wdStylisticSet03(4),
    wdStylisticSet04(8),
    wdStylisticSet05(16),
    wdStylisticSet06(32),
    wdStylisticSet07(64),
    wdStylisticSet08(128),
    wdStylisticSet09(256),
    wdStylisticSet10(512),
    wdStylisticSet11(1024),
    wdStylisticSet12(2048),
    wdStylisticSet13(0x1000),
    wdStylisticSet14(0x2000),
    wdStylisticSet15(0x4000),
    wdStylisticSet16(0x8000),
    wdStylisticSet17(0x10000),
    wdStylisticSet18(0x20000),
    wdStylisticSet19(0x40000),
    wdStylisticSet20(0x80000);

    public static final Parcelable.Creator<StylisticSet> CREATOR = new StylisticSetCreator();
    /**
     * Kept in declaration order because writeToParcel writes ordinal() and fromOrder indexes this
     * array with it.
     */
    private static StylisticSet sTypes[] = {
        wdStylisticSetDefault, wdStylisticSet01, wdStylisticSet02, wdStylisticSet03, wdStylisticSet04, wdStylisticSet05, wdStylisticSet06, wdStylisticSet07, wdStylisticSet08, wdStylisticSet09, 
        wdStylisticSet10, wdStylisticSet11, wdStylisticSet12, wdStylisticSet13, wdStylisticSet14, wdStylisticSet15, wdStylisticSet16, wdStylisticSet17, wdStylisticSet18, wdStylisticSet19, 
        wdStylisticSet20
    };
    private int value;

    private StylisticSet(int i)
    {
        value = i;
    }

    static StylisticSet fromOrder(int i)
    {
        // Example: wdStylisticSet03 has value 4 but ordinal 3, so 3 is parcelled and sTypes[3]
        // returns it. There is no range check, so an int outside 0 to 20 throws
        // ArrayIndexOutOfBoundsException.
        return sTypes[i];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        // Returns the bit value, e.g. 0x2000 for wdStylisticSet14, which differs from its
        // parcelled position 14.
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(ordinal());
    }

}
