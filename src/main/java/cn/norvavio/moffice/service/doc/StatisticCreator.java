/*
 * Decodes the value written by Statistic.writeToParcel via fromValue; an int outside 0..6 throws.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class StatisticCreator implements Parcelable.Creator{
	public Statistic readValue(Parcel p) {
		return Statistic.fromValue(p.readInt());
	}

	@Override
	public Statistic createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public Statistic[] newArray(int size) {
		return new Statistic[size];
	}
}
