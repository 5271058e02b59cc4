/*
 * Four letter positions, each with a code equal to its index in sTypes; writeToParcel writes the
 * code and LetterPositionCreator reads it back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LetterPosition implements Parcelable {
    wdLetterTop(0),           
    wdLetterBottom(1),            
    wdLetterLeft(2),           
    wdLetterRight(3),              
    ;         

    private int value;

    LetterPosition(int value) {
        this.value = value;
    }

    public int getVal() {
        return value;
    }

    /**
     * Order must match the codes 0 to 3, e.g. wdLetterLeft has code 2 and sits at index 2.
     */
    private static LetterPosition[] sTypes = new LetterPosition[] {
        wdLetterTop,
        wdLetterBottom,
        wdLetterLeft,
        wdLetterRight,
    };

    public final static Parcelable.Creator<LetterPosition> CREATOR = new LetterPositionCreator();

    /**
     * Codes outside 0..3 throw ArrayIndexOutOfBoundsException.
     */
    static LetterPosition fromValue(int val){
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
