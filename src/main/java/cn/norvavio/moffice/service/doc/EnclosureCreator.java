/*
 * Turns the int in a parcel into an Enclosure through fromOrder, so an unknown int gives
 * wdEnclosureCircle. newArray returns a typed Enclosure array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class EnclosureCreator implements Parcelable.Creator {

    public Enclosure readEnum(Parcel p) {
        return Enclosure.fromOrder(p.readInt());
    }

    public Enclosure[] createArray(int size) {
        return new Enclosure[size];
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
