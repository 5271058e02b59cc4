/*
 * Lists export optimization targets as a parcelable enum that writes its value and is read back
 * through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ExportOptimize implements Parcelable 
{  
    wdExportOptimizeForPrint(0),///优化所导出的文档以供打印。
    wdExportOptimizeForOnScreen(1);///优化所导出的文档以供联机阅读。

    static ExportOptimize[] mTypes = {wdExportOptimizeForPrint, wdExportOptimizeForOnScreen};
    int type;

    private ExportOptimize(int type) 
    {
        this.type = type;
    }
    
    /**
     * Uses the value as an index, which is valid because the values 0 and 1 match the positions.
     * Any other int gives wdExportOptimizeForPrint.
     */
    public static ExportOptimize fromValue(int val) {
        if (val < 0 || val >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[val];
    }
    
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<ExportOptimize> CREATOR = new ExportOptimizeCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(type);
    }
}
