/*
 * Seventeen theme-color constants with values -1 to 15. writeToParcel writes the value itself, and
 * ThemeColorCreator restores the constant through fromValue, which maps a value to its array slot.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ThemeColor
    implements Parcelable
{

    wdNotThemeColor(-1),
    wdThemeColorMainDark1(0),
    wdThemeColorMainLight1(1),
    wdThemeColorMainDark2(2),
    wdThemeColorMainLight2(3),
    wdThemeColorAccent1(4),
    wdThemeColorAccent2(5),
    wdThemeColorAccent3(6),
    wdThemeColorAccent4(7),
    wdThemeColorAccent5(8),
    wdThemeColorAccent6(9),
    wdThemeColorHyperlink(10),
    wdThemeColorHyperlinkFollowed(11),
    wdThemeColorBackground1(12),
    wdThemeColorText1(13),
    wdThemeColorBackground2(14),
    wdThemeColorText2(15);

    public static final Parcelable.Creator<ThemeColor> CREATOR = new ThemeColorCreator();
    /**
     * Ordered so that the constant with value v sits at index v + 1.
     */
    private static ThemeColor sTypes[] = {
        wdNotThemeColor, wdThemeColorMainDark1, wdThemeColorMainLight1, wdThemeColorMainDark2, wdThemeColorMainLight2, wdThemeColorAccent1, wdThemeColorAccent2, wdThemeColorAccent3, wdThemeColorAccent4, wdThemeColorAccent5, 
        wdThemeColorAccent6, wdThemeColorHyperlink, wdThemeColorHyperlinkFollowed, wdThemeColorBackground1, wdThemeColorText1, wdThemeColorBackground2, wdThemeColorText2
    };
    private int value;

    private ThemeColor(int i)
    {
        value = i;
    }

    // values start at -1, so the array index is shifted by one
    static ThemeColor fromValue(int i)
    {
        // Example: wdThemeColorAccent1 is written as 4 and sTypes[5] returns it, while
        // wdNotThemeColor is written as -1 and read from sTypes[0]. There is no range check, so
        // any int below -1 or above 15 throws ArrayIndexOutOfBoundsException.
        return sTypes[i + 1];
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
        // Writes value, not ordinal, so the reader must go through fromValue's shifted index.
        parcel.writeInt(value);
    }

}
