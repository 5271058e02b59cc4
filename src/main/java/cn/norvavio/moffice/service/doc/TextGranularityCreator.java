/*
 * Parcelable creator for TextGranularity: reads the int code from writeToParcel and returns
 * fromValue of it, so only 0 and 1 are accepted; newArray returns an empty TextGranularity array
 * of the given size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 */
final class TextGranularityCreator implements Parcelable.Creator{
    public TextGranularity readTextGranularity(Parcel p) {
        TextGranularity returnTextGranularity = TextGranularity.fromValue(p.readInt());
        return returnTextGranularity;
    }
    
    public TextGranularity[] newTextGranularityArray(int size) {
        return new TextGranularity[size];
    }

    public Object createFromParcel(Parcel p) {
        return readTextGranularity(p);
    }

    public Object[] newArray(int size) {
        return newTextGranularityArray(size);
    }
}
