/*
 * Lists export ranges as a parcelable enum that writes its value and reads it back by indexing
 * sTypes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ExportRange implements Parcelable {

	wdExportAllDocument(0), // 整篇文档都导出。
	wdExportSelection(1), // 导出当前选定内容。
	wdExportCurrentPage(2), // 导出当前页。
	wdExportFromTo(3); // 导出从指定页到指定页。

	private int value;
	public static final Parcelable.Creator<ExportRange> CREATOR = new ExportRangeCreator();
	
	private static ExportRange[] sTypes = new ExportRange[]{
		wdExportAllDocument, wdExportSelection, wdExportCurrentPage, wdExportFromTo
	};
	
    /**
     * The values 0..3 equal the positions, so a written value maps back to its own constant. An
     * int outside 0..3 makes the lookup throw ArrayIndexOutOfBoundsException.
     */
    static ExportRange fromValue(int value) 
    {
    	return sTypes[value];
    }
	
	private ExportRange(int value) {
		this.value = value;
	}

	public int getVal() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(value);
	}

}
