/*
 * Parcelable.Creator for FormattingSource: createFromParcel reads the single int that
 * FormattingSource.writeToParcel writes and maps it back through fromValue, and newArray supplies
 * a FormattingSource array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class FormattingSourceCreator
    implements Parcelable.Creator
{

    public FormattingSource readFormattingSource(Parcel parcel)
    {
        return FormattingSource.fromValue(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFormattingSource(parcel);
    }

    public FormattingSource[] newFormattingSourceArray(int size)
    {
        return new FormattingSource[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newFormattingSourceArray(size);
    }
}
