/*
 * Reads one int from a parcel and passes it to ParcelableOrderEnum.fromOrder to rebuild the value.
 * newArray and createArray return typed ParcelableOrderEnum arrays for array reads.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class OrderEnumCreator implements Parcelable.Creator {

    public ParcelableOrderEnum readEnum(Parcel p) {
        return ParcelableOrderEnum.fromOrder(p.readInt());
    }

    public ParcelableOrderEnum[] createArray(int size) {
        return new ParcelableOrderEnum[size];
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
