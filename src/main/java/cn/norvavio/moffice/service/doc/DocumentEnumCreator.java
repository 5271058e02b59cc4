/*
 * Parcel creator that reads one int and maps it through DocumentInspectorType.fromValue; newArray
 * supplies typed arrays for the Parcelable framework.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class DocumentEnumCreator implements Parcelable.Creator{
	public DocumentInspectorType readValue(Parcel p) {
		return DocumentInspectorType.fromValue(p.readInt());
	}

	@Override
	public DocumentInspectorType createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public DocumentInspectorType[] newArray(int size) {
		return new DocumentInspectorType[size];
	}
}
