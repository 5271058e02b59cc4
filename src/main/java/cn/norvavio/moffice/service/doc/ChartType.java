/*
 * Chart types with their numeric codes, some negative. The parcel carries the ordinal, not the
 * code, and fromValue reads it back by position.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ChartType implements Parcelable {
	xlColumnClustered(51),
	xlColumnStacked(52),
	xlBarClustered(57),
	xlBarStacked(58),
	xlLine(4),
	xlLineMarkers(65),
	xlPie(5),
	xlArea(1),
	xlXYScatter(-4169),
	xlDoughnut(-4120);

	static ChartType[] mTypes = values();
	public static final Parcelable.Creator<ChartType> CREATOR = new Parcelable.Creator<ChartType>() {
		@Override
		public ChartType createFromParcel(Parcel source) {
			return fromValue(source.readInt());
		}

		@Override
		public ChartType[] newArray(int size) {
			return new ChartType[size];
		}
	};

	int mType = 0;

	ChartType(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, which is what the parcel carries; out of range gives the first.
	public static ChartType fromValue(int type) {
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}
		return mTypes[type];
	}

	/**
	 * Returns the chart code, for example 51 or -4169. Passing a code to fromValue is not the
	 * inverse: fromValue(5) gives xlLineMarkers, the sixth constant, not xlPie whose code is 5.
	 */
	public int getVal() {
		return mType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
