/*
 * Lists line-break languages as a parcelable enum that is sent as its ordinal and read back by
 * indexing sTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum LineBreakLanguage implements Parcelable {

	wdLineBreakTraditionalChinese(0x404), // 繁体中文。
	wdLineBreakJapanese(0x411), // 日语。
	wdLineBreakKorean(0x412), // 韩语。
	wdLineBreakSimplifiedChinese(0x804); // 简体中文。

	private int value;
	public static final Parcelable.Creator<LineBreakLanguage> CREATOR = new LineBreakLanguageCreator();
	
	private static LineBreakLanguage[] sTypes = new LineBreakLanguage[]{
		wdLineBreakTraditionalChinese, wdLineBreakJapanese, wdLineBreakKorean, wdLineBreakSimplifiedChinese
	};
	
    /**
     * Expects the ordinal 0..3, not a language value such as 0x804. Anything outside that range
     * throws ArrayIndexOutOfBoundsException.
     */
    static LineBreakLanguage fromOrder(int order) 
    {
    	return sTypes[order];
    }
	
	private LineBreakLanguage(int value) {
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
		p.writeInt(this.ordinal());
	}

}
