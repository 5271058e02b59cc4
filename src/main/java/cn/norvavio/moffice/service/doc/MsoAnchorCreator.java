/*
 * Rebuilds MsoAnchor constants from a Parcel. The ordinal written by MsoAnchor.writeToParcel is
 * read back and used as an index into MsoAnchor.mTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class MsoAnchorCreator implements Parcelable.Creator{
	public MsoAnchor readFromParcel(Parcel source) {
		int pos = source.readInt();
		return MsoAnchor.mTypes[pos];
	}
	
	public MsoAnchor[] createArray(int size) {
		return new MsoAnchor[size];
	}
	/**
	 * The raw Creator methods hand off to the typed helpers above.
	 */
	public Object createFromParcel(Parcel source) {
		return readFromParcel(source);	
	}
	
	public Object[] newArray(int size) {
		return createArray(size);	
	}
}
