/*
 * Parcelable enum with six alignment constants whose type equals their ordinal. It is written as
 * the ordinal, and PhoneticGuideAlignmentCreator restores it through fromOrder, which clamps bad
 * input to a default instead of throwing.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PhoneticGuideAlignment implements Parcelable {
    wdPhoneticGuideAlignmentCenter(0),
    wdPhoneticGuideAlignmentZeroOneZero(1),
    wdPhoneticGuideAlignmentOneTwoOne(2),
    wdPhoneticGuideAlignmentLeft(3),
    wdPhoneticGuideAlignmentRight(4),
    wdPhoneticGuideAlignmentRightVertical(5)
    ;

    int type;
    PhoneticGuideAlignment(int type) {
        this.type = type;
    }

    /**
     * Positions follow declaration order; if the list were reordered, fromOrder would return a
     * different constant from the one written.
     */
    static PhoneticGuideAlignment[] mTypes = {wdPhoneticGuideAlignmentCenter, wdPhoneticGuideAlignmentZeroOneZero,
        wdPhoneticGuideAlignmentOneTwoOne, wdPhoneticGuideAlignmentLeft, wdPhoneticGuideAlignmentRight,
        wdPhoneticGuideAlignmentRightVertical};

    public static PhoneticGuideAlignment fromOrder(int type) {
        // Any int outside 0 to 5, such as 6, maps to wdPhoneticGuideAlignmentCenter.
        if (type >= 0 && type < mTypes.length) {
            return mTypes[type];
        }
        return mTypes[0];
    }

    public static final Creator<PhoneticGuideAlignment> CREATOR = new PhoneticGuideAlignmentCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the ordinal while getVal reports type; the two agree only because each type was
        // set equal to its position.
        dest.writeInt(ordinal());
    }

    public int getVal() {
        return type;
    }
}
