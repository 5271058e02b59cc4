/*
 * Parcelable.Creator for SeparatorType: reads the one int that writeToParcel stores and maps it
 * through fromValue, so a bad int yields wdSeparateByParagraphs; newArray supplies a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SeparatorTypeCreator
    implements Parcelable.Creator
{

    public SeparatorType readSeparatorType(Parcel parcel)
    {
        return SeparatorType.fromValue(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readSeparatorType(parcel);
    }

    public SeparatorType[] newSeparatorTypeArray(int size)
    {
        return new SeparatorType[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newSeparatorTypeArray(size);
    }
}
