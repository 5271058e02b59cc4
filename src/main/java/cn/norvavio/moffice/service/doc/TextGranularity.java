/*
 * Text granularity levels parcelled by code: writeToParcel writes mValue and fromValue indexes
 * sTypes with it, which works because the codes 0 and 1 equal the array positions.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum TextGranularity implements Parcelable {
    wdGranularityCharLevel (0),    
    wdGranularityWordLevel  (1);

    private static TextGranularity[] sTypes = new TextGranularity[] {
            wdGranularityCharLevel,
            wdGranularityWordLevel,
            };
    private int mValue = 0;

    TextGranularity(int value) {
        mValue = value;
    }
    
    /**
     * Any value other than 0 or 1 throws ArrayIndexOutOfBoundsException.
     */
    static TextGranularity fromValue(int value) {
        return sTypes[value];       
    }
    
    /**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(this.mValue);
	}

	public static final Parcelable.Creator<TextGranularity> CREATOR = new TextGranularityCreator();
	/**
	 * end Parcelable
	 */
}
