/*
 * Four float margins that travel through a Parcel as four consecutive floats with no other
 * framing.
 */
package cn.norvavio.moffice.print;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 页边距, in points.
 */
public class PrintMargins implements Parcelable {
    public static final Parcelable.Creator<PrintMargins> CREATOR = new Parcelable.Creator<PrintMargins>() {
        @Override
        public PrintMargins createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the four reads land in left, top, right,
            // bottom order, matching writeToParcel.
            return new PrintMargins(source.readFloat(), source.readFloat(), source.readFloat(), source.readFloat());
        }

        @Override
        public PrintMargins[] newArray(int size) {
            return new PrintMargins[size];
        }
    };
    public float left;
    public float top;
    public float right;
    public float bottom;

    /**
     * There is no range check, so negative or oversized margins are stored as given.
     */
    public PrintMargins(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Left, top, right, bottom: the order CREATOR reads them back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(left);
        dest.writeFloat(top);
        dest.writeFloat(right);
        dest.writeFloat(bottom);
    }
}
