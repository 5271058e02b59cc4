/*
 * Turns the ordinal in a parcel into a LineBreakLanguage through fromOrder. For example, 3 gives
 * wdLineBreakSimplifiedChinese, and an int outside 0..3 throws from the lookup.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LineBreakLanguageCreator implements Parcelable.Creator {

    public LineBreakLanguage readEnum(Parcel p) {
        return LineBreakLanguage.fromOrder(p.readInt());
    }

    public LineBreakLanguage[] createArray(int size) {
        return new LineBreakLanguage[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
       return readEnum(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
