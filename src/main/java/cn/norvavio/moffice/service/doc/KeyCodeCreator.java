/*
 * Parcelable creator for KeyCode: reads the ordinal that KeyCode.writeToParcel writes and resolves
 * it through fromOrder, which indexes KeyCode's table without a range check. Using ordinals keeps
 * wdKeyCommand and wdKeyControl apart, though both have code 512.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 枚举的序列化器
 */
final class KeyCodeCreator implements Parcelable.Creator{
	public KeyCode readKeyCode(Parcel p) {
		KeyCode returnKeyCode = KeyCode.fromOrder(p.readInt());
		return returnKeyCode;
	}

	public Object createFromParcel(Parcel p) {
		return readKeyCode(p);
	}

	public KeyCode[] newKeyCodeArray(int size) {
		return new KeyCode[size];
	}
	public Object[] newArray(int size) {
		return newKeyCodeArray(size);
	}
}
