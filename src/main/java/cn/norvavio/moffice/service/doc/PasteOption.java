/*
 * Paste choices with int codes (getVal), made Parcelable by ordinal. writeToParcel writes
 * ordinal(), and PasteOptionCreator reads it back through fromOrder, so the wire form depends on
 * declaration order, not on the codes.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum PasteOption implements Parcelable
{
	wdPasteDefault(0),
	wdSingleCellText(5),
	wdSingleCellTable(6),
	wdListContinueNumbering(7),
	wdListRestartNumbering(8),
	wdTableAppendTable(10),
	wdTableInsertAsRows(11),
	wdTableOriginalFormatting(12),
	wdChartPicture(13),
	wdChart(14),
	wdChartLinked(15),
	wdFormatOriginalFormatting(16),
	wdUseDestinationStylesRecovery(19),
	wdFormatSurroundingFormattingWithEmphasis(20),
	wdFormatPlainText(22),
	wdTableOverwriteCells(23),
	wdListCombineWithExistingList(24),
	wdListDontMerge(25);

	/**
	 * Keeps declaration order, which lets a parcelled ordinal come back as the same constant
	 * through mTypes[ordinal].
	 */
	static PasteOption[] mTypes =
	{ wdPasteDefault, wdSingleCellText, wdSingleCellTable, wdListContinueNumbering, wdListRestartNumbering,
			wdTableAppendTable, wdTableInsertAsRows, wdTableOriginalFormatting, wdChartPicture, wdChart, wdChartLinked,
			wdFormatOriginalFormatting, wdUseDestinationStylesRecovery, wdFormatSurroundingFormattingWithEmphasis,
			wdFormatPlainText, wdTableOverwriteCells, wdListCombineWithExistingList, wdListDontMerge };

	public final static Parcelable.Creator<PasteOption> CREATOR = new PasteOptionCreator();

	/**
	 * Out-of-range positions, including negatives, fall back to wdPasteDefault. For example,
	 * fromOrder(2) gives wdSingleCellTable (code 6) and fromOrder(18) gives wdPasteDefault.
	 */
	public static PasteOption fromOrder(int order)
	{
		if (order >= 0 && order < mTypes.length)
        {
            return mTypes[order];
        }
		return mTypes[0];
	}

	int type;

	private PasteOption(int value)
	{
		this.type = value;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public int getVal()
	{
		return this.type;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(this.ordinal());
	}
}
