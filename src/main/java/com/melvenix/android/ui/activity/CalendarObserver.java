/*
 * Observes content changes and passes calendar changes to CalendarHelper together with the
 * activity's tagItem.
 */
package com.melvenix.android.ui.activity;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.CalendarContract;

import com.melvenix.android.util.CalendarHelper;

class CalendarObserver extends ContentObserver  {
    final SetCalendarActivity activity;

    CalendarObserver(SetCalendarActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    /**
     * A calendar change resyncs the calendar id of the activity's tag.
     */
    public void onChange(boolean selfChange, Uri uri)
    {
        // CalendarContract needs API 14, so older devices skip the sync but still reach
        // super.onChange.
        if (Build.VERSION.SDK_INT >= 14)
        {
            String calendarUri = CalendarContract.CONTENT_URI.toString();
            String changedUri = uri.toString();
            if (changedUri.matches(calendarUri))
                CalendarHelper.syncCalendarId(activity, activity.tagItem);
        }
        super.onChange(selfChange, uri);
    }
}
