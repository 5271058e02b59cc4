/*
 * Parcelable creator for HelpType: reads the int code written by HelpType.writeToParcel and
 * resolves it with fromValue, which searches by code; newArray returns an empty HelpType array of
 * the given size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 */
final class HelpTypeCreator implements Parcelable.Creator{
    public HelpType readHelpType(Parcel p) {
        HelpType returnTextGranularity = HelpType.fromValue(p.readInt());
        return returnTextGranularity;
    }
    
    public HelpType[] newHelpTypeArray(int size) {
        return new HelpType[size];
    }

    public Object createFromParcel(Parcel p) {
        return readHelpType(p);
    }

    public Object[] newArray(int size) {
        return newHelpTypeArray(size);
    }
}
