/*
 * Rebuilds DialogItem constants from the parcelled int code. With one constant, only code 0 is
 * accepted.
 */
package cn.norvavio.moffice.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class DialogItemCreator
implements Parcelable.Creator {
	public DialogItem readFromParcel(Parcel parcel) {
		int dialogItem = parcel.readInt();
		// Any other code, for example 1, throws IllegalArgumentException instead of falling back
		// to DI_PLUGIN.
		if (dialogItem < 0 || dialogItem >= DialogItem.mDialogItems.length) {
			throw new IllegalArgumentException("Unknown dialog item: " + dialogItem);
		}
		return DialogItem.mDialogItems[dialogItem];
	}
	public DialogItem[] newDialogItemArray(int size) {
		return new DialogItem[size];
	}
	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}
	@Override
	public Object[] newArray(int size) {
		return newDialogItemArray(size);
	}
}
