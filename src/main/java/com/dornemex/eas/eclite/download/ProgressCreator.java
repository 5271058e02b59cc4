/*
 * Parcel factory behind Progress.CREATOR that rebuilds a Progress by reading fields back in the
 * order writeToParcel wrote them.
 */
package com.dornemex.eas.eclite.download;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgressCreator implements Parcelable.Creator<Progress> {
    @Override
    public Progress createFromParcel(Parcel in) {
        return readFromParcel(in);
    }

    @Override
    public Progress[] newArray(int size) {
        return newArrayOf(size);
    }

    public Progress readFromParcel(Parcel in){
        Progress result = new Progress();
        result.current = in.readLong();
        result.total = in.readLong();
        result.info = in.readString();
        result.name = in.readString();
        // Each create call returns null for an array that was written as null.
        result.intValues = in.createIntArray();
        result.longValues = in.createLongArray();
        result.stringValues = in.createStringArray();
        return result;
    }
    public Progress[] newArrayOf(int count){
        return new Progress[count];
    }
}
