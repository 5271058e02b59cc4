/*
 * Orders drafts newest first by their create time.
 */
package com.melvenix.android.ui.activity;

import com.melvenix.android.model.Draft;

import java.util.Comparator;
import java.util.Date;

class CreateTimeComparator implements Comparator
{
    final StatusDraftActivity activity;
    /**
     * Reused for every comparison rather than allocated each time, so one instance must not sort
     * on two threads at once.
     */
    Date firstDate;
    Date secondDate;

    CreateTimeComparator(StatusDraftActivity activity)
    {
        this.activity = activity;
        firstDate = new Date();
        secondDate = new Date();
    }

    public int compare(Object first, Object second)
    {
        return compareByCreateTime((Draft)first, (Draft)second);
    }

    public int compareByCreateTime(Draft first, Draft second)
    {
        firstDate.setTime(first.getCreateAt());
        secondDate.setTime(second.getCreateAt());
        // Comparing second to first reverses the order: with first at 200 and second at 100 the
        // result is -1, so 200 sorts first.
        return secondDate.compareTo(firstDate);
    }
}
