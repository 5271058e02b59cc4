/*
 * Clear button handler that empties the SearchBaseFragment's search field by setting its text to
 * an empty string.
 */
package com.melvenix.android.ui.fragment;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {
  final SearchBaseFragment fragment;

  SearchClearClickListener(SearchBaseFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(final View v) {
    fragment.searchEditText.setText("");
  }
}
