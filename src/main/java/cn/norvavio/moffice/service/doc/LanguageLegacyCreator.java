/*
 * Parcelable.Creator for BorderType that reads one int and uses it directly as an index into
 * BorderType.mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LanguageLegacyCreator implements Parcelable.Creator<BorderType> {

	
	
	public BorderType[] createArray(int size) {
		return new BorderType[size];
	}

	
	@Override
	public BorderType createFromParcel(Parcel p) {
		return readFromParcel(p);
	}

	
	
	public BorderType readFromParcel(Parcel p) {
		// No bounds check: an index outside mTypes throws ArrayIndexOutOfBoundsException.
		return BorderType.mTypes[p.readInt()];
	}

	
	@Override
	public BorderType[] newArray(int size) {
		return createArray(size);
	}
	
	
}
