/*
 * Keeps the register screen's area-code field as a single leading "+" followed by the trimmed text
 * with every other "+" removed. For example, "86" becomes "+86", and "8+6" or "+8+6" become "+86".
 * The field is rewritten only when it breaks that form, and after each rewrite the cursor moves to
 * the end.
 */
package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhonePrefixWatcher
  implements TextWatcher
{
  final ECRegisterActivity activity;

  PhonePrefixWatcher(ECRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    String text = s.toString().trim();
    // An empty or all-space field is left alone, so the user can clear it completely.
    if (text.length() <= 0)
      return;
    if (!text.startsWith("+"))
    {
      if (text.indexOf("+") <= -1) {
    	  // setText re-enters this watcher; the new text already has exactly one leading "+", so
    	  // the second pass changes nothing and the recursion stops there.
    	  this.activity.areaCodeInput.setText("+" + text);
    	 
    	  this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
    	  return;
      }
      this.activity.areaCodeInput.setText("+" + text.replace("+", ""));
      this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
      return;
    } 
    if (text.substring(1).indexOf("+") > -1){
    	this.activity.areaCodeInput.setText("+" + text.replace("+", ""));
    	this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
    }
    	
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
