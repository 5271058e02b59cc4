/*
 * Enum of story kinds whose values start at 1 while their ordinals start at 0, so the Parcel form
 * and getVal differ by one. writeToParcel writes the ordinal and StoryTypeCreator reads it through
 * fromOrder, which keeps round trips exact. Callers that need the numeric story code use getVal.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum StoryType implements Parcelable {
	wdMainTextStory(1),
	wdFootnotesStory(2),
	wdEndnotesStory(3),
	wdCommentsStory(4),
	wdTextFrameStory(5),
	wdEvenPagesHeaderStory(6),
	wdPrimaryHeaderStory(7),
	wdEvenPagesFooterStory(8),
	wdPrimaryFooterStory(9),
	wdFirstPageHeaderStory(10),
	wdFirstPageFooterStory(11),
	wdFootnoteSeparatorStory(12),
	wdFootnoteContinuationSeparatorStory(13),
	wdFootnoteContinuationNoticeStory(14),
	wdEndnoteSeparatorStory(15),
	wdEndnoteContinuationSeparatorStory(16),
	wdEndnoteContinuationNoticeStory(17);
	
	int type;
	
	StoryType(int typeIn) {
		type = typeIn;
	}
	
	static StoryType mTypes[] = {
		wdMainTextStory,
		wdFootnotesStory,
		wdEndnotesStory,
		wdCommentsStory,
		wdTextFrameStory,
		wdEvenPagesHeaderStory,
		wdPrimaryHeaderStory,
		wdEvenPagesFooterStory,
		wdPrimaryFooterStory,
		wdFirstPageHeaderStory,
		wdFirstPageFooterStory,
		wdFootnoteSeparatorStory,
		wdFootnoteContinuationSeparatorStory,
		wdFootnoteContinuationNoticeStory,
		wdEndnoteSeparatorStory,
		wdEndnoteContinuationSeparatorStory,
		wdEndnoteContinuationNoticeStory,
	};
	
	/**
	 * Takes an ordinal, not a story value. Example: wdCommentsStory has value 4 and ordinal 3, and
	 * fromOrder(3) returns it; passing its value 4 would return wdTextFrameStory. Out-of-range
	 * input returns wdMainTextStory.
	 */
	public static StoryType fromOrder(int order) {
		if (order >= 0 && order < mTypes.length) {
			return mTypes[order];
		}
		return mTypes[0];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getVal() {
		return type;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.ordinal());
	}
	
	public static final Parcelable.Creator<StoryType> CREATOR = new StoryTypeCreator();
}
