/*
 * Eighteen underline constants with gapped values from 0 to 55. A Parcel carries the declaration
 * position via ordinal(), and UnderlineTypeCreator2 maps it back with fromOrder, while fromName
 * resolves a constant from a fragment of its name.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum UnderlineType2
    implements Parcelable
{

    wdUnderlineNone(0),
    wdUnderlineSingle(1),
    wdUnderlineWords(2),
    wdUnderlineDouble(3),
    wdUnderlineDotted(4),
    wdUnderlineThick(6),
    wdUnderlineDash(7),
    wdUnderlineDotDash(9),
    wdUnderlineDotDotDash(10),
    wdUnderlineWavy(11),
    wdUnderlineDottedHeavy(20),
    wdUnderlineDashHeavy(23),
    wdUnderlineDotDashHeavy(25),
    wdUnderlineDotDotDashHeavy(26),
    wdUnderlineWavyHeavy(27),
    wdUnderlineDashLong(39),
    wdUnderlineWavyDouble(43),
    wdUnderlineDashLongHeavy(55);

    public static final Parcelable.Creator<UnderlineType2> CREATOR = new UnderlineTypeCreator2();
    static UnderlineType2 mTypes[] = {
        wdUnderlineNone, wdUnderlineSingle, wdUnderlineWords, wdUnderlineDouble, wdUnderlineDotted, wdUnderlineThick, wdUnderlineDash, wdUnderlineDotDash, wdUnderlineDotDotDash, wdUnderlineWavy, 
        wdUnderlineDottedHeavy, wdUnderlineDashHeavy, wdUnderlineDotDashHeavy, wdUnderlineDotDotDashHeavy, wdUnderlineWavyHeavy, wdUnderlineDashLong, wdUnderlineWavyDouble, wdUnderlineDashLongHeavy
    };
    int type;

    private UnderlineType2(int i)
    {
        type = i;
    }

    // first constant whose name contains the given text, ignoring case
    public static UnderlineType2 fromName(String s)
    {
        // Matching scans in array order and stops at the first hit, so earlier entries win: "dot"
        // returns wdUnderlineDotted, and "wavy" returns wdUnderlineWavy rather than
        // wdUnderlineWavyHeavy. A null argument throws NullPointerException here.
        s = s.toUpperCase();
        for(int i = 0; i < mTypes.length; i++)
            if(mTypes[i].name().toUpperCase().contains(s))
                return mTypes[i];

        // Reached when no name contains the text, so the result falls back to wdUnderlineNone.
        return mTypes[0];
    }

    public static UnderlineType2 fromOrder(int i)
    {
        // Indexes by position, not value: wdUnderlineThick has value 6 but is written and read as
        // 5, and ints outside 0 to 17 give wdUnderlineNone.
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
