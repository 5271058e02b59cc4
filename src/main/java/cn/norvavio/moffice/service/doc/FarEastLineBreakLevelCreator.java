/*
 * Reads one int and resolves it with FarEastLineBreakLevel.fromValue. So 2 yields
 * wdFarEastLineBreakLevelCustom, and 3 throws from the array lookup.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class FarEastLineBreakLevelCreator implements Parcelable.Creator {

    public FarEastLineBreakLevel readEnum(Parcel p) {
        return FarEastLineBreakLevel.fromValue(p.readInt());
    }

    public FarEastLineBreakLevel[] createArray(int size) {
        return new FarEastLineBreakLevel[size];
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
