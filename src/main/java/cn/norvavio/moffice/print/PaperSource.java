/*
 * Parcels the paper source as its int code, 0 to 3. Reading it back goes through fromValue, which
 * uses the code as an index into the values array, so each code must equal its constant's
 * declaration position.
 */
package cn.norvavio.moffice.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 纸张来源: 自动选择, 手动送纸, 上层纸盒, 下层纸盒.
 */
public enum PaperSource implements Parcelable {
    AUTO(0),
    MANUAL(1),
    UPPER_TRAY(2),
    LOWER_TRAY(3);

    static PaperSource[] mTypes = values();
    public static final Parcelable.Creator<PaperSource> CREATOR = new Parcelable.Creator<PaperSource>() {
        @Override
        public PaperSource createFromParcel(Parcel source) {
            return fromValue(source.readInt());
        }

        @Override
        public PaperSource[] newArray(int size) {
            return new PaperSource[size];
        }
    };

    int mType = 0;

    PaperSource(int type) {
        mType = type;
    }

    // Out of range gives the first constant.
    public static PaperSource fromValue(int type) {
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
        // Writes mType, not ordinal(). The two agree only while codes follow declaration order,
        // for example UPPER_TRAY is code 2 at position 2.
        dest.writeInt(mType);
    }
}
