/*
 * Six text-orientation constants with values 0 to 5 matching their positions. They are parcelled
 * as ordinal() and restored by TextOrientationCreator through fromOrder, while getVal returns the
 * stored value.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TextOrientation
    implements Parcelable
{

    wdTextOrientationHorizontal(0),
    wdTextOrientationVerticalFarEast(1),
    wdTextOrientationUpward(2),
    wdTextOrientationDownward(3),
    wdTextOrientationHorizontalRotatedFarEast(4),
    wdTextOrientationVertical(5);

    public static final Parcelable.Creator<TextOrientation> CREATOR = new TextOrientationCreator();
    /**
     * The order must follow the declaration, since fromOrder treats the parcelled ordinal as an
     * index into this array.
     */
    static TextOrientation mTypes[] = {
        wdTextOrientationHorizontal, wdTextOrientationVerticalFarEast, wdTextOrientationUpward, wdTextOrientationDownward, wdTextOrientationHorizontalRotatedFarEast, wdTextOrientationVertical
    };
    int type;

    private TextOrientation(int i)
    {
        type = i;
    }

    public static TextOrientation fromOrder(int i)
    {
        // Example: wdTextOrientationDownward is written as 3 and mTypes[3] returns it; 6 or -1
        // falls back to wdTextOrientationHorizontal.
        if(i >= 0 && i < mTypes.length)
            return mTypes[i];
        else
            return mTypes[0];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public int getVal()
    {
        return type;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(ordinal());
    }

}
