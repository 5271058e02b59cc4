/*
 * Parcelable creator that rebuilds LockPatternView saved state from a parcel. The untyped
 * interface methods delegate to typed helpers, and newArray returns a SavedState array of the
 * given size with every slot null.
 */
package com.melvenix.android.unlockgesture;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {
	
	public LockPatternView.SavedState readFromParcel(Parcel source) {
	    return new LockPatternView.SavedState(source);
	}
	
	@Override
	public Object createFromParcel(Parcel source) {
	    return this.readFromParcel(source);
	}
	
	public LockPatternView.SavedState[] newArrayOf(int size) {
	    return new LockPatternView.SavedState[size];
	}
	
	@Override
	public Object[] newArray(int size) {
	    return this.newArrayOf(size);
	}
}
