/*
 * Maps fill pattern kinds to integer codes and carries them across a Parcel. writeToParcel stores
 * the ordinal rather than the code, PatternTypeCreator reads it back, and fromValue resolves it by
 * position in mTypes. Because the constants are declared in name order, ordinals and codes do not
 * line up, so a code from getVal() cannot be fed to fromValue to get the same constant back.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PatternType implements Parcelable {
	/**
	 * Declared in name order, so codes are not ascending: msoPattern5Percent, code 1, comes
	 * seventh.
	 */
	msoPattern10Percent(2),
	msoPattern20Percent(3),
	msoPattern25Percent(4),
	msoPattern30Percent(5),
	msoPattern40Percent(6),
	msoPattern50Percent(7),
	msoPattern5Percent(1),
	msoPattern60Percent(8),
	msoPattern70Percent(9),
	msoPattern75Percent(10),
	msoPattern80Percent(11),
	msoPattern90Percent(12),
	msoPatternCross(51),
	msoPatternDarkDownwardDiagonal(15),
	msoPatternDarkHorizontal(13),
	msoPatternDarkUpwardDiagonal(16),
	msoPatternDarkVertical(14),
	msoPatternDashedDownwardDiagonal(28),
	msoPatternDashedHorizontal(32),
	msoPatternDashedUpwardDiagonal(27),
	msoPatternDashedVertical(31),
	msoPatternDiagonalBrick(40),
	msoPatternDiagonalCross(54),
	msoPatternDivot(46),
	msoPatternDottedDiamond(24),
	msoPatternDottedGrid(45),
	msoPatternDownwardDiagonal(52),
	msoPatternHorizontal(49),
	msoPatternHorizontalBrick(35),
	msoPatternLargeCheckerBoard(36),
	msoPatternLargeConfetti(33),
	msoPatternLargeGrid(34),
	msoPatternLightDownwardDiagonal(21),
	msoPatternLightHorizontal(19),
	msoPatternLightUpwardDiagonal(22),
	msoPatternLightVertical(20),
	msoPatternMixed(-2),
	msoPatternNarrowHorizontal(30),
	msoPatternNarrowVertical(29),
	msoPatternOutlinedDiamond(41),
	msoPatternPlaid(42),
	msoPatternShingle(47),
	msoPatternSmallCheckerBoard(17),
	msoPatternSmallConfetti(37),
	msoPatternSmallGrid(23),
	msoPatternSolidDiamond(39),
	msoPatternSphere(43),
	msoPatternTrellis(18),
	msoPatternUpwardDiagonal(53),
	msoPatternVertical(50),
	msoPatternWave(48),
	msoPatternWeave(44),
	msoPatternWideDownwardDiagonal(25),
	msoPatternWideUpwardDiagonal(26),
	msoPatternZigZag(38);
	
	/**
	 * Must list all 55 constants in declaration order; inserting one elsewhere would shift every
	 * later index and make readPatternType return a different pattern from the one written.
	 */
	static PatternType[] mTypes = { msoPattern10Percent, msoPattern20Percent,
			msoPattern25Percent, msoPattern30Percent, msoPattern40Percent,
			msoPattern50Percent, msoPattern5Percent, msoPattern60Percent,
			msoPattern70Percent, msoPattern75Percent, msoPattern80Percent,
			msoPattern90Percent, msoPatternCross,
			msoPatternDarkDownwardDiagonal, msoPatternDarkHorizontal,
			msoPatternDarkUpwardDiagonal, msoPatternDarkVertical,
			msoPatternDashedDownwardDiagonal, msoPatternDashedHorizontal,
			msoPatternDashedUpwardDiagonal, msoPatternDashedVertical,
			msoPatternDiagonalBrick, msoPatternDiagonalCross, msoPatternDivot,
			msoPatternDottedDiamond, msoPatternDottedGrid,
			msoPatternDownwardDiagonal, msoPatternHorizontal,
			msoPatternHorizontalBrick, msoPatternLargeCheckerBoard,
			msoPatternLargeConfetti, msoPatternLargeGrid,
			msoPatternLightDownwardDiagonal, msoPatternLightHorizontal,
			msoPatternLightUpwardDiagonal, msoPatternLightVertical,
			msoPatternMixed, msoPatternNarrowHorizontal,
			msoPatternNarrowVertical, msoPatternOutlinedDiamond,
			msoPatternPlaid, msoPatternShingle, msoPatternSmallCheckerBoard,
			msoPatternSmallConfetti, msoPatternSmallGrid,
			msoPatternSolidDiamond, msoPatternSphere, msoPatternTrellis,
			msoPatternUpwardDiagonal, msoPatternVertical, msoPatternWave,
			msoPatternWeave, msoPatternWideDownwardDiagonal,
			msoPatternWideUpwardDiagonal, msoPatternZigZag };
	public static final Parcelable.Creator<PatternType> CREATOR = new PatternTypeCreator();

	/**
	 * Code set by the constructor and read by getVal(); writeToParcel does not send it.
	 */
	int mType = 0;

	PatternType(int type) {
		mType = type;
	}

	// Looks up by position in mTypes, not by getVal(); out of range gives the first entry.
	public static PatternType fromValue(int type) {
		// Worked case: msoPattern5Percent is written as 6 and fromValue(6) returns it again, but
		// fromValue(1), its code, returns msoPattern20Percent; 55 and above, or negatives, return
		// msoPattern10Percent.
		if (type < 0 || type >= mTypes.length) {
			type = 0;
		}

		return mTypes[type];
	}

	public int getVal() {
		return mType;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The ordinal, 0 to 54, is what readPatternType expects.
		dest.writeInt(ordinal());
	}
}
