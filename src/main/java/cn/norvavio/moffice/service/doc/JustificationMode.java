/*
 * Character-spacing justification modes parcelled by code: writeToParcel writes value and
 * fromValue uses it as an index into sTypes. The codes 0 to 2 match the array positions, so a
 * written mode reads back unchanged.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类JustificationMode的实现描述：关于字体间距的模式
 */
public enum JustificationMode implements Parcelable{
	//字间距伸张模式
	wdJustificationModeExpand(0),
	//字间距压缩模式
	wdJustificationModeCompress(1),
	//压缩假名模式
	wdJustificationModeCompressKana(2)
	;
	
	private static JustificationMode[] sTypes = new JustificationMode[] {
		wdJustificationModeExpand,  wdJustificationModeCompress,
    	wdJustificationModeCompressKana  };
	
	private int value = 0;
	
	JustificationMode(int value){
		this.value = value;
	}
	
	public int getVal(){
		return this.value;
	}
	
	/**
	 * No range check: a value outside 0 to 2 throws ArrayIndexOutOfBoundsException.
	 */
	static JustificationMode fromValue(int value){
		return sTypes[value];
	}
	
	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel out, int flag){
		out.writeInt(this.value);
	}
	public static final Parcelable.Creator<JustificationMode> CREATOR = new JustificationModeCreator();
	/**
	 * end Parcelable
	 */
}
