/*
 * Enum of save formats carried across Parcels by ordinal rather than by value, because several
 * constants share a value (wdFormatDocument and wdFormatDocument97 are both 0). writeToParcel
 * writes the ordinal, FileFormatCreator reads it back through fromOrder, and getVal exposes the
 * numeric format code.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum FileFormat implements Parcelable {
	wdFormatDocument(0),
	wdFormatDocument97(0), // 0x00000000
	wdFormatTemplate(1),
	wdFormatTemplate97(1), // 0x00000001
	wdFormatText(2),
	wdFormatTextLineBreaks(3), // 0x00000003
	wdFormatDOSText(4),
	wdFormatDOSTextLineBreaks(5), // 0x00000005
	wdFormatRTF(6),
	wdFormatEncodedText(7),
	wdFormatUnicodeText(7), // 0x00000007
	wdFormatHTML(8),
	wdFormatWebArchive(9),
	wdFormatFilteredHTML(10), // 0x0000000a
	wdFormatXML(11),
	wdFormatXMLDocument(12),
	wdFormatXMLDocumentMacroEnabled(13),
	wdFormatXMLTemplate(14),
	wdFormatXMLTemplateMacroEnabled(15),
	wdFormatDocumentDefault(16),
	wdFormatPDF(17), // 0x00000011
	wdFormatXPS(18), // 0x00000012
	wdFormatFlatXML(19),
	wdFormatFlatXMLMacroEnabled(20),
	wdFormatFlatXMLTemplate(21),
	wdFormatFlatXMLTemplateMacroEnabled(22),
	wdFormatOpenDocumentText(23), // 0x00000017
	wdFormatStrictOpenXMLDocument(24); // 0x00000018
	
	private int value;
	
	FileFormat(int val) {
		value = val;		
	}
	
	/**
	 * Listed in declaration order so that sTypes[i] is the constant with ordinal i; a new constant
	 * must be added here at the same position.
	 */
	private static FileFormat[] sTypes  = {
		wdFormatDocument,
		wdFormatDocument97,
		wdFormatTemplate,
		wdFormatTemplate97,
		wdFormatText,
		wdFormatTextLineBreaks,
		wdFormatDOSText,
		wdFormatDOSTextLineBreaks,
		wdFormatRTF,
		wdFormatEncodedText,
		wdFormatUnicodeText,
		wdFormatHTML,
		wdFormatWebArchive,
		wdFormatFilteredHTML,
		wdFormatXML,
		wdFormatXMLDocument,
		wdFormatXMLDocumentMacroEnabled,
		wdFormatXMLTemplate,
		wdFormatXMLTemplateMacroEnabled,
		wdFormatDocumentDefault,
		wdFormatPDF,
		wdFormatXPS,
		wdFormatFlatXML,
		wdFormatFlatXMLMacroEnabled,
		wdFormatFlatXMLTemplate,
		wdFormatFlatXMLTemplateMacroEnabled,
		wdFormatOpenDocumentText,
		wdFormatStrictOpenXMLDocument,		
	};
	
	/**
	 * No bounds check: an order below 0 or above 27 throws ArrayIndexOutOfBoundsException.
	 * Example: wdFormatPDF has ordinal 20 and value 17, so it is parcelled and read back as 20.
	 */
	static FileFormat fromOrder(int order) {
		return sTypes[order];
	}
	
	public int getVal() {
		return value;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}
	
	
	public static final Parcelable.Creator<FileFormat> CREATOR = new FileFormatCreator();

}
