/*
 * Inline shape kinds whose codes (1 to 16) are not in declaration order. Parcelling goes by
 * ordinal: writeToParcel writes ordinal() and InlineShapeTypeCreator indexes mwdInlineShapeTypes
 * with it, which works because the array lists the constants in declaration order. fromValue also
 * indexes by position, so it expects an ordinal rather than a getVal code.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图形类型 
 */
public enum InlineShapeType implements Parcelable{

	/**
	 * 图表.
	 */
	wdInlineShapeChart(12),

	/**
	 * 图表布局图.
	 */
	wdInlineShapeDiagram(13),

	/**
	 * 嵌入的OLE对象
	 */
	wdInlineShapeEmbeddedOLEObject(1),

	/**
	 * 图形，多数情况下为水平线.
	 */
	wdInlineShapeHorizontalLine(6),

	/**
	 * 链接对象
	 */
	wdInlineShapeLinkedOLEObject(2),

	/**
	 * 链接图片.
	 */
	wdInlineShapeLinkedPicture(4),

	/**
	 * 链接图片水平线.
	 */
	wdInlineShapeLinkedPictureHorizontalLine(8),

	/**
	 * Locked canvas
	 */
	wdInlineShapeLockedCanvas(14),

	/**
	 * 控制对象（表单）
	 */
	wdInlineShapeOLEControlObject(5),

	wdInlineShapeOWSAnchor(11),

	/**
	 * 图片（非链接）.
	 */
	wdInlineShapePicture(3),

	/**
	 * 图片项目符号
	 */
	wdInlineShapePictureBullet(9),

	/**
	 * 图形图片，通常为水平线
	 */
	wdInlineShapePictureHorizontalLine(7),

	wdInlineShapeScriptAnchor(10),

	/**
	 * 智能艺术
	 */
	wdInlineShapeSmartArt(15),  

	/**
	 * Web视频
	 */
	wdInlineShapeWebVideo(16);

	/**
	 * Must stay in the same order as the declarations; its indexes serve as ordinals for both
	 * fromValue and the creator.
	 */
	static InlineShapeType[] mwdInlineShapeTypes = new InlineShapeType[] {
			wdInlineShapeChart, 
			wdInlineShapeDiagram, 
			wdInlineShapeEmbeddedOLEObject,
			wdInlineShapeHorizontalLine, 
			wdInlineShapeLinkedOLEObject, 
			wdInlineShapeLinkedPicture,
			wdInlineShapeLinkedPictureHorizontalLine, 
			wdInlineShapeLockedCanvas,
			wdInlineShapeOLEControlObject, 
			wdInlineShapeOWSAnchor, 
			wdInlineShapePicture,
			wdInlineShapePictureBullet, 
			wdInlineShapePictureHorizontalLine, 
			wdInlineShapeScriptAnchor,
			wdInlineShapeSmartArt, wdInlineShapeWebVideo };

	int mwdInlineShapeType = 0;

	InlineShapeType(int type) {
		this.mwdInlineShapeType = type;
	}

	public int getVal() {
		return mwdInlineShapeType;
	}

	/**
	 * Index, not code: fromValue(2) returns wdInlineShapeEmbeddedOLEObject, whose code is 1, and
	 * fromValue(1) returns wdInlineShapeDiagram. Anything outside 0 to 15 gives
	 * wdInlineShapeChart.
	 */
	public static InlineShapeType fromValue(int value) {
		if (value >= 0 && value < mwdInlineShapeTypes.length)
			return mwdInlineShapeTypes[value];
		return mwdInlineShapeTypes[0];
	}

	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		// E.g. wdInlineShapePicture is written as 10, its position, not as its code 3.
		p.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<InlineShapeType> CREATOR = new InlineShapeTypeCreator();

	/**
	 * end Parcelable
	 */
}
