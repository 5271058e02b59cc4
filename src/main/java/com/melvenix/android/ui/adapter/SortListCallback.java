/*
 * A background task scheduled by GridMenuAdapter.persistSortList. run writes the adapter's current
 * item list, not its data argument, to "GridMenuItem.sortlist", the file getSortList reads.
 * success and fail have empty bodies, so no result reaches the adapter.
 */
package com.melvenix.android.ui.adapter;

import com.melvenix.android.model.TabItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ObjectFileStore;

import java.util.List;

class SortListCallback extends AsyncExecutor.Callback<List<TabItem>> {
  final GridMenuAdapter adapter;

  SortListCallback(GridMenuAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void run(List<TabItem> data) throws AbsException {
    // The list is read when the task runs, so the saved order is the one at that moment, not at
    // scheduling time.
    ObjectFileStore.writeObjectToFile(adapter.context, "GridMenuItem.sortlist", adapter.items);
    
  };
  
  @Override
  public void success(List<TabItem> data) {}
  
  @Override
  public void fail(List<TabItem> data, AbsException e) {}
}
