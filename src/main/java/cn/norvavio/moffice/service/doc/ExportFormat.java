/*
 * Lists export file formats as a parcelable enum that is sent as its ordinal and read back through
 * ExportFormatCreator.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ExportFormat implements Parcelable 
{  
    wdExportFormatPDF(17),///PDF 格式。
    wdExportFormatXPS(18);///XPS 格式。


    static ExportFormat[] mTypes = {wdExportFormatPDF, wdExportFormatXPS};
    int type;

    private ExportFormat(int type) 
    {
        this.type = type;
    }
    
    /**
     * Expects the ordinal: 0 gives wdExportFormatPDF and 1 gives wdExportFormatXPS. Every other
     * int, including the values 17 and 18, gives wdExportFormatPDF.
     */
    public static ExportFormat fromOrder(int order) {
        if (order < 0 || order >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[order];
    }
    
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<ExportFormat> CREATOR = new ExportFormatCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.ordinal());
    }
}
