/*
 * Reads the int written by RevisionsView.writeToParcel and maps it back through fromValue, so 1
 * and 3 give the two constants.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class RevisionsViewCreator implements Parcelable.Creator{
	public RevisionsView readValue(Parcel p) {
		return RevisionsView.fromValue(p.readInt());
	}

	@Override
	public RevisionsView createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public RevisionsView[] newArray(int size) {
		return new RevisionsView[size];
	}
}
