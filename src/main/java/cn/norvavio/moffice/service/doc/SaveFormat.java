/*
 * Parcelable enum of three save formats whose values equal their ordinals. The value goes into the
 * parcel, and SaveFormatCreator looks it up again through fromValue.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum SaveFormat implements Parcelable {
	wdWordDocument(0), // word文档
	wdOriginalDocumentFormat(1), // 原始文档格式
	wdPromptUser(2); // 询问用户

    private int value;

    private static SaveFormat[] sTypes = {wdWordDocument, wdOriginalDocumentFormat, wdPromptUser};

    static SaveFormat fromValue(int type) {
        // Only 0, 1 and 2 resolve; any other int throws ArrayIndexOutOfBoundsException.
        return sTypes[type];
    }

    SaveFormat(int value) {
        this.value = value;
    }

    public static final Creator<SaveFormat> CREATOR = new SaveFormatCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // fromValue uses this written value as its array index.
        dest.writeInt(this.value);
    }

    public int getVal() {
        return value;
    }
}
