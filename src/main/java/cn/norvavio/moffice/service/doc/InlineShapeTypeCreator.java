/*
 * Parcelable creator for InlineShapeType: the int read is an ordinal and indexes
 * mwdInlineShapeTypes directly, with no range check, so a value outside 0 to 15 throws
 * ArrayIndexOutOfBoundsException; newArray returns a typed array.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 */
final class InlineShapeTypeCreator implements Parcelable.Creator {
	public InlineShapeType readInlineShapeType(Parcel p) {
		int index = p.readInt();
		InlineShapeType returnInlineShapeType = InlineShapeType.mwdInlineShapeTypes[index];		
		return returnInlineShapeType;
	}

	public InlineShapeType[] newInlineShapeTypeArray(int size) {
		return new InlineShapeType[size];
	}

	public Object createFromParcel(Parcel p) {
		return readInlineShapeType(p);
	}

	public Object[] newArray(int size) {
		return newInlineShapeTypeArray(size);
	}
}
