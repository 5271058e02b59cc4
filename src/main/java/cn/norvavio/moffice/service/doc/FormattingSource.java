/*
 * Three formatting-source constants that write their value to a Parcel and are rebuilt by
 * FormattingSourceCreator through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum FormattingSource
    implements Parcelable
{

    wdFormattingFromCurrent(0),
    wdFormattingFromSelected(1),
    wdFormattingFromPrompt(2);

    public static final Parcelable.Creator<FormattingSource> CREATOR = new FormattingSourceCreator();
    /**
     * Each constant's value equals its position here (0, 1, 2), so fromValue can index this array
     * directly with the parcelled value.
     */
    private static FormattingSource sTypes[] = {
        wdFormattingFromCurrent, wdFormattingFromSelected, wdFormattingFromPrompt
    };
    private int value;

    private FormattingSource(int i)
    {
        value = i;
    }

    static FormattingSource fromValue(int i)
    {
        // There is no range check, so any int outside 0 to 2 throws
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
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(value);
    }

}
