/*
 * Enumerates three block kinds, each carrying a code equal to its index in sTypes; writeToParcel
 * stores that code and BlockTypeCreator maps it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum BlockType implements Parcelable {
    wdFullBlock(0),
    wdModifiedBlock(1),
    wdSemiBlock(2);

    private int value;

    BlockType(int value) {
        this.value = value;
    }

    public int getVal() {
        return value;
    }

    /**
     * Must list constants in code order, because fromValue uses the code as the index.
     */
    private static BlockType[] sTypes = new BlockType[] {
        wdFullBlock, wdModifiedBlock, wdSemiBlock
    };

    public final static Parcelable.Creator<BlockType> CREATOR = new BlockTypeCreator();

    /**
     * An int outside 0..2 throws ArrayIndexOutOfBoundsException.
     */
    static BlockType fromValue(int val){
        return  sTypes[val];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(value);
    }

}
