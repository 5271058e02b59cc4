/*
 * Runs a local search as the text changes, but only when AppSettings.alwaysEnabled() is false; in
 * the other mode the editor action sends server searches instead.
 */
package com.dornemex.eas.eclite.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.melvenix.android.settings.AppSettings;
import com.dornemex.eas.eclite.search.PersonSearcher;

class SearchTextWatcher implements TextWatcher {

  SearchTextWatcher(PersonContactsSelectActivity activity) {
    this.activity = activity;
  }

  final PersonContactsSelectActivity activity;

  public void afterTextChanged(Editable s) {
    if (!AppSettings.alwaysEnabled()) {
      String keyWords = s.toString().trim();
      if (keyWords.length() > 0) {
        // A single character is searched only if it takes more than one byte in the default
        // charset. For example, "张" is searched, while "a" stops the searcher and resets results.
        if ((keyWords.length() != 1) || 
                (keyWords.getBytes().length != 1)) { //针对中文的半角操作，判断输入的英文半角或者全角
          activity.searchThread.search(keyWords);
        } else {
          PersonSearcher.getInstance().stop();
          activity.searchAdapter.reset();
          return;
        }
      } else {
        // Empty or blank text stops the searcher and pauses search.
        PersonSearcher.getInstance().stop();
        activity.pauseSearch();
      }
      // Keeps the cursor at the end; the single-byte path returns before reaching this line.
      activity.searchInput.setSelection(activity.searchInput.getText().length());
    }
  }

  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
