/*
 * Turns a Parcel int back into a BackgroundStyle by indexing BackgroundStyle.mTypes with the
 * ordinal that writeToParcel wrote. createFromParcel and newArray forward to typed helpers.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundStyleCreator implements Parcelable.Creator {

    public BackgroundStyle[] createArray(int length) {
        return new BackgroundStyle[length];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * 读取
     */
    public BackgroundStyle readFromParcel(Parcel source) {
        final int val = source.readInt();
        // The index equals the ordinal because mTypes follows declaration order.
        return BackgroundStyle.mTypes[val];
    }

}
