package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The settings of a shape's text frame: inner margins in points, word wrap and auto size.
 */
public class TextFrameData implements Parcelable {
	public static final Parcelable.Creator<TextFrameData> CREATOR = new Parcelable.Creator<TextFrameData>() {
		@Override
		public TextFrameData createFromParcel(Parcel source) {
			return new TextFrameData(source);
		}

		@Override
		public TextFrameData[] newArray(int size) {
			return new TextFrameData[size];
		}
	};
	public float marginLeft;
	public float marginTop;
	public float marginRight;
	public float marginBottom;
	public boolean wordWrap;
	public boolean autoSize;

	public TextFrameData() {
	}

	/**
	 * Reads in the order writeToParcel writes: the four margins, then word wrap and auto size.
	 */
	public TextFrameData(Parcel in) {
		marginLeft = in.readFloat();
		marginTop = in.readFloat();
		marginRight = in.readFloat();
		marginBottom = in.readFloat();
		wordWrap = in.readInt() != 0;
		autoSize = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeFloat(marginLeft);
		dest.writeFloat(marginTop);
		dest.writeFloat(marginRight);
		dest.writeFloat(marginBottom);
		dest.writeInt(wordWrap ? 1 : 0);
		dest.writeInt(autoSize ? 1 : 0);
	}
}
