/*
 * Creator behind LetterPosition.CREATOR: createFromParcel delegates to readFromParcel, which reads
 * one int and maps it with LetterPosition.fromValue; newArray delegates to createArray to allocate
 * an empty array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LetterPositionCreator implements Parcelable.Creator<LetterPosition>{

    @Override
    public LetterPosition createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    public LetterPosition readFromParcel(Parcel p) {
        return LetterPosition.fromValue(p.readInt());
    }

    @Override
    public LetterPosition[] newArray(int size) {
        return createArray(size);
    }

    public LetterPosition[] createArray(int size) {
        return new LetterPosition[size];
    }
}
