/*
 * Rebuilds CellRegion objects from a Parcel and makes arrays of them for CellRegion.CREATOR.
 */
package cn.norvavio.moffice.spreadsheet.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class CellRegionCreator implements Parcelable.Creator {
	@Override
	public CellRegion createFromParcel(Parcel in) {
		// Field read order lives in the CellRegion(Parcel) constructor.
		return createRegion(in);
	}

	public CellRegion createRegion(Parcel in) {
		return new CellRegion(in);
	}

	@Override
	public CellRegion[] newArray(int size) {
		return createRegionArray(size);
	}

	// Fills the array with empty regions instead of leaving null entries
	public CellRegion[] createRegionArray(int size) {
		// Size 0 gives an empty array; a negative size throws NegativeArraySizeException.
		CellRegion[] rs = new CellRegion[size];
		for (int i = 0; i < size; i++) {
			rs[i] = new CellRegion();
		}
		return rs;
	}
}
