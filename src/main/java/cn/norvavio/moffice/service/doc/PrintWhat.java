/*
 * Parcelable enum for what to print, in which wdPrintComments and wdPrintMarkup share value 2. It
 * is parceled by ordinal, which is distinct for each constant, and fromOrder indexes sTypes by
 * that ordinal.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PrintWhat implements Parcelable {
	wdPrintDocumentContent(0), // 文档的内容
	wdPrintProperties(1), // 文档的属性
	wdPrintComments(2), // 文档的批注
	/**
	 * Shares value 2 with wdPrintComments, so getVal returns the same number for both, but their
	 * ordinals (2 and 3) differ.
	 */
	wdPrintMarkup(2),
	wdPrintStyles(3), // 文档的样式
	wdPrintAutoTextEntries(4), // 文档的自动图文集词条
	wdPrintKeyAssignments(5), // 文档的快捷键指定
	wdPrintEnvelope(6), // 文档的信封
	wdPrintDocumentWithMarkup(7) // 文档带标记
	
	
	;
	
    private int value;

    private static PrintWhat[] sTypes = {wdPrintDocumentContent, wdPrintProperties, wdPrintComments, wdPrintMarkup,
        wdPrintStyles, wdPrintAutoTextEntries, wdPrintKeyAssignments, wdPrintEnvelope, wdPrintDocumentWithMarkup};

    /**
     * Takes an ordinal from 0 to 8; any other int throws ArrayIndexOutOfBoundsException.
     */
    static PrintWhat fromOrder(int type) {
        return sTypes[type];
    }

    PrintWhat(int value) {
        this.value = value;
    }

    public static final Creator<PrintWhat> CREATOR = new PrintOrderTypeCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // For example, wdPrintStyles writes ordinal 4, and fromOrder(4) returns wdPrintStyles,
        // even though getVal gives 3.
        dest.writeInt(this.ordinal());
    }

    public int getVal() {
        return value;
    }

}
