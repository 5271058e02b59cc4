/*
 * Forty-three table-format constants whose values run 0 to 42 in declaration order. writeToParcel
 * writes ordinal(), TableFormatCreator reads that int back through fromOrder, and getVal exposes
 * the stored value. Because every value equals its ordinal here, the parcelled int and getVal
 * agree for each constant.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TableFormat
    implements Parcelable
{

    wdTableFormatNone(0),
    wdTableFormatSimple1(1),
    wdTableFormatSimple2(2),
    wdTableFormatSimple3(3),
    wdTableFormatClassic1(4),
    wdTableFormatClassic2(5),
    wdTableFormatClassic3(6),
    wdTableFormatClassic4(7),
    wdTableFormatColorful1(8),
    wdTableFormatColorful2(9),
    wdTableFormatColorful3(10),
    wdTableFormatColumns1(11),
    wdTableFormatColumns2(12),
    wdTableFormatColumns3(13),
    wdTableFormatColumns4(14),
    wdTableFormatColumns5(15),
    wdTableFormatGrid1(16),
    wdTableFormatGrid2(17),
    wdTableFormatGrid3(18),
    wdTableFormatGrid4(19),
    wdTableFormatGrid5(20),
    wdTableFormatGrid6(21),
    wdTableFormatGrid7(22),
    wdTableFormatGrid8(23),
    wdTableFormatList1(24),
    wdTableFormatList2(25),
    wdTableFormatList3(26),
    wdTableFormatList4(27),
    wdTableFormatList5(28),
    wdTableFormatList6(29),
    wdTableFormatList7(30),
    wdTableFormatList8(31),
    wdTableFormat3DEffects1(32),
    wdTableFormat3DEffects2(33),
    wdTableFormat3DEffects3(34),
    wdTableFormatContemporary(35),
    wdTableFormatElegant(36),
    wdTableFormatProfessional(37),
    wdTableFormatSubtle1(38),
    wdTableFormatSubtle2(39),
    wdTableFormatWeb1(40),
    wdTableFormatWeb2(41),
    wdTableFormatWeb3(42);

    public static final Parcelable.Creator<TableFormat> CREATOR = new TableFormatCreator();
    /**
     * Must hold every constant in declaration order. fromOrder indexes it with the ordinal that
     * writeToParcel wrote, so reordering or inserting entries changes which constant a given int
     * restores.
     */
    static TableFormat mTypes[] = {
        wdTableFormatNone, wdTableFormatSimple1, wdTableFormatSimple2, wdTableFormatSimple3, wdTableFormatClassic1, wdTableFormatClassic2, wdTableFormatClassic3, wdTableFormatClassic4, wdTableFormatColorful1, wdTableFormatColorful2, 
        wdTableFormatColorful3, wdTableFormatColumns1, wdTableFormatColumns2, wdTableFormatColumns3, wdTableFormatColumns4, wdTableFormatColumns5, wdTableFormatGrid1, wdTableFormatGrid2, wdTableFormatGrid3, wdTableFormatGrid4, 
        wdTableFormatGrid5, wdTableFormatGrid6, wdTableFormatGrid7, wdTableFormatGrid8, wdTableFormatList1, wdTableFormatList2, wdTableFormatList3, wdTableFormatList4, wdTableFormatList5, wdTableFormatList6, 
        wdTableFormatList7, wdTableFormatList8, wdTableFormat3DEffects1, wdTableFormat3DEffects2, wdTableFormat3DEffects3, wdTableFormatContemporary, wdTableFormatElegant, wdTableFormatProfessional, wdTableFormatSubtle1, wdTableFormatSubtle2, 
        wdTableFormatWeb1, wdTableFormatWeb2, wdTableFormatWeb3
    };
    /**
     * Equal to ordinal() for every constant as declared; a constant added with a value out of step
     * would make getVal and the parcelled int differ.
     */
    int type;

    private TableFormat(int i)
    {
        type = i;
    }

    public static TableFormat fromOrder(int i)
    {
        // Example: wdTableFormatGrid1 is written as 16 and mTypes[16] returns it; 43, -1 or any
        // other int outside 0 to 42 falls back to wdTableFormatNone rather than throwing.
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
        // Writes the position, not type; the two match for these constants, but the reader only
        // understands positions.
        parcel.writeInt(ordinal());
    }

}
