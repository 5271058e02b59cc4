/*
 * Holds a rectangular block of cells as four public int bounds and carries it between processes as
 * a Parcelable, with a creator that rebuilds it.
 */
package cn.norvavio.moffice.spreadsheet.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public class CellRegion implements android.os.Parcelable {
	public static Parcelable.Creator<CellRegion> CREATOR = new CellRegionCreator();
	public int startCol;
	public int startRow;
	public int endCol;
	public int endRow;

	public CellRegion() {
	}

	/**
	 * Reads startCol, startRow, endCol, endRow; this order must match writeToParcel.
	 */
	public CellRegion(Parcel in) {
		startCol = in.readInt();
		startRow = in.readInt();
		endCol = in.readInt();
		endRow = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(startCol);
		dest.writeInt(startRow);
		dest.writeInt(endCol);
		dest.writeInt(endRow);
	}

	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		// Puts row before column, e.g. startRow 2, startCol 5, endRow 4, endCol 7 gives "2,5-4,7".
		b.append(startRow).append(",").append(startCol).append("-").append(endRow).append(",").append(endCol);
		return b.toString();
	}
}
