/*
 * Rebuilds CalloutType from a Parcel by reading the ordinal CalloutType.writeToParcel wrote and
 * indexing mMsoCalloutTypes, whose order matches the declarations.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class CalloutTypeCreator implements Parcelable.Creator {

    public CalloutType[] createArray(int length) {
        return new CalloutType[length];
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
    public CalloutType readFromParcel(Parcel source) {
        final int val = source.readInt();
        // This reads an ordinal, not a code, so Mixed comes back from 0, not -2.
        return CalloutType.mMsoCalloutTypes[val];
    }

}
