/*
 * Global-layout listener on the register screen that treats a loss of more than 100 dp of
 * root-view height as the soft keyboard being up. While that holds, it hides both the title bar
 * and the slogan area. Otherwise it shows them again.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.view.ViewTreeObserver;

import com.melvenix.android.util.CommonUtils;

class TitleBarLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ECRegisterActivity activity;

  TitleBarLayoutListener(ECRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onGlobalLayout()
  {
    int i = this.activity.rootView.getRootView().getHeight() - this.activity.rootView.getHeight();//当前屏幕可见部分与整个屏幕高度的差
    if (i > CommonUtils.dip2px(this.activity, 100.0F))
    {
      this.activity.mTitleBar.setVisibility(View.GONE);
      this.activity.sloganLayout.setVisibility(View.GONE);
    }
    else
    {
      this.activity.mTitleBar.setVisibility(View.VISIBLE);
      this.activity.sloganLayout.setVisibility(View.VISIBLE);
    }
  }
}
