package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 确定要移动焦点的方式和位置。
 */
public enum GoTo implements Parcelable {

	wdGoToAbsolute(1),// 绝对值（指定的书签、标题、批注等的编号）。移至该方法的 which 和 count 参数指定的项目。
	wdGoToFirst(1),// 第一个项目。which 和 Count 参数指定的项目被忽略。
	wdGoToLast(-1),// 最后一个项目。which 和 Count 参数指定的项目被忽略。
	wdGoToNext(2),// 下一个项目。Count 参数指定移动的项目数。
	wdGoToPrevious(3),// 上一个项目。Count 参数指定移动的项目数。
	wdGoToRelative(2);// 相对值。从当前位置移动 Count 指定的项目数。正值表示向前移动，负值表示向后移动。
	
	/**
	 * Several constants share a value: 1 for wdGoToAbsolute and wdGoToFirst, 2 for wdGoToNext and
	 * wdGoToRelative. So the value cannot identify a constant.
	 */
	static GoTo[] mTypes = {wdGoToAbsolute, wdGoToFirst, wdGoToLast, wdGoToNext, wdGoToPrevious, wdGoToRelative};
	int type;

	private GoTo(int type) {
		this.type = type;
	}

	public static GoTo fromOrder(int order) {
		if (order < 0 || order >= mTypes.length) {
			return mTypes[0];
		}
		return mTypes[order];
	}

	public int getVal() {
		return this.type;
	}

	public static final Parcelable.Creator<GoTo> CREATOR = new GoToCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		// Writing the ordinal keeps constants with equal values distinct across the parcel.
		p.writeInt(this.ordinal());
	}
}
