/*
 * Lists 64 shape and line style presets, each with an integer code from getVal, and makes them
 * Parcelable. Only the ordinal travels in a Parcel, and MsoShapeStyleCreator maps it back through
 * mTypes; fromValue also reads mTypes by position. Ordinals and codes differ, so callers must keep
 * them apart: getVal yields the code, while writeToParcel, readFromParcel and fromValue work with
 * positions.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The following list specifies the styles of a shape: 
 * <li>msoLineStylePreset1.</li>
 * <li>msoLineStylePreset10.</li>
 * <li>msoLineStylePreset11. </li>
 * <li>msoLineStylePreset12. </li>
 * <li>msoLineStylePreset13.</li>
 * <li>msoLineStylePreset14.</li>
 * <li>msoLineStylePreset15.</li>
 * <li>msoLineStylePreset16.</li>
 * <li>msoLineStylePreset17.</li>
 * <li>msoLineStylePreset18.</li>
 * <li>msoLineStylePreset19.</li>
 * <li>msoLineStylePreset2.</li>
 * <li>msoLineStylePreset20.</li>
 * <li>msoLineStylePreset21.</li>
 * <li>msoLineStylePreset3.</li>
 * <li>msoLineStylePreset4.</li>
 * <li>msoLineStylePreset5.</li>
 * <li>msoLineStylePreset6.</li>
 * <li>msoLineStylePreset7.</li>
 * <li>msoLineStylePreset8.</li>
 * <li>msoLineStylePreset9.</li>
 * <li>msoShapeStyleMixed.</li>
 * <li>msoShapeStyleNotAPreset.</li>
 * <li>msoShapeStylePreset1.</li>
 * <li>msoShapeStylePreset10.</li>
 * <li>msoShapeStylePreset11.</li>
 * <li>msoShapeStylePreset12.</li>
 * <li>msoShapeStylePreset13.</li>
 * <li>msoShapeStylePreset14.</li>
 * <li>msoShapeStylePreset15.</li>
 * <li>msoShapeStylePreset16.</li>
 * <li>msoShapeStylePreset17.</li>
 * <li>msoShapeStylePreset18.</li>
 * <li>msoShapeStylePreset19.</li>
 * <li>msoShapeStylePreset2.</li>
 * <li>msoShapeStylePreset20.</li>
 * <li>msoShapeStylePreset21.</li>
 * <li>msoShapeStylePreset22.</li>
 * <li>msoShapeStylePreset23.</li>
 * <li>msoShapeStylePreset24.</li>
 * <li>msoShapeStylePreset25.</li>
 * <li>msoShapeStylePreset26.</li>
 * <li>msoShapeStylePreset27.</li>
 * <li>msoShapeStylePreset28.</li>
 * <li>msoShapeStylePreset29.</li>
 * <li>msoShapeStylePreset3.</li>
 * <li>msoShapeStylePreset31.</li>
 * <li>msoShapeStylePreset32.</li>
 * <li>msoShapeStylePreset33.</li>
 * <li>msoShapeStylePreset34.</li>
 * <li>msoShapeStylePreset35.</li>
 * <li>msoShapeStylePreset36.</li>
 * <li>msoShapeStylePreset37.</li>
 * <li>msoShapeStylePreset38.</li>
 * <li>msoShapeStylePreset39.</li>
 * <li>msoShapeStylePreset4.</li>
 * <li>msoShapeStylePreset40.</li>
 * <li>msoShapeStylePreset41.</li>
 * <li>msoShapeStylePreset42.</li>
 * <li>msoShapeStylePreset5.</li>
 * <li>msoShapeStylePreset6.</li>
 * <li>msoShapeStylePreset7.</li>
 * <li>msoShapeStylePreset8.</li>
 * <li>msoShapeStylePreset9.</li>
 * 
 */
public enum MsoShapeStyle implements Parcelable {
	/**
	 * Constants are in name order, so msoLineStylePreset10 comes before msoLineStylePreset2, and
	 * ordinals bear no simple relation to codes: msoLineStylePreset2 has ordinal 11 but code
	 * 10002. Each line style code is 10000 plus the preset number.
	 */
	msoLineStylePreset1(10001),
	msoLineStylePreset10(10010),
	msoLineStylePreset11(10011),
	msoLineStylePreset12(10012),
	msoLineStylePreset13(10013),
	msoLineStylePreset14(10014),
	msoLineStylePreset15(10015),
	msoLineStylePreset16(10016),
	msoLineStylePreset17(10017),
	msoLineStylePreset18(10018),
	msoLineStylePreset19(10019),
	msoLineStylePreset2(10002),
	msoLineStylePreset20(10020),
	msoLineStylePreset21(10021),
	msoLineStylePreset3(10003),
	msoLineStylePreset4(10004),
	msoLineStylePreset5(10005),
	msoLineStylePreset6(10006),
	msoLineStylePreset7(10007),
	msoLineStylePreset8(10008),
	msoLineStylePreset9(10009),
	/**
	 * msoShapeStyleMixed has ordinal 21 and code -2, and msoShapeStyleNotAPreset has ordinal 22
	 * and code 0.
	 */
	msoShapeStyleMixed(-2),
	msoShapeStyleNotAPreset(0),
	/**
	 * Each shape style code equals its preset number. msoShapeStylePreset1 sits at ordinal 23.
	 */
	msoShapeStylePreset1(1),
	msoShapeStylePreset10(10),
	msoShapeStylePreset11(11),
	msoShapeStylePreset12(12),
	msoShapeStylePreset13(13),
	msoShapeStylePreset14(14),
	msoShapeStylePreset15(15),
	msoShapeStylePreset16(16),
	msoShapeStylePreset17(17),
	msoShapeStylePreset18(18),
	msoShapeStylePreset19(19),
	msoShapeStylePreset2(2),
	msoShapeStylePreset20(20),
	msoShapeStylePreset21(21),
	msoShapeStylePreset22(22),
	msoShapeStylePreset23(23),
	msoShapeStylePreset24(24),
	msoShapeStylePreset25(25),
	msoShapeStylePreset26(26),
	msoShapeStylePreset27(27),
	msoShapeStylePreset28(28),
	msoShapeStylePreset29(29),
	msoShapeStylePreset3(3),
	msoShapeStylePreset31(31),
	msoShapeStylePreset32(32),
	msoShapeStylePreset33(33),
	msoShapeStylePreset34(34),
	msoShapeStylePreset35(35),
	msoShapeStylePreset36(36),
	msoShapeStylePreset37(37),
	msoShapeStylePreset38(38),
	msoShapeStylePreset39(39),
	msoShapeStylePreset4(4),
	msoShapeStylePreset40(40),
	msoShapeStylePreset41(41),
	msoShapeStylePreset42(42),
	msoShapeStylePreset5(5),
	msoShapeStylePreset6(6),
	msoShapeStylePreset7(7),
	msoShapeStylePreset8(8),
	msoShapeStylePreset9(9),
    ;
	
	/**
	 * Holds the code passed to the constructor; it is set once per constant and returned by
	 * getVal.
	 */
	int mType = 0;
  
	 MsoShapeStyle(int type)
	 {
		mType = type;
	 }
	 
	 /**
	  * Parcel looks up this CREATOR field to rebuild the constants that writeToParcel wrote.
	  */
	 public static final Creator<MsoShapeStyle> CREATOR =
   		new MsoShapeStyleCreator();

	/**
	 * Returns 0 to report that the parcelled contents include no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only the ordinal and ignores flags. For msoShapeStylePreset1 it writes 23, and the
	 * creator reads mTypes[23] back as the same constant.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		 dest.writeInt(ordinal());
	}
	 
	/**
	 * Must list every constant in declaration order, because both the creator and fromValue treat
	 * an index here as an ordinal. Reordering or dropping an entry would make a parcelled constant
	 * come back as a different one.
	 */
	static MsoShapeStyle[] mTypes = {
		msoLineStylePreset1,
		msoLineStylePreset10,
		msoLineStylePreset11,
		msoLineStylePreset12,
		msoLineStylePreset13,
		msoLineStylePreset14,
		msoLineStylePreset15,
		msoLineStylePreset16,
		msoLineStylePreset17,
		msoLineStylePreset18,
		msoLineStylePreset19,
		msoLineStylePreset2,
		msoLineStylePreset20,
		msoLineStylePreset21,
		msoLineStylePreset3,
		msoLineStylePreset4,
		msoLineStylePreset5,
		msoLineStylePreset6,
		msoLineStylePreset7,
		msoLineStylePreset8,
		msoLineStylePreset9,
		msoShapeStyleMixed,
		msoShapeStyleNotAPreset,
		msoShapeStylePreset1,
		msoShapeStylePreset10,
		msoShapeStylePreset11,
		msoShapeStylePreset12,
		msoShapeStylePreset13,
		msoShapeStylePreset14,
		msoShapeStylePreset15,
		msoShapeStylePreset16,
		msoShapeStylePreset17,
		msoShapeStylePreset18,
		msoShapeStylePreset19,
		msoShapeStylePreset2,
		msoShapeStylePreset20,
		msoShapeStylePreset21,
		msoShapeStylePreset22,
		msoShapeStylePreset23,
		msoShapeStylePreset24,
		msoShapeStylePreset25,
		msoShapeStylePreset26,
		msoShapeStylePreset27,
		msoShapeStylePreset28,
		msoShapeStylePreset29,
		msoShapeStylePreset3,
		msoShapeStylePreset31,
		msoShapeStylePreset32,
		msoShapeStylePreset33,
		msoShapeStylePreset34,
		msoShapeStylePreset35,
		msoShapeStylePreset36,
		msoShapeStylePreset37,
		msoShapeStylePreset38,
		msoShapeStylePreset39,
		msoShapeStylePreset4,
		msoShapeStylePreset40,
		msoShapeStylePreset41,
		msoShapeStylePreset42,
		msoShapeStylePreset5,
		msoShapeStylePreset6,
		msoShapeStylePreset7,
		msoShapeStylePreset8,
		msoShapeStylePreset9,
	};
	
	/**
	 * The argument is an index into mTypes, not a code. fromValue(1) returns msoLineStylePreset10,
	 * whose getVal is 10010, and fromValue(23) returns msoShapeStylePreset1.
	 */
	public static MsoShapeStyle fromValue(int state)
	{
		// Any index outside 0..63, such as -2 or 64, falls back to mTypes[0], which is
		// msoLineStylePreset1.
		if(state >= 0 && state < mTypes.length)
			return mTypes[state];
		else
			return mTypes[0];
	}
	
    /**
     * Returns the code, for example 10001 for msoLineStylePreset1 or -2 for msoShapeStyleMixed.
     */
    public int getVal() {
    	return mType;
    }

}
