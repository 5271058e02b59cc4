/*
 * Lists 25 shape kinds, each carrying an integer code from getVal, and makes them Parcelable. A
 * constant is sent as its ordinal, and MsoShapeTypeCreator reads it back through mTypes, so mTypes
 * must stay in declaration order.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Represents the type of shape. 
 * Values are: 
 * <li>msoShapeTypeMixed.</li>
 * <li>msoAutoShape.</li>
 * <li>msoCallout.</li>
 * <li>msoChart.</li>
 * <li>msoComment.</li>
 * <li>msoFreeform.</li>
 * <li>msoGroup.</li>
 * <li>msoEmbeddedOLEObject.</li>
 * <li>msoFormControl.</li>
 * <li>msoLine.</li>
 * <li>msoLinkedOLEObject.</li>
 * <li>msoLinkedPicture.</li>
 * <li>msoOLEControlObject.</li>
 * <li>msoPicture.</li>
 * <li>msoPlaceholder.</li>
 * <li>msoTextEffect. </li>
 * <li>msoMedia.</li>
 * <li>msoTextBox.</li>
 * <li>msoScriptAnchor.</li>
 * <li>msoTable.</li>
 * <li>msoCanvas.</li>
 * <li>msoDiagram.</li>
 * <li>msoInk.</li>
 * <li>msoInkComment.</li>
 * <li>msoIgxGraphic.</li>
 * 
 */
public enum MsoShapeType implements Parcelable {
	/**
	 * Ordinal equals code for every constant except msoShapeTypeMixed, which has ordinal 0 and
	 * code -2.
	 */
	msoShapeTypeMixed(-2), 
	msoAutoShape(1),
	msoCallout(2),
	msoChart(3),
	msoComment(4),
	msoFreeform(5),
	msoGroup(6),
	msoEmbeddedOLEObject(7),
	msoFormControl(8),
	msoLine(9),
	msoLinkedOLEObject(10),
	msoLinkedPicture(11),
	msoOLEControlObject(12),
	msoPicture(13),
	msoPlaceholder(14),
	msoTextEffect(15),
	msoMedia(16),
	msoTextBox(17),
	msoScriptAnchor(18),
	msoTable(19),
	msoCanvas(20),
	msoDiagram(21),
	msoInk(22),
	msoInkComment(23),
	msoIgxGraphic(24);
		
	int mType = 0;
  
	 MsoShapeType(int type)
	 {
		mType = type;
	 }
	 
	 /**
	  * Parcel looks up this field to rebuild constants written by writeToParcel.
	  */
	 public static final Creator<MsoShapeType> CREATOR =
   		new MsoShapeTypeCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 // Writes only the ordinal and ignores flags.
		 dest.writeInt(ordinal());
	}
	 
	static MsoShapeType[] mTypes = {
		msoShapeTypeMixed,
		msoAutoShape,
		msoCallout,
		msoChart,
		msoComment,
		msoFreeform,
		msoGroup,
		msoEmbeddedOLEObject,
		msoFormControl,
		msoLine,
		msoLinkedOLEObject,
		msoLinkedPicture,
		msoOLEControlObject,
		msoPicture,
		msoPlaceholder,
		msoTextEffect,
		msoMedia,
		msoTextBox,
		msoScriptAnchor,
		msoTable,
		msoCanvas,
		msoDiagram,
		msoInk,
		msoInkComment,
		msoIgxGraphic
	};
	
	/**
	 * The argument is an index into mTypes. Since ordinals match codes from 1 to 24, fromValue(13)
	 * gives msoPicture, and any index below 0 or above 24 gives msoShapeTypeMixed.
	 */
	public static MsoShapeType fromValue(int state)
	{
		if(state >= 0 && state < mTypes.length)
			return mTypes[state];
		else
			return mTypes[0];
	}
	
    /**
     * Returns the code, for example -2 for msoShapeTypeMixed.
     */
    public int getVal() {
    	return mType;
    }

}
