package cn.norvavio.moffice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A value of any of the types a Parcel can carry (number, string, boolean, array, list, map, null),
 * passed where the service accepts or returns more than one kind of value.
 */
public class Variant implements Parcelable {
	public static final Parcelable.Creator<Variant> CREATOR = new Parcelable.Creator<Variant>() {
		@Override
		public Variant createFromParcel(Parcel source) {
			return new Variant(source.readValue(Variant.class.getClassLoader()));
		}

		@Override
		public Variant[] newArray(int size) {
			return new Variant[size];
		}
	};

	private Object value;

	public Variant(Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeValue(value);
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
