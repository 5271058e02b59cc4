/*
 * Maps preset text effects to integer codes and carries them across a Parcel. writeToParcel stores
 * the ordinal, PresetTextEffectCreator reads it, and fromValue resolves it by position in
 * mMsoPresetTextEffects. Since the constants are declared in string order of their names, a code
 * from getVal() and a position differ, so codes and ordinals must not be mixed.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PresetTextEffect implements Parcelable {
	/**
	 * Codes run 0 to 49, the number in the name minus one; declaration follows string order, so
	 * msoTextEffect10 comes second.
	 */
	msoTextEffect1(0),
	msoTextEffect10(9),
	msoTextEffect11(10),
	msoTextEffect12(11),
	msoTextEffect13(12),
	msoTextEffect14(13),
	msoTextEffect15(14),
	msoTextEffect16(15),
	msoTextEffect17(16),
	msoTextEffect18(17),
	msoTextEffect19(18),
	msoTextEffect2(1),
	msoTextEffect20(19),
	msoTextEffect21(20),
	msoTextEffect22(21),
	msoTextEffect23(22),
	msoTextEffect24(23),
	msoTextEffect25(24),
	msoTextEffect26(25),
	msoTextEffect27(26),
	msoTextEffect28(27),
	msoTextEffect29(28),
	msoTextEffect3(2),
	msoTextEffect30(29),
	msoTextEffect31(30),
	msoTextEffect32(31),
	msoTextEffect33(32),
	msoTextEffect34(33),
	msoTextEffect35(34),
	msoTextEffect36(35),
	msoTextEffect37(36),
	msoTextEffect38(37),
	msoTextEffect39(38),
	msoTextEffect4(3),
	msoTextEffect40(39),
	msoTextEffect41(40),
	msoTextEffect42(41),
	msoTextEffect43(42),
	msoTextEffect44(43),
	msoTextEffect45(44),
	msoTextEffect46(45),
	msoTextEffect47(46),
	msoTextEffect48(47),
	msoTextEffect49(48),
	msoTextEffect5(4),
	msoTextEffect50(49),
	msoTextEffect6(5),
	msoTextEffect7(6),
	msoTextEffect8(7),
	msoTextEffect9(8),
	msoTextEffectMixed(-2);

	/**
	 * All 51 constants in declaration order, so each index equals the ordinal that writeToParcel
	 * writes.
	 */
	static PresetTextEffect[] mMsoPresetTextEffects = { msoTextEffect1,
			msoTextEffect10, msoTextEffect11, msoTextEffect12, msoTextEffect13,
			msoTextEffect14, msoTextEffect15, msoTextEffect16, msoTextEffect17,
			msoTextEffect18, msoTextEffect19, msoTextEffect2, msoTextEffect20,
			msoTextEffect21, msoTextEffect22, msoTextEffect23, msoTextEffect24,
			msoTextEffect25, msoTextEffect26, msoTextEffect27, msoTextEffect28,
			msoTextEffect29, msoTextEffect3, msoTextEffect30, msoTextEffect31,
			msoTextEffect32, msoTextEffect33, msoTextEffect34, msoTextEffect35,
			msoTextEffect36, msoTextEffect37, msoTextEffect38, msoTextEffect39,
			msoTextEffect4, msoTextEffect40, msoTextEffect41, msoTextEffect42,
			msoTextEffect43, msoTextEffect44, msoTextEffect45, msoTextEffect46,
			msoTextEffect47, msoTextEffect48, msoTextEffect49, msoTextEffect5,
			msoTextEffect50, msoTextEffect6, msoTextEffect7, msoTextEffect8,
			msoTextEffect9, msoTextEffectMixed };

	public static final Parcelable.Creator<PresetTextEffect> CREATOR = new PresetTextEffectCreator();

	/**
	 * Code passed to the constructor and returned by getVal(); the Parcel carries the ordinal
	 * instead.
	 */
	int msoPresetTextEffect = 0;
	PresetTextEffect(int presetTextEffect) {
		msoPresetTextEffect = presetTextEffect;
	}

	// Looks up by position in the array, not by getVal(); out of range gives the first entry.
	public static PresetTextEffect fromValue(int value) {
		// Worked case: msoTextEffect2 has code 1 and ordinal 11; fromValue(11) returns it, while
		// fromValue(1) returns msoTextEffect10. Ints outside 0 to 50 give msoTextEffect1.
		if (value < 0 || value >= mMsoPresetTextEffects.length) {
			value = 0;
		}

		return mMsoPresetTextEffects[value];
	}

	public int getVal() {
		return msoPresetTextEffect;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(ordinal());
	}
}
