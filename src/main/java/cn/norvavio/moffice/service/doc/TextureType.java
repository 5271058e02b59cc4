/*
 * Maps numeric texture codes to enum constants and carries them through Parcels. Values run 0 to
 * 25 and then 35 to 62, so from wdTexture2Pt5Percent on they differ from ordinals. fromValue finds
 * a value by binary search over mIndexs, while parcelling writes the ordinal, which
 * TextureTypeCreator reads back as an index into the same array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TextureType implements Parcelable {
    wdTextureAuto(0),
    wdTextureSolid(1),
    wdTexture5Percent(2),
    wdTexture10Percent(3),
    wdTexture20Percent(4),
    wdTexture25Percent(5),
    wdTexture30Percent(6),
    wdTexture40Percent(7),
    wdTexture50Percent(8),
    wdTexture60Percent(9),
    wdTexture70Percent(10),
    wdTexture75Percent(11),
    wdTexture80Percent(12),
    wdTexture90Percent(13),
    wdTextureDarkHorizontal(14),
    wdTextureDarkVertical(15),
    wdTextureDarkDiagonalUp(16),
    wdTextureDarkDiagonalDown(17),
    wdTextureDarkCross(18),
    wdTextureDarkDiagonalCross(19),
    wdTextureHorizontal(20),
    wdTextureVertical(21),
    wdTextureDiagonalUp(22),
    wdTextureDiagonalDown(23),
    wdTextureCross(24),
    wdTextureDiagonalCross(25),
    wdTexture2Pt5Percent(35),
    wdTexture7Pt5Percent(36),
    wdTexture12Pt5Percent(37),
    wdTexture15Pt5Percent(38),
    wdTexture17Pt5Percent(39),
    wdTexture22Pt5Percent(40),
    wdTexture27Pt5Percent(41),
    wdTexture32Pt5Percent(42),
    wdTexture35Pt5Percent(43),
    wdTexture37Pt5Percent(44),
    wdTexture42Pt5Percent(45),
    wdTexture45Pt5Percent(46),
    wdTexture47Pt5Percent(47),
    wdTexture52Pt5Percent(48),
    wdTexture55Pt5Percent(49),
    wdTexture57Pt5Percent(50),
    wdTexture62Pt5Percent(51),
    wdTexture65Pt5Percent(52),
    wdTexture67Pt5Percent(53),
    wdTexture72Pt5Percent(54),
    wdTexture77Pt5Percent(55),
    wdTexture82Pt5Percent(56),
    wdTexture85Pt5Percent(57),
    wdTexture87Pt5Percent(58),
    wdTexture92Pt5Percent(59),
    wdTexture95Pt5Percent(60),
    wdTexture97Pt5Percent(61),
    wdTextureNone(62);

    // sorted by value, in declaration order
    static TextureType[] mIndexs = {wdTextureAuto, wdTextureSolid, wdTexture5Percent, wdTexture10Percent,
            wdTexture20Percent, wdTexture25Percent, wdTexture30Percent, wdTexture40Percent,
            wdTexture50Percent, wdTexture60Percent, wdTexture70Percent, wdTexture75Percent,
            wdTexture80Percent, wdTexture90Percent, wdTextureDarkHorizontal, wdTextureDarkVertical,
            wdTextureDarkDiagonalUp, wdTextureDarkDiagonalDown, wdTextureDarkCross,
            wdTextureDarkDiagonalCross, wdTextureHorizontal, wdTextureVertical, wdTextureDiagonalUp,
            wdTextureDiagonalDown, wdTextureCross, wdTextureDiagonalCross, wdTexture2Pt5Percent,
            wdTexture7Pt5Percent, wdTexture12Pt5Percent, wdTexture15Pt5Percent, wdTexture17Pt5Percent,
            wdTexture22Pt5Percent, wdTexture27Pt5Percent, wdTexture32Pt5Percent, wdTexture35Pt5Percent,
            wdTexture37Pt5Percent, wdTexture42Pt5Percent, wdTexture45Pt5Percent, wdTexture47Pt5Percent,
            wdTexture52Pt5Percent, wdTexture55Pt5Percent, wdTexture57Pt5Percent, wdTexture62Pt5Percent,
            wdTexture65Pt5Percent, wdTexture67Pt5Percent, wdTexture72Pt5Percent, wdTexture77Pt5Percent,
            wdTexture82Pt5Percent, wdTexture85Pt5Percent, wdTexture87Pt5Percent, wdTexture92Pt5Percent,
            wdTexture95Pt5Percent, wdTexture97Pt5Percent, wdTextureNone};
    /**
     * Parcelable factory; it relies on mIndexs staying in declaration order, because writeToParcel
     * sends ordinal() and the creator indexes mIndexs with it.
     */
    public static final Creator<TextureType> CREATOR = new TextureTypeCreator();
    /**
     * The numeric code, equal to the ordinal only up to wdTextureDiagonalCross; for example
     * wdTexture2Pt5Percent has ordinal 26 and value 35.
     */
    int index = 0;

    TextureType(int ival) {
        index = ival;
    }

    /**
     * Searches mIndexs, which must be sorted ascending by value, over the half-open range from low
     * to high. It returns the array index of the match, or -(insertion point + 1) when the value
     * is absent, which is always negative. Example: 30 narrows through mid values 36, 13, 20, 24,
     * 35 and 25 to low 26, between values 25 and 35, and returns -27.
     */
    public static int binarySearch(int target) {
        int low = 0;
        int high = mIndexs.length;
        while (low < high) {
            // The unsigned shift keeps mid non-negative even if the sum overflowed int.
            int mid = (high + low) >>> 1;
            int midVal = mIndexs[mid].getVal();
            if (midVal == target) {
                return mid;
            }
            if (midVal < target) {
                low = mid + 1;
            } else {
                high = mid;
            }
        }
        return -(low + 1);
    }

    /**
     * Any value not in the table, such as 30 or -1, falls back to wdTextureAuto at mIndexs[0].
     */
    public static TextureType fromValue(int ival) {
        int idx = binarySearch(ival);
        if (idx < 0) {
            return mIndexs[0];
        }
        return mIndexs[idx];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVal() {
        return index;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the ordinal, not getVal(); TextureTypeCreator turns it back into a constant by
        // indexing mIndexs, so handing this int to fromValue would misread ordinals 26 and up.
        out.writeInt(ordinal());
    }
}
