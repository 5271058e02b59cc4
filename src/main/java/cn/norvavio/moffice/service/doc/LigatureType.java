/*
 * Ligature settings whose codes are bit sets: Standard 1, Contextual 2, Historical 4 and
 * Discretional 8, with each combined constant holding the sum, e.g. wdLigaturesStandardHistorical
 * 5 = 1 + 4 and wdLigaturesAll 15. Codes run 0 to 15 without gaps and equal each constant's index
 * in sTypes, so writeToParcel stores the code and fromValue uses it as the index.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LigatureType implements Parcelable {
    wdLigaturesNone(0),
    wdLigaturesStandard(1),
    wdLigaturesContextual(2),
    wdLigaturesStandardContextual(3),
    wdLigaturesHistorical(4),
    wdLigaturesStandardHistorical(5),
    wdLigaturesContextualHistorical(6),
    wdLigaturesStandardContextualHistorical(7),
    wdLigaturesDiscretional(8),
    wdLigaturesStandardDiscretional(9),
    wdLigaturesContextualDiscretional(10),
    wdLigaturesStandardContextualDiscretional(11),
    wdLigaturesHistoricalDiscretional(12),
    wdLigaturesStandardHistoricalDiscretional(13),
    wdLigaturesContextualHistoricalDiscretional(14),
    wdLigaturesAll(15);

    private int value;

    LigatureType(int value) {
        this.value = value;
    }

    public int getVal() {
        return value;
    }

    /**
     * Must stay in code order; fromValue(6) has to land on wdLigaturesContextualHistorical (2 +
     * 4).
     */
    private static LigatureType[] sTypes = new LigatureType[] {
        wdLigaturesNone,
        wdLigaturesStandard,
        wdLigaturesContextual,
        wdLigaturesStandardContextual,
        wdLigaturesHistorical,
        wdLigaturesStandardHistorical,
        wdLigaturesContextualHistorical,
        wdLigaturesStandardContextualHistorical,
        wdLigaturesDiscretional,
        wdLigaturesStandardDiscretional,
        wdLigaturesContextualDiscretional,
        wdLigaturesStandardContextualDiscretional,
        wdLigaturesHistoricalDiscretional,
        wdLigaturesStandardHistoricalDiscretional,
        wdLigaturesContextualHistoricalDiscretional,
        wdLigaturesAll
    };

    public final static Parcelable.Creator<LigatureType> CREATOR = new LigatureTypeCreator();

    /**
     * A code of 16 or more, or a negative one, throws ArrayIndexOutOfBoundsException.
     */
    static LigatureType fromValue(int val){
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
