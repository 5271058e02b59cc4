/*
 * Scrolls a ListView to a row in stages. Above API level 10, a smooth scroll starts and a
 * ScrollFromTopRunnable snaps the row to the top 200 ms later. Older levels jump straight to the
 * row. scrollToPosition also posts a SelectPositionRunnable after 200 ms, so where the list ends
 * does not depend on where the smooth scroll stops.
 */
package com.melvenix.android.ui.adapter;

import android.os.Build;
import android.widget.ListView;

public class ListScrollUtil {
    public static void scrollToTop(final ListView listView) {
        scrollToPosition(listView, 0);
    }

    public static void scrollToPosition(ListView listView, final int position) {
        // Only this entry point checks for null, and the other methods expect a non-null list.
        if (listView == null) {
            return;
        }

        scrollToPositionAnimated(listView, position);

        listView.postDelayed(new SelectPositionRunnable(listView, position), 200);
    }

    public static void scrollToPositionAnimated(ListView listView, final int position) {
        scrollToPositionFromTop(listView, position);
    }

    /**
     * Jumps to position, or to the last row when position lies past it (Integer.MAX_VALUE gives
     * the bottom). An empty list is left as it is.
     */
    public static void setListViewScrollToBottom_long(ListView listView, int position) {
        int last = listView.getCount() - 1;
        if (last >= 0) {
            listView.setSelection(Math.min(position, last));
        }
    }

    public static void selectPosition(ListView listView, int position) {
        listView.setSelection(position);
    }

    public static void scrollToPositionFromTop(ListView listView, final int position) {
        // smoothScrollToPositionFromTop exists from API 11, so level 10 and below use
        // setSelectionFromTop instead.
        if (Build.VERSION.SDK_INT > 10) {
            listView.smoothScrollToPositionFromTop(position, 0);
            listView.postDelayed(new ScrollFromTopRunnable(listView, position), 200);
        }
        else {
            listView.setSelectionFromTop(position, 0);
        }
    }
}
