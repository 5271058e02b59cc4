/*
 * Parcelable enum for paste formats whose type values skip 6. It crosses a parcel by ordinal
 * rather than by type, and PasteTypeCreator restores it through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PasteType implements Parcelable {
	wdPasteOLEObject(0),
	wdPasteRTF(1),
	wdPasteText(2),
	wdPasteMetafilePicture(3),
	wdPasteBitmap(4),
	wdPasteDeviceIndependentBitmap(5),
	wdPasteHyperlink(7),
	wdPasteShape(8),
	wdPasteEnhancedMetafile(9),
	wdPasteHTML(10)
	;
	
	int type;
	PasteType(int type) {
		this.type = type;
	}
	
	/**
	 * Listed in declaration order, so each position equals the ordinal that fromOrder receives.
	 */
	static PasteType[] mTypes = {wdPasteOLEObject, wdPasteRTF, wdPasteText,
		wdPasteMetafilePicture, wdPasteBitmap, wdPasteDeviceIndependentBitmap,
		wdPasteHyperlink, wdPasteShape, wdPasteEnhancedMetafile, wdPasteHTML};
	
	public static PasteType fromOrder(int type) {
		// Out-of-range input, such as 10 or -1, yields wdPasteOLEObject.
		if (type >= 0 && type < mTypes.length) {
			return mTypes[type];
		}
		return mTypes[0];
	}
	
	public static final Creator<PasteType> CREATOR = new PasteTypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// For example, wdPasteHyperlink writes its ordinal 6, and fromOrder(6) returns it again,
		// while getVal still reports 7.
		dest.writeInt(ordinal());
	}
	
	public int getVal() {
		return type;
	}
}
