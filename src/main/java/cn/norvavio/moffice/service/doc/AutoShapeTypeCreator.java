/*
 * Rebuilds AutoShapeType constants from a Parcel. It reads the ordinal that
 * AutoShapeType.writeToParcel wrote and uses it as an index into AutoShapeType.mMsoAutoShapeTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoShapeTypeCreator implements Parcelable.Creator {

    public AutoShapeType[] createArray(int length) {
        return new AutoShapeType[length];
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
    public AutoShapeType readFromParcel(Parcel source) {
        final int val = source.readInt();
        // This works because the array lists the constants in declaration order, so index i gives
        // back the constant whose ordinal is i.
        return AutoShapeType.mMsoAutoShapeTypes[val];
    }

}
