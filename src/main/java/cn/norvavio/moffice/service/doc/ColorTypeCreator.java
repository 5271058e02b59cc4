/*
 * Decodes ColorType values from a Parcel for the ColorType.CREATOR field. The raw Creator methods
 * return Object and forward to typed helpers.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Color Creator.
 */
final class ColorTypeCreator implements Parcelable.Creator {

    public ColorType[] createArray(final int len) {
        return new ColorType[len];
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(final int length) {
        return createArray(length);
    }

    /**
     * 读取.
     * 
     * @param parcel parcelable
     * @return ColorType
     */
    public ColorType readFromParcel(final Parcel parcel) {
        // The int read here is the ordinal that ColorType.writeToParcel wrote.
        return ColorType.fromOrder(parcel.readInt());
    }

}
