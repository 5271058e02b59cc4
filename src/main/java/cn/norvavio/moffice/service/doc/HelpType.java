/*
 * Help topics that cross a Parcel as their own int code, not their ordinal: writeToParcel writes
 * mValue and fromValue finds the constant whose mValue matches. The codes 0 to 13 are each used
 * once, but declaration order is not code order, so ordinal, array index and code differ for
 * several constants.
 */
package cn.norvavio.moffice.service.doc;

import android.os.Parcel;
import android.os.Parcelable;

public enum HelpType implements Parcelable 
{
    /** 帮助对话框.	        */
    wdHelp (0),

    /** 关于对话框.		        */
    wdHelpAbout (1),

    /** 当前窗口的帮助主题.	*/
    wdHelpActiveWindow (2),

    /** Word帮助文档的目录.	*/
    wdHelpContents (3),

    /** “演示”菜单上的命令.	*/
    wdHelpExamplesAndDemos (4),

    /** HWP帮助文档中的索引项.	*/
    wdHelpHWP (13),
    
    /** 一太郎帮助文档中的索引项.	*/
    wdHelpIchitaro (11),

    /** Word帮助文档中的索引项.	*/
    wdHelpIndex (5),

    /** 键盘.		            */
    wdHelpKeyboard (6),

    /** PE2帮助文档中的索引项.	*/
    wdHelpPE2 (12),

    /** Word支持页的内容.		*/
    wdHelpPSSHelp (7),

    /** 快速功能的帮助主题.		*/
    wdHelpQuickPreview (8),

    /** “搜索”对话框.			*/
    wdHelpSearch (9),

    /** 获取帮助帮助主题.		*/
    wdHelpUsingHelp (10);
    
    /**
     * Same order as the declarations; wdHelpHWP sits at index 5 though its code is 13, so a lookup
     * by code needs the search in fromValue rather than direct indexing.
     */
    private static HelpType[] sTypes = new HelpType[] {
        wdHelp,
        wdHelpAbout,
        wdHelpActiveWindow,
        wdHelpContents,
        wdHelpExamplesAndDemos,
        wdHelpHWP,            //13
        wdHelpIchitaro,
        wdHelpIndex,
        wdHelpKeyboard,
        wdHelpPE2,
        wdHelpPSSHelp,
        wdHelpQuickPreview,
        wdHelpSearch,
        wdHelpUsingHelp,
        };
    private int mValue = 0;

    HelpType(int value) {
        mValue = value;
    }
    
    /**
     * Linear search over the fourteen entries; e.g. fromValue(11) passes wdHelp through wdHelpHWP
     * and returns wdHelpIchitaro at index 6.
     */
    static HelpType fromValue(int value) {
        // sTypes is ordered by name, not by value, so look the value up
        for (HelpType t : sTypes) {
            if (t.mValue == value)
                return t;
        }
        return sTypes[value];       
    }
    

    /**
	 * Parcelable
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel p, int flags) {
		// The code, not ordinal(), is written, matching the search by code in fromValue.
		p.writeInt(this.mValue);
	}

	public static final Parcelable.Creator<HelpType> CREATOR = new HelpTypeCreator();
	/**
	 * end Parcelable
	 */
}
