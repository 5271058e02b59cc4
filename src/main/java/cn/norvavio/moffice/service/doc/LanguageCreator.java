/*
 * Reads Language values back for Language.CREATOR: readFromParcel takes the stored ordinal and
 * resolves it with Language.fromOrder, so a bad int yields wdLanguageNone; newArray only
 * allocates.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class LanguageCreator implements Parcelable.Creator<Language> {

	
	
	public Language readFromParcel(Parcel p) {
		return Language.fromOrder(p.readInt());
	}

	
	
	public Language[] createArray(int size) {
		return new Language[size];
	}

	@Override
	public Language createFromParcel(Parcel p) {
		return readFromParcel(p);
	}

	
	@Override
	public Language[] newArray(int size) {
		return createArray(size);
	}
	
}
