/*
 * Decodes the ordinal from StoryType.writeToParcel; any int outside 0..16 becomes wdMainTextStory.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class StoryTypeCreator implements Parcelable.Creator{
	public StoryType readValue(Parcel p) {
		return StoryType.fromOrder(p.readInt());
	}

	@Override
	public StoryType createFromParcel(Parcel source) {
		return readValue(source);
	}

	@Override
	public StoryType[] newArray(int size) {
		return new StoryType[size];
	}
}
