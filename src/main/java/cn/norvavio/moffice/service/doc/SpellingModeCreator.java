/*
 * Reads the value written by SpellingMode.writeToParcel and maps it back through fromValue; a
 * value outside 0..2 throws.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class SpellingModeCreator implements Parcelable.Creator{
	public SpellingMode readValue(Parcel p) {
		return SpellingMode.fromValue(p.readInt());
	}

	@Override
	public SpellingMode createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public SpellingMode[] newArray(int size) {
		return new SpellingMode[size];
	}
}
