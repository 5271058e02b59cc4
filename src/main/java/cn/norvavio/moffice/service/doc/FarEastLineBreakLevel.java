/*
 * Lists line-break strictness levels as a parcelable enum that writes its value and looks it up in
 * sTypes when read back.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum FarEastLineBreakLevel implements Parcelable {

	wdFarEastLineBreakLevelNormal(0), // 对象使用标准行尾禁则设定。
	wdFarEastLineBreakLevelStrict(1), // 对象使用填严格行尾禁则设定。
	wdFarEastLineBreakLevelCustom(2); // 对象使用自定义行尾禁则设定。

	private int value;
	public static final Parcelable.Creator<FarEastLineBreakLevel> CREATOR = new FarEastLineBreakLevelCreator();
	
	private static FarEastLineBreakLevel[] sTypes = new FarEastLineBreakLevel[]{
		wdFarEastLineBreakLevelNormal, wdFarEastLineBreakLevelStrict, wdFarEastLineBreakLevelCustom
	};
	
    /**
     * The values 0..2 equal the positions, so the round trip keeps the same constant. Any other
     * int throws ArrayIndexOutOfBoundsException.
     */
    static FarEastLineBreakLevel fromValue(int value) 
    {
    	return sTypes[value];
    }
	
	private FarEastLineBreakLevel(int value) {
		this.value = value;
	}

	public int getVal() {
		return value;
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
