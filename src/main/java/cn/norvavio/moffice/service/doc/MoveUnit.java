/*
 * Sixteen unit constants carrying values 1 to 16, parcelled by declaration position rather than by
 * value and rebuilt by MoveUnitCreator through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum MoveUnit
    implements Parcelable
{

    wdCharacter(1),
    wdWord(2),
    wdSentence(3),
    wdParagraph(4),
    wdLine(5),
    wdStory(6),
    wdScreen(7),
    wdSection(8),
    wdColumn(9),
    wdRow(10),
    wdWindow(11),
    wdCell(12),
    wdCharacterFormatting(13),
    wdParagraphFormatting(14),
    wdTable(15),
    wdItem(16);

    public static final Parcelable.Creator<MoveUnit> CREATOR = new MoveUnitCreator();
    /**
     * Must list the constants in declaration order, since writeToParcel writes ordinal() and
     * fromOrder reads this array by that position.
     */
    static MoveUnit mTypes[] = {
        wdCharacter, wdWord, wdSentence, wdParagraph, wdLine, wdStory, wdScreen, wdSection, wdColumn, wdRow, 
        wdWindow, wdCell, wdCharacterFormatting, wdParagraphFormatting, wdTable, wdItem
    };
    int type;

    private MoveUnit(int i)
    {
        type = i;
    }

    public static MoveUnit fromOrder(int i)
    {
        // Example: wdWord has value 2 but ordinal 1, so 1 is parcelled and mTypes[1] gives wdWord
        // back; any int below 0 or above 15 falls back to wdCharacter.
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

    /**
     * Returns the 1-based value, not the int written to a Parcel.
     */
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
