/*
 * Six bracket-style constants with values 0 to 5 equal to their positions, parcelled as ordinal()
 * and restored by TwoLinesInOneCreator through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TwoLinesInOne
    implements Parcelable
{

    wdTwoLinesInOneNone(0),
    wdTwoLinesInOneNoBrackets(1),
    wdTwoLinesInOneParentheses(2),
    wdTwoLinesInOneSquareBrackets(3),
    wdTwoLinesInOneAngleBrackets(4),
    wdTwoLinesInOneCurlyBrackets(5);

    public static final Parcelable.Creator<TwoLinesInOne> CREATOR = new TwoLinesInOneCreator();
    /**
     * Kept in declaration order because the parcelled ordinal indexes it.
     */
    static TwoLinesInOne mTypes[] = {
        wdTwoLinesInOneNone, wdTwoLinesInOneNoBrackets, wdTwoLinesInOneParentheses, wdTwoLinesInOneSquareBrackets, wdTwoLinesInOneAngleBrackets, wdTwoLinesInOneCurlyBrackets
    };
    int type;

    private TwoLinesInOne(int i)
    {
        type = i;
    }

    public static TwoLinesInOne fromOrder(int i)
    {
        // Example: wdTwoLinesInOneSquareBrackets is written as 3 and mTypes[3] returns it; 6 or -1
        // falls back to wdTwoLinesInOneNone, so a bad int never throws.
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
