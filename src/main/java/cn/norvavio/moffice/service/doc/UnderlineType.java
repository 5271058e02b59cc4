/*
 * Maps underline codes 0 to 17 to enum constants and carries them through Parcels. The codes equal
 * both the ordinals and the positions in mTypes, so fromValue and UnderlineTypeCreator index the
 * array directly with the value.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum UnderlineType implements Parcelable {
    wdUnderlineNone(0),
    wdUnderlineSingle(1),
    wdUnderlineDouble(2),
    wdUnderlineThick(3),
    wdUnderlineDotted(4),
    wdUnderlineDottedHeavy(5),
    wdUnderlineDash(6),
    wdUnderlineDashHeavy(7),
    wdUnderlineDashLong(8),
    wdUnderlineDashLongHeavy(9),
    wdUnderlineDotDash(10),
    wdUnderlineDotDashHeavy(11),
    wdUnderlineDotDotDash(12),
    wdUnderlineDotDotDashHeavy(13),
    wdUnderlineWavy(14),
    wdUnderlineWavyHeavy(15),
    wdUnderlineWavyDouble(16),
    wdUnderlineWords(17);

    /**
     * Each position must equal that constant's value; a gap or a reordering would make fromValue
     * and parcel reads return the wrong constant.
     */
    static UnderlineType[] mTypes = {wdUnderlineNone, wdUnderlineSingle, wdUnderlineDouble, wdUnderlineThick,
            wdUnderlineDotted, wdUnderlineDottedHeavy, wdUnderlineDash, wdUnderlineDashHeavy,
            wdUnderlineDashLong, wdUnderlineDashLongHeavy, wdUnderlineDotDash, wdUnderlineDotDashHeavy,
            wdUnderlineDotDotDash, wdUnderlineDotDotDashHeavy, wdUnderlineWavy, wdUnderlineWavyHeavy,
            wdUnderlineWavyDouble, wdUnderlineWords};
    public static final Creator<UnderlineType> CREATOR = new UnderlineTypeCreator();
    int type = 0;

    UnderlineType(int val) {
        type = val;
    }

    /**
     * Out-of-range values, for example -1 or 18, fall back to wdUnderlineNone.
     */
    public static UnderlineType fromValue(int val) {
        if (val < 0 || val >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[val];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getVal() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the value itself; the creator reads it back as an index into mTypes.
        out.writeInt(type);
    }
}
