/*
 * Enum whose values 0 to 3 match its ordinals, so fromValue can index sTypes directly by the value
 * that writeToParcel writes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum Salutation implements Parcelable {
	wdSalutationInformal(0),
	wdSalutationFormal(1),
	wdSalutationBusiness(2),
	wdSalutationOther(3);

	
	private int value;
	
	Salutation(int val) {
		value = val;		
	}

	private static Salutation[] sTypes  = {
		wdSalutationInformal,
		wdSalutationFormal,
		wdSalutationBusiness,
		wdSalutationOther,
	};
	
	/**
	 * Works only for 0..3; any other int throws ArrayIndexOutOfBoundsException, and sTypes must
	 * stay in value order.
	 */
	static Salutation fromValue(int val) {
		return sTypes[val];
	}
	
	public int getVal() {
		return value;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(value);
	}
	
	
	public static final Parcelable.Creator<Salutation> CREATOR = new SalutationCreator();
	
}
