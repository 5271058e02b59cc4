/*
 * Turns the int written by Salutation.writeToParcel back into a constant through fromValue;
 * newArray supplies typed arrays.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SalutationCreator implements Parcelable.Creator{
	public Salutation readValue(Parcel p) {
		return Salutation.fromValue(p.readInt());
	}

	@Override
	public Salutation createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public Salutation[] newArray(int size) {
		return new Salutation[size];
	}
}
