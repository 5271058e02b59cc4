/*
 * Holds color model kinds with int codes. Parcels carry the ordinal, and ColorTypeCreator turns it
 * back into a constant through fromOrder and sTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 颜色类型.
 */
public enum ColorType implements Parcelable {
    /**
     * 混合.
     */
    msoColorTypeMixed(-2),
    
    /**
     * RGB模式.
     */
    msoColorTypeRGB(1),
    
    /**
     * 含颜色工作表的模式.
     */
    msoColorTypeScheme(2),
    
    /**
     * CMYK.
     */
    msoColorTypeCMYK(3),
    
    /**
     * CMS.
     */
    msoColorTypeCMS(4),
    
    /**
     * INK.
     */
    msoColorTypeInk(5)
    ;

    /**
     * 创建新的实例.
     * 
     * @param val 传入的参数
     */
    ColorType(final int val) {
        this.value = val;
    }
    
    /**
     * 数值.
     */
    private int value;
    
    /**
     * 返回value的值.
     * 
     * @return 返回数值
     */
    public int getVal() {
        return this.value;
    }
    
    /**
     * 按序号取值.
     * @param order 传入的参数
     * @return 返回ColorType
     */
    static ColorType fromOrder(final int order) {
        // Takes a position, not a code. fromOrder(1) gives msoColorTypeRGB, and fromOrder(0) gives
        // msoColorTypeMixed even though its code is -2. An order outside 0 to 5 throws
        // ArrayIndexOutOfBoundsException.
        return sTypes [order];
    }
    
    /**
     * 全部的类型.
     */
    private static ColorType[] sTypes = {
        msoColorTypeMixed,
        msoColorTypeRGB,
        msoColorTypeScheme,
        msoColorTypeCMYK,
        msoColorTypeCMS,
        msoColorTypeInk,
    };
    
    /**
     * creator.
     */
    public static final Parcelable.Creator<ColorType> CREATOR = new ColorTypeCreator();
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int flag) {
        // The ordinal matches the sTypes position only while sTypes keeps declaration order.
        parcel.writeInt(this.ordinal());
    }
}
