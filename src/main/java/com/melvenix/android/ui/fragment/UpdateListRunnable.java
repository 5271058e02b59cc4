/*
 * Appends the people from SearchResultCallback to the adapter on the UI thread, highlighting the
 * callback's keyword; existing rows are kept, because nothing resets the adapter here.
 */
package com.melvenix.android.ui.fragment;

import java.util.ArrayList;

class UpdateListRunnable implements Runnable{
    final SearchResultCallback outer;
    final ArrayList persons;

    UpdateListRunnable(SearchResultCallback outer, ArrayList persons){
        this.outer = outer;
        this.persons = persons;
    }

    @Override
    public void run() {
        outer.baseFragment. searchAdapter.setHighlightKeyword(outer.keyword);
        outer.baseFragment. searchAdapter.appendData(persons);
    }
}
