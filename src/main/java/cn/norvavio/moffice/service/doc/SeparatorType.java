/*
 * Four separator constants whose value equals their position, written to a Parcel as that value
 * and rebuilt by SeparatorTypeCreator through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SeparatorType
    implements Parcelable
{

    wdSeparateByParagraphs(0),
    wdSeparateByTabs(1),
    wdSeparateByCommas(2),
    wdSeparateByDefaultListSeparator(3);

    public static final Parcelable.Creator<SeparatorType> CREATOR = new SeparatorTypeCreator();
    static SeparatorType mTypes[] = {
        wdSeparateByParagraphs, wdSeparateByTabs, wdSeparateByCommas, wdSeparateByDefaultListSeparator
    };
    int type;

    private SeparatorType(int i)
    {
        type = i;
    }

    public static SeparatorType fromValue(int i)
    {
        // Values outside 0 to 3, such as 4 or -1, fall back to wdSeparateByParagraphs instead of
        // throwing.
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
        parcel.writeInt(type);
    }

}
