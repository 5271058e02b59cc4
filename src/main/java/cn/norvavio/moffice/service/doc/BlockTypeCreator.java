/*
 * Rebuilds BlockType values from a parcel for BlockType.CREATOR: createFromParcel reads one int
 * and resolves it with BlockType.fromValue, while newArray only allocates an empty typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class BlockTypeCreator implements Parcelable.Creator<BlockType>{

    @Override
    public BlockType createFromParcel(Parcel p) {
        return readFromParcel(p);
    }

    public BlockType readFromParcel(Parcel p) {
        return BlockType.fromValue(p.readInt());
    }

    @Override
    public BlockType[] newArray(int size) {
        return createArray(size);
    }

    public BlockType[] createArray(int size) {
        return new BlockType[size];
    }
}
