/*
 * Carries one event across a binder call as a name string followed by a Bundle. The Parcel
 * constructor reads them in the order writeToParcel writes them, and the client service's
 * handleEvent rebroadcasts both fields.
 */
package cn.norvavio.moffice.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An event the office suite reports to the client: its name and its arguments.
 */
public class EventParams
implements Parcelable {
	
	public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
		@Override
		public EventParams createFromParcel(Parcel parcel) {
			return new EventParams(parcel);
		}
		@Override
		public EventParams[] newArray(int size) {
			return new EventParams[size];
		}
	};
	
	public String name;
	public Bundle args;
	
	public EventParams(String name, Bundle args) {
		this.name = name;
		this.args = args;
	}
	
	EventParams(Parcel parcel) {
		name = parcel.readString();
		// The class's own loader is passed so Bundle values of app-defined Parcelable types can be
		// unmarshalled.
		args = parcel.readBundle(EventParams.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(name);
		parcel.writeBundle(args);
	}
}
