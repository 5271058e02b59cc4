/*
 * Maps background style presets to int codes and carries them across Parcels by ordinal.
 * BackgroundStyleCreator reads them back through mTypes, so mTypes must keep the same order as the
 * declarations.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum BackgroundStyle implements Parcelable {

    /**
     * 混合的背景样式
     */
    msoBackgroundStyleMixed(-2),

    /**
     * 未预设的背景样式
     */
    msoBackgroundStyleNotAPreset(0),
    
    /**
     * 预设背景样式 1
     */
    msoBackgroundStylePreset1(1),    
    
    /**
     * 预设背景样式 10
     */
    msoBackgroundStylePreset10(10),    
    
    /**
     * 预设背景样式 11
     */
    msoBackgroundStylePreset11(11),    
    
    /**
     * 预设背景样式 12
     */
    msoBackgroundStylePreset12(12),    
    
    /**
     * 预设背景样式 2
     */
    msoBackgroundStylePreset2(2),    
    
    /**
     * 预设背景样式 3
     */
    msoBackgroundStylePreset3(3),    
    
    /**
     * 预设背景样式 4
     */
    msoBackgroundStylePreset4(4),    
    
    /**
     * 预设背景样式 5
     */
    msoBackgroundStylePreset5(5),    
    
    /**
     * 预设背景样式 6
     */
    msoBackgroundStylePreset6(6),    
    
    /**
     * 预设背景样式 7
     */
    msoBackgroundStylePreset7(7),    
    
    /**
     * 预设背景样式 8
     */
    msoBackgroundStylePreset8(8),    
    
    /**
     * 预设背景样式 9
     */
    msoBackgroundStylePreset9(9),    
    ;

    /**
     * Holds the code that getVal returns. Mixed is -2, NotAPreset is 0, and each PresetN holds N.
     */
    int mType = 0;

    private BackgroundStyle(int type) {
        mType = type;
    }

    /**
     * The argument is used as an array position, not matched against getVal. For example,
     * fromValue(3) gives mTypes[3], msoBackgroundStylePreset10, whose getVal is 10, and
     * fromValue(2) gives msoBackgroundStylePreset1.
     */
    public static BackgroundStyle fromValue(int type) {
        if (type >= 0 && type < mTypes.length) {
            return mTypes[type];
        } else {
            // Negative or too-large input, such as -2 or 14, falls back to
            // msoBackgroundStyleMixed.
            return mTypes[0];
        }
    }

    public int getVal() {
        return mType;
    }

    /** All types. */
    static BackgroundStyle[] mTypes = {
            msoBackgroundStyleMixed,
            msoBackgroundStyleNotAPreset,
            msoBackgroundStylePreset1,
            msoBackgroundStylePreset10,
            msoBackgroundStylePreset11,
            msoBackgroundStylePreset12,
            msoBackgroundStylePreset2,
            msoBackgroundStylePreset3,
            msoBackgroundStylePreset4,
            msoBackgroundStylePreset5,
            msoBackgroundStylePreset6,
            msoBackgroundStylePreset7,
            msoBackgroundStylePreset8,
            msoBackgroundStylePreset9,  
    };

    /**
     * Parcel readers look up this public static CREATOR field, and it decodes the ordinal written
     * below.
     */
    public static final Parcelable.Creator<BackgroundStyle> CREATOR = new BackgroundStyleCreator();

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int arg1) {
        // Writes the ordinal rather than getVal, so the reader can index mTypes directly.
        // Reordering either the constants or mTypes breaks the round trip.
        dest.writeInt(this.ordinal());
    }
}
