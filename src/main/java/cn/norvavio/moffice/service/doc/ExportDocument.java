/*
 * Lists what an export includes as a parcelable enum. It is sent as its ordinal rather than its
 * value and read back through fromOrder.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ExportDocument implements Parcelable 
{  
    wdExportDocumentContent(0),///不导出文档标记，仅导出内容。
    wdExportDocumentWithMarkup(7);///导出文档内容和标记。


    static ExportDocument[] mTypes = {wdExportDocumentContent, wdExportDocumentWithMarkup};
    int type;

    private ExportDocument(int type) 
    {
        this.type = type;
    }
    
    /**
     * Takes the ordinal, not getVal. So 1 gives wdExportDocumentWithMarkup, whose value is 7, and
     * anything outside 0..1 gives wdExportDocumentContent.
     */
    public static ExportDocument fromOrder(int order) {
        if (order < 0 || order >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[order];
    }
    
    /**
     * Returns 0 or 7. This value is never written to the parcel.
     */
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<ExportDocument> CREATOR = new ExportDocumentCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(this.ordinal());
    }
}
