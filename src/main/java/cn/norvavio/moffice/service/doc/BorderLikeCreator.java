/*
 * Parcelable creator for BorderLike: createFromParcel reads one int from the Parcel and passes it
 * to BorderLike.fromOrder, and newArray builds an empty BorderLike array of the requested size.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 * 
 */
final class BorderLikeCreator implements Parcelable.Creator{
	public BorderLike readBorderLike(Parcel p) {
		BorderLike returnBorderLike = BorderLike.fromOrder(p.readInt());
		return returnBorderLike;
	}

	public BorderLike[] newBorderLikeArray(int size) {
		return new BorderLike[size];
	}

	public Object createFromParcel(Parcel p) {
		return readBorderLike(p);
	}

	public Object[] newArray(int size) {
		return newBorderLikeArray(size);
	}
}
