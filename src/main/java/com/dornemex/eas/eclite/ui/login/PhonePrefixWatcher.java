package com.dornemex.eas.eclite.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

class PhonePrefixWatcher
  implements TextWatcher
{
  final ECRegisterActivity activity;

  PhonePrefixWatcher(ECRegisterActivity paramECRegisterActivity)
  {
    this.activity = paramECRegisterActivity;
  }

  /**
   * Keeps one leading '+': "86" becomes "+86", and "8+6" or "+8+6" become "+86".
   */
  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    String str = paramEditable.toString().trim();
    // Empty or whitespace-only input is left as typed.
    if (str.length() <= 0)
      return;
    if (!str.startsWith("+"))
    {
      if (str.indexOf("+") <= -1) {
    	  // setText triggers this watcher again, but the new text starts with a single '+', so it
    	  // stops there. The cursor moves to the end.
    	  this.activity.areaCodeInput.setText("+" + str);
    	 
    	  this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
    	  return;
      }
      this.activity.areaCodeInput.setText("+" + str.replace("+", ""));
      this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
      return;
    } 
    if (str.substring(1).indexOf("+") > -1){
    	this.activity.areaCodeInput.setText("+" + str.replace("+", ""));
    	this.activity.areaCodeInput.setSelection(this.activity.areaCodeInput.getText().length());
    }
    	
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
