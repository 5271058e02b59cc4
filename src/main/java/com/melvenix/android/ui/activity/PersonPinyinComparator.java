package com.melvenix.android.ui.activity;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.util.PinyinUtils;

import java.util.Comparator;

/**
 * Entries with "#" sort after lettered ones, and two "#" entries compare equal. Otherwise
 * entries compare by lowercase pinyin, filling missing pinyin from the name. Both sortLetters must
 * be non-null.
 */
class PersonPinyinComparator implements Comparator {
    final GroupMemberPresenter presenter;

    PersonPinyinComparator(GroupMemberPresenter presenter) {
        this.presenter = presenter;
    }

    public int comparePerson(PersonDetail p1, PersonDetail p2) {
        int result = p1.sortLetter.equals("#") ? 0 : -1;
        if (!p2.sortLetter.equals("#")) {
            if (p1.sortLetter.equals("#")) {
                result = 1;
            } else if (p2 != null && p1 != null) {
                if (StringUtil.isNullOrBlank(p1.pinyin)) {
                    p1.pinyin = PinyinUtils.getPinyin(p1.name);
                }
                if (StringUtil.isNullOrBlank(p2.pinyin)) {
                    p2.pinyin = PinyinUtils.getPinyin(p2.name);
                }
                return p1.pinyin.toLowerCase().compareTo(p2.pinyin.toLowerCase());
            }
        }
        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePerson((PersonDetail) lhs, (PersonDetail) rhs);
    }
}
