/*
 * Reads the ordinal from a parcel and maps it through FontBias.fromOrder. Typed arrays come from
 * createArray.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class FontBiasCreator implements Parcelable.Creator {

    public FontBias readEnum(Parcel p) {
        return FontBias.fromOrder(p.readInt());
    }

    public FontBias[] createArray(int size) {
        return new FontBias[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return readEnum(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
