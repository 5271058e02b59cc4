/*
 * Go-to target kinds that pass through a Parcel by ordinal rather than by their int code:
 * writeToParcel writes ordinal() and the creator maps it back with fromOrder. The code from getVal
 * runs from -1 to 15, one below the ordinal, so the two numbers must not be mixed.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跳转目标类型
 */
public enum GoToTarget implements Parcelable {

	wdGoToBookmark(-1),
	/**
	 * 节
	 * */
	wdGoToSection(0),
	/**
	 * 页
	 * */
	wdGoToPage(1),
	/**
	 * 表
	 * */
	wdGoToTable(2),
	/**
	 * 行
	 * */
	wdGoToLine(3),
	/**
	 * 脚注
	 * */
	wdGoToFootnote(4),
	/**
	 * 尾注
	 * */
	wdGoToEndnote(5),
	/**
	 * 批注
	 * */
	wdGoToComment(6),
	/**
	 * 域
	 * */
	wdGoToField(7),
	/**
	 * 图形
	 * */
	wdGoToGraphic(8),
	/**
	 * 对象
	 * */
	wdGoToObject(9),
	/**
	 * 公式
	 * */
	wdGoToEquation(10),
	/**
	 * 标题
	 * */
	wdGoToHeading(11),
	/**
	 * 百分比
	 * */
	wdGoToPercent(12),
	/**
	 * 拼写错误
	 * */
	wdGoToSpellingError(13),
	/**
	 * 语法错误
	 * */
	wdGoToGrammaticalError(14),
	/**
	 * 校对错误
	 * */
	wdGoToProofreadingError(15);

	/**
	 * Kept in declaration order so that an index here equals the constant's ordinal.
	 */
	static GoToTarget[] mTypes = new GoToTarget[] {
			wdGoToBookmark,
			wdGoToSection,
			wdGoToPage,
			wdGoToTable,
			wdGoToLine,
			wdGoToFootnote,
			wdGoToEndnote,
			wdGoToComment,
			wdGoToField,
			wdGoToGraphic,
			wdGoToObject,
			wdGoToEquation,
			wdGoToHeading,
			wdGoToPercent,
			wdGoToSpellingError,
			wdGoToGrammaticalError,
			wdGoToProofreadingError
			};
	
	int type;

	GoToTarget(int type) {
		this.type = type;
	}

	public int getVal() {
		return type;
	}

	/**
	 * Takes an ordinal, not a getVal code; e.g. fromOrder(2) gives wdGoToPage, whose code is 1.
	 * Anything outside 0 to 16 yields wdGoToBookmark.
	 */
	public static GoToTarget fromOrder(int ord) {
		if (ord >= 0 && ord < mTypes.length)
			return mTypes[ord];
		return mTypes[0];
	}

	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		// Writes the ordinal, so wdGoToBookmark goes out as 0, not -1.
		p.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<GoToTarget> CREATOR = new GoToTargetCreator();
	/**
	 * end Parcelable
	 */

}
