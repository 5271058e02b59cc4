/*
 * Holds default print settings as public fields and carries them through a Parcel as two strings,
 * four ints and three booleans encoded as 1 or 0. The field initialisers matter only for the
 * no-argument constructor, since the Parcel constructor overwrites every field.
 */
package cn.norvavio.moffice.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 默认打印配置: the values PrintSetting starts from.
 */
public class PrintConfig implements Parcelable {
    public static final Parcelable.Creator<PrintConfig> CREATOR = new Parcelable.Creator<PrintConfig>() {
        @Override
        public PrintConfig createFromParcel(Parcel source) {
            return new PrintConfig(source);
        }

        @Override
        public PrintConfig[] newArray(int size) {
            return new PrintConfig[size];
        }
    };
    public String printerName;
    public String paperName;
    /**
     * A fresh config prints one copy, in colour and collated, not reversed, with the int settings
     * at 0.
     */
    public int copies = 1;
    public int orientation;
    public int duplex;
    public int quality;
    public boolean color = true;
    public boolean collate = true;
    public boolean reverse;

    public PrintConfig() {
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public PrintConfig(Parcel in) {
        printerName = in.readString();
        paperName = in.readString();
        copies = in.readInt();
        orientation = in.readInt();
        duplex = in.readInt();
        quality = in.readInt();
        // Any non-zero int reads as true, matching the 1 or 0 that writeToParcel emits.
        color = in.readInt() != 0;
        collate = in.readInt() != 0;
        reverse = in.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(printerName);
        dest.writeString(paperName);
        dest.writeInt(copies);
        dest.writeInt(orientation);
        dest.writeInt(duplex);
        dest.writeInt(quality);
        // Booleans travel as ints. A new field must be appended at the same position both here and
        // in the Parcel constructor, or every later value is misread.
        dest.writeInt(color ? 1 : 0);
        dest.writeInt(collate ? 1 : 0);
        dest.writeInt(reverse ? 1 : 0);
    }
}
