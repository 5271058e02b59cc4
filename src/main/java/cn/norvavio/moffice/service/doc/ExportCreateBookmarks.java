/*
 * Lists bookmark choices for export as a parcelable enum. Unlike the ordinal-based enums it writes
 * its value, and ExportCreateBookmarksCreator reads that value back through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum ExportCreateBookmarks implements Parcelable 
{  
    wdExportCreateNoBookmarks(0),///不创建书签。PDF 文档中没有书签列表。
    wdExportCreateHeadingBookmarks(1),///从文档创建 Microsoft Word 标题书签。
    wdExportCreateWordBookmarks(2);///从文档创建 Microsoft Word 书签。


    static ExportCreateBookmarks[] mTypes = {wdExportCreateNoBookmarks, wdExportCreateHeadingBookmarks, wdExportCreateWordBookmarks};
    int type;

    private ExportCreateBookmarks(int type) 
    {
        this.type = type;
    }
    
    /**
     * Uses the value as an index, which works because the values 0, 1 and 2 equal the positions. A
     * constant with a different value would read back as another constant, and an int outside 0..2
     * gives wdExportCreateNoBookmarks.
     */
    public static ExportCreateBookmarks fromValue(int val) {
        if (val < 0 || val >= mTypes.length) {
            return mTypes[0];
        }
        return mTypes[val];
    }
    
    public int getVal()
    {
        return this.type;
    }
    
    public static final Parcelable.Creator<ExportCreateBookmarks> CREATOR = new ExportCreateBookmarksCreator();

    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(type);
    }
}
