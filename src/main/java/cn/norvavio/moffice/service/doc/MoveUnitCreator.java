package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MoveUnitCreator
    implements Parcelable.Creator
{

    /**
     * Reads the ordinal from writeToParcel; an int of 16 falls back to wdCharacter, not wdItem.
     */
    public MoveUnit readMoveUnit(Parcel parcel)
    {
        return MoveUnit.fromOrder(parcel.readInt());
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readMoveUnit(parcel);
    }

    public MoveUnit[] newMoveUnitArray(int size)
    {
        return new MoveUnit[size];
    }

    @Override
    public Object[] newArray(int size)
    {
        return newMoveUnitArray(size);
    }
}
