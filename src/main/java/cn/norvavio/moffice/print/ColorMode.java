/*
 * Parcels a print colour choice as its int code. createFromParcel maps the int back through
 * fromValue, which indexes the values array, so the codes 0, 1 and 2 must stay equal to the
 * declaration positions.
 */
package cn.norvavio.moffice.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 打印颜色: 彩色, 灰度, 黑白.
 */
public enum ColorMode implements Parcelable {
    COLOR(0),
    GRAYSCALE(1),
    MONOCHROME(2);

    /**
     * Cached once, because values() returns a fresh copy of the array on each call.
     */
    static ColorMode[] mTypes = values();
    public static final Parcelable.Creator<ColorMode> CREATOR = new Parcelable.Creator<ColorMode>() {
        @Override
        public ColorMode createFromParcel(Parcel source) {
            return fromValue(source.readInt());
        }

        @Override
        public ColorMode[] newArray(int size) {
            return new ColorMode[size];
        }
    };

    int mType = 0;

    ColorMode(int type) {
        mType = type;
    }

    // Out of range gives the first constant.
    public static ColorMode fromValue(int type) {
        if (type < 0 || type >= mTypes.length) {
            type = 0;
        }
        return mTypes[type];
    }

    public int getVal() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
    }
}
