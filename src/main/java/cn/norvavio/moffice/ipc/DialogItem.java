/*
 * Parcelable enum of dialog items that uses the same code-to-constant scheme as ActionType.
 * Because there is only one constant, fromValue maps every int to DI_PLUGIN.
 */
package cn.norvavio.moffice.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public enum DialogItem
implements Parcelable {
	
	DI_PLUGIN(0);
	
	int dialogItem = 0;
	
	static DialogItem[] mDialogItems = new DialogItem[] {
		DI_PLUGIN
	};
	
	private DialogItem(int value) {
		dialogItem = value;
	}
	
	public static DialogItem fromValue(int value) {
		return (0 <= value && value < mDialogItems.length) ? mDialogItems[value] : mDialogItems[0];
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public int getVal() {
		return dialogItem;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Writes only the int code, which DialogItemCreator reads back.
		parcel.writeInt(dialogItem);
	}
	
	public static final Parcelable.Creator<DialogItem> CREATOR = new DialogItemCreator();

}
