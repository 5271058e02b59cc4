/*
 * Rebuilds DistributeType from a Parcel by reading the ordinal that DistributeType.writeToParcel
 * wrote and indexing DistributeType.mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class DistributeTypeCreator implements Parcelable.Creator {

    public DistributeType[] createArray(int length) {
        return new DistributeType[length];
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
    public DistributeType readFromParcel(Parcel source) {
        final int val = source.readInt();
        // Ordinal and code are the same here, 0 or 1, since mTypes follows declaration order.
        return DistributeType.mTypes[val];
    }

}
