/*
 * Lists font bias settings as a parcelable enum that is sent as its ordinal and read back with
 * fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum FontBias implements Parcelable 
{  
    wdFontBiasDefault(0),///默认。
    wdFontBiasFareast(1),///适用于远东的语言。
    wdFontBiasDontCare(255);///不关心此项。

    static FontBias[] mTypes = {wdFontBiasDefault, wdFontBiasFareast, wdFontBiasDontCare};
    int type;

    private FontBias(int type) 
    {
        this.type = type;
    }
    
    /**
     * Takes the position, so 2 gives wdFontBiasDontCare even though its value is 255. Positions
     * outside 0..2, including 255, give wdFontBiasDefault.
     */
    public static FontBias fromOrder(int order) {
        if (order < 0 || order >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[order];
    }
    
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<FontBias> CREATOR = new FontBiasCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.ordinal());
    }
}
