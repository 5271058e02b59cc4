/*
 * Lists enclosure shapes as a parcelable enum that is sent as its ordinal and read back with
 * EnclosureCreator and fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Enclosure implements Parcelable 
{  
    wdEnclosureCircle(0),///封闭符符号为椭圆。
    wdEnclosureSquare(1),///封闭符符号为正方形。
    wdEnclosureTriangle(2),///封闭符符号为三角形。
    wdEnclosureDiamond(3);///封闭符符号为菱形。

    /**
     * Must keep declaration order, because fromOrder indexes it with the ordinal written by
     * writeToParcel.
     */
    static Enclosure[] mTypes = {wdEnclosureCircle, wdEnclosureSquare, wdEnclosureTriangle, wdEnclosureDiamond};
    int type;

    private Enclosure(int type) 
    {
        this.type = type;
    }
    
    /**
     * Any index outside 0..3 returns wdEnclosureCircle.
     */
    public static Enclosure fromOrder(int order) {
        if (order < 0 || order >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[order];
    }
    
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<Enclosure> CREATOR = new EnclosureCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.ordinal());
    }
}
