/*
 * Reads TextureType constants back from Parcels, using the written ordinal as an index into
 * mIndexs.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class TextureTypeCreator implements Parcelable.Creator {

    public TextureType readFromParcel(Parcel in) {
        // An int outside 0 to 53 throws ArrayIndexOutOfBoundsException; there is no fallback as in
        // fromValue.
        return TextureType.mIndexs[in.readInt()];
    }

    public TextureType[] createArray(int size) {
        return new TextureType[size];
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
