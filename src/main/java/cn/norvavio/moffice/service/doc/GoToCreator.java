/*
 * Reads one int as a position in GoTo's constant list through fromOrder. So 2 gives wdGoToLast,
 * and an out-of-range int gives wdGoToAbsolute.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

final class GoToCreator implements Parcelable.Creator {

	public GoTo readEnum(Parcel p) {
		return GoTo.fromOrder(p.readInt());
	}

	public GoTo[] createArray(int size) {
		return new GoTo[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readEnum(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
