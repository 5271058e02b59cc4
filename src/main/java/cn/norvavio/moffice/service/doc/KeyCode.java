package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类KeyCode的实现描述：键码。
 */
public enum KeyCode implements Parcelable{
	/**
	 * 0键
	 */
	wdKey0(48),
	/**
	 * 1键
	 */
	wdKey1(49),
	/**
	 * 2键
	 */
	wdKey2(50),
	/**
	 * 3键
	 */
	wdKey3(51),
	/**
	 * 4键
	 */
	wdKey4(52),
	/**
	 * 5键
	 */
	wdKey5(53),
	/**
	 * 6键
	 */
	wdKey6(54),
	/**
	 * 7键
	 */
	wdKey7(55),
	/**
	 * 8键
	 */
	wdKey8(56),
	/**
	 * 9键
	 */
	wdKey9(57),
	/**
	 * A键
	 */
	wdKeyA(65),
	/**
	 * ALT键
	 */
	wdKeyAlt(1024),
	/**
	 * B键
	 */
	wdKeyB(66),
	/**
	 * 左单引号键
	 */
	wdKeyBackSingleQuote(192),
	/**
	 * \键
	 */
	wdKeyBackSlash(220),
	/**
	 * 退格键
	 */
	wdKeyBackspace(8),
	/**
	 * C键
	 */
	wdKeyC(67),
	/**
	 * 关右方括号键
	 */
	wdKeyCloseSquareBrace(221),
	/**
	 * 逗号键
	 */
	wdKeyComma(188),
	/**
	 * COMMAND键
	 */
	wdKeyCommand(512),
	/**
	 * CTRL键
	 */
	wdKeyControl(512),
	/**
	 * D键
	 */
	wdKeyD(68),
	/**
	 * DEL键
	 */
	wdKeyDelete(46),
	/**
	 * E键
	 */
	wdKeyE(69),
	/**
	 * END键
	 */
	wdKeyEnd(35),
	/**
	 * 等号键
	 */
	wdKeyEquals(187),
	/**
	 * ESC键
	 */
	wdKeyEsc(27),
	/**
	 * F键
	 */
	wdKeyF(70),
	/**
	 * F1键
	 */
	wdKeyF1(112),
	/**
	 * F10键
	 */
	wdKeyF10(121),
	/**
	 * F11键
	 */
	wdKeyF11(122),
	/**
	 * F12键
	 */
	wdKeyF12(123),
	/**
	 * F13键
	 */
	wdKeyF13(124),
	/**
	 * F14键
	 */
	wdKeyF14(125),
	/**
	 * F15键
	 */
	wdKeyF15(126),
	/**
	 * F16键
	 */
	wdKeyF16(127),
	/**
	 * F2键
	 */
	wdKeyF2(113),
	/**
	 * F3键
	 */
	wdKeyF3(114),
	/**
	 * F4键
	 */
	wdKeyF4(115),
	/**
	 * F5键
	 */
	wdKeyF5(116),
	/**
	 * F6键
	 */
	wdKeyF6(117),
	/**
	 * F7键
	 */
	wdKeyF7(118),
	/**
	 * F8键
	 */
	wdKeyF8(119),
	/**
	 * F9键
	 */
	wdKeyF9(120),
	/**
	 * G键
	 */
	wdKeyG(71),
	/**
	 * H键
	 */
	wdKeyH(72),
	/**
	 * HOME键
	 */
	wdKeyHome(36),
	/**
	 * 减号键
	 */
	wdKeyHyphen(189),
	/**
	 * I键
	 */
	wdKeyI(73),
	/**
	 * INS键
	 */
	wdKeyInsert(45),
	/**
	 * J键
	 */
	wdKeyJ(74),
	/**
	 * K键
	 */
	wdKeyK(75),
	/**
	 * L键
	 */
	wdKeyL(76),
	/**
	 * M键
	 */
	wdKeyM(77),
	/**
	 * N键
	 */
	wdKeyN(78),
	/**
	 * 小键盘上的0键
	 */
	wdKeyNumeric0(96),
	/**
	 * 小键盘上的1键
	 */
	wdKeyNumeric1(97),
	/**
	 * 小键盘上的2键
	 */
	wdKeyNumeric2(98),
	/**
	 * 小键盘上的3键
	 */
	wdKeyNumeric3(99),
	/**
	 * 小键盘上的4键
	 */
	wdKeyNumeric4(100),
	/**
	 * 小键盘上的5键
	 */
	wdKeyNumeric5(101),
	/**
	 * NumLock 为off 时更改小键盘上 5 键的效果
	 */
	wdKeyNumeric5Special(12),
	/**
	 * 小键盘上的6键
	 */
	wdKeyNumeric6(102),
	/**
	 * 小键盘上的7键
	 */
	wdKeyNumeric7(103),
	/**
	 * 小键盘上的8键
	 */
	wdKeyNumeric8(104),
	/**
	 * 小键盘上的9键
	 */
	wdKeyNumeric9(105),
	/**
	 * 小键盘上的加号键
	 */
	wdKeyNumericAdd(107),
	/**
	 * 小键盘上的小数点键
	 */
	wdKeyNumericDecimal(110),
	/**
	 * 小键盘上的除号键
	 */
	wdKeyNumericDivide(111),
	/**
	 * 小键盘上的乘号键
	 */
	wdKeyNumericMultiply(106),
	/**
	 * 小键盘上的减号键
	 */
	wdKeyNumericSubtract(109),
	/**
	 * O键
	 */
	wdKeyO(79),
	/**
	 * 左方括号键
	 */
	wdKeyOpenSquareBrace(219),
	/**
	 * OPTION键
	 */
	wdKeyOption(1024),
	/**
	 * P键
	 */
	wdKeyP(80),
	/**
	 * PG DN键
	 */
	wdKeyPageDown(34),
	/**
	 * PG UP键
	 */
	wdKeyPageUp(33),
	/**
	 * PAUSE键
	 */
	wdKeyPause(19),
	/**
	 * .
	 */
	wdKeyPeriod(190),
	/**
	 * Q
	 */
	wdKeyQ(81),
	/**
	 * R键
	 */
	wdKeyR(82),
	/**
	 * ENTER键
	 */
	wdKeyReturn(13),
	/**
	 * S键
	 */
	wdKeyS(83),
	/**
	 * SCROLL LOCK键（Windows 操作系统）
	 */
	wdKeyScrollLock(145),
	/**
	 * 分号
	 */
	wdKeySemiColon(186),
	/**
	 * SHIFT键
	 */
	wdKeyShift(256),
	/**
	 * 右单引号键
	 */
	wdKeySingleQuote(222),
	/**
	 * /键
	 */
	wdKeySlash(191),
	/**
	 * SPACEBAR（空格键）
	 */
	wdKeySpacebar(32),
	/**
	 * T键
	 */
	wdKeyT(84),
	/**
	 * TAB键
	 */
	wdKeyTab(9),
	/**
	 * U键
	 */
	wdKeyU(85),
	/**
	 * V键
	 */
	wdKeyV(86),
	/**
	 * W键
	 */
	wdKeyW(87),
	/**
	 * X键
	 */
	wdKeyX(88),
	/**
	 * Y键
	 */
	wdKeyY(89),
	/**
	 * Z键
	 */
	wdKeyZ(90),
	/**
	 * 不分配键。
	 */
	wdNoKey(255);
	/**
	 * Must list every constant in declaration order, so that the index equals ordinal(). A new key
	 * has to go in at the same position in both lists. This matters because values repeat:
	 * wdKeyCommand and wdKeyControl are both 512, and wdKeyAlt and wdKeyOption are both 1024. A
	 * value therefore cannot identify a constant, and the ordinal has to.
	 */
	private static KeyCode[] sTypes = new KeyCode[] {
			wdKey0,
			wdKey1,
			wdKey2,
			wdKey3,
			wdKey4,
			wdKey5,
			wdKey6,
			wdKey7,
			wdKey8,
			wdKey9,
			wdKeyA,
			wdKeyAlt,
			wdKeyB,
			wdKeyBackSingleQuote,
			wdKeyBackSlash,
			wdKeyBackspace,
			wdKeyC,
			wdKeyCloseSquareBrace,
			wdKeyComma,
			wdKeyCommand,
			wdKeyControl,
			wdKeyD,
			wdKeyDelete,
			wdKeyE,
			wdKeyEnd,
			wdKeyEquals,
			wdKeyEsc,
			wdKeyF,
			wdKeyF1,
			wdKeyF10,
			wdKeyF11,
			wdKeyF12,
			wdKeyF13,
			wdKeyF14,
			wdKeyF15,
			wdKeyF16,
			wdKeyF2,
			wdKeyF3,
			wdKeyF4,
			wdKeyF5,
			wdKeyF6,
			wdKeyF7,
			wdKeyF8,
			wdKeyF9,
			wdKeyG,
			wdKeyH,
			wdKeyHome,
			wdKeyHyphen,
			wdKeyI,
			wdKeyInsert,
			wdKeyJ,
			wdKeyK,
			wdKeyL,
			wdKeyM,
			wdKeyN,
			wdKeyNumeric0,
			wdKeyNumeric1,
			wdKeyNumeric2,
			wdKeyNumeric3,
			wdKeyNumeric4,
			wdKeyNumeric5,
			wdKeyNumeric5Special,
			wdKeyNumeric6,
			wdKeyNumeric7,
			wdKeyNumeric8,
			wdKeyNumeric9,
			wdKeyNumericAdd,
			wdKeyNumericDecimal,
			wdKeyNumericDivide,
			wdKeyNumericMultiply,
			wdKeyNumericSubtract,
			wdKeyO,
			wdKeyOpenSquareBrace,
			wdKeyOption,
			wdKeyP,
			wdKeyPageDown,
			wdKeyPageUp,
			wdKeyPause,
			wdKeyPeriod,
			wdKeyQ,
			wdKeyR,
			wdKeyReturn,
			wdKeyS,
			wdKeyScrollLock,
			wdKeySemiColon,
			wdKeyShift,
			wdKeySingleQuote,
			wdKeySlash,
			wdKeySpacebar,
			wdKeyT,
			wdKeyTab,
			wdKeyU,
			wdKeyV,
			wdKeyW,
			wdKeyX,
			wdKeyY,
			wdKeyZ,
			wdNoKey };
	

	/**
	 * This key code is not unique among constants, so it is never used to look one up.
	 */
	private int value;

	KeyCode(int value) {
		this.value = value;
	}

	/**
	 * Takes an ordinal from 0 to sTypes.length - 1, with no range check. Anything outside that
	 * throws ArrayIndexOutOfBoundsException. For example, fromOrder(10) returns wdKeyA, whose
	 * value is 65.
	 */
	static KeyCode fromOrder(int order) {
		return sTypes[order];
	}

	/**
	 * Returns the key code, such as 65 for wdKeyA. Two constants can return the same number, for
	 * example 512 for wdKeyCommand and wdKeyControl.
	 */
	public int getVal() {
		return value;
	}

	/**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		// Writes the ordinal, not value, which keeps constants with equal values distinct after
		// unparcelling.
		p.writeInt(this.ordinal());
	}

	public static final Parcelable.Creator<KeyCode> CREATOR = new KeyCodeCreator();
	/**
	 * end Parcelable
	 */
}
