/*
 * Sorts group members for display by sortLetter and then by pinyin.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.util.PinyinUtils;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.Comparator;

class PinyinComparator implements Comparator {
    final GroupMemberPresenter controller;

    PinyinComparator(GroupMemberPresenter controller)
    {
        this.controller = controller;
    }

    public int compare(Object first, Object second)
    {
        return comparePinyin((PersonDetail) first, (PersonDetail) second);
    }

    public int comparePinyin(PersonDetail first, PersonDetail second)
    {
        // Entries sorted under "#" go to the end of the list.
        int result = first.sortLetter.equals("#") ? 0 : -1;
        // When second is "#", result stays -1, so first sorts before it; two "#" entries compare equal.
        if (!second.sortLetter.equals("#"))
        {
            // When first is "#" and second is not, 1 places first after second.
            if (first.sortLetter.equals("#"))
                result = 1;
            else if ((second != null) && (first != null))
            {
                // Blank pinyin is computed from the name and stored on the entry, so sorting also
                // fills in the compared objects.
                if (StringUtil.isNullOrBlank(first.pinyin))
                    first.pinyin = PinyinUtils.toPinyin(first.name);
                if (StringUtil.isNullOrBlank(second.pinyin))
                    second.pinyin = PinyinUtils.toPinyin(second.name);
                // The comparison ignores case: "zhang" against "Li" gives a positive result, so Li
                // sorts first.
                result = first.pinyin.toLowerCase().compareTo(second.pinyin.toLowerCase());
            }
        }
        return result;
    }
}
