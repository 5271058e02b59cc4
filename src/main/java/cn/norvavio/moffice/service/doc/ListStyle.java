/*
 * A two-value parcelable enum that writes its int style to a parcel; ListStyleCreator reads that
 * int back as an index into mFormats, so each constant's style must equal its position there.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ListStyle implements Parcelable {
    None(0), Single(1);

    static ListStyle mFormats[] = new ListStyle[] { None, Single };

    /**
     * Defaults to 0, but the constructor always overwrites it.
     */
    int style = 0;

    private ListStyle(int format) {
        this.style = format;
    }

    public int getID() {
        return this.style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(style);
    }

    public static final Parcelable.Creator<ListStyle> CREATOR = new ListStyleCreator();
}
