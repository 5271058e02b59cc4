/*
 * Item click handler for the register screen's saved-login list. The chosen entry's name goes into
 * phoneInput and the list collapses. The entry's profile URL, with &spec=180 appended, is then
 * loaded into lg_portrait.
 */
package com.dornemex.eas.eclite.ui.login;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.melvenix.android.model.UserCard;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.client.R;

class InviterItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ECRegisterActivity activity;

  InviterItemClickListener(ECRegisterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // position indexes loginPersons directly, so the list's adapter must be built over that same
    // list in the same order.
    this.activity.phoneInput.setText(((UserCard)this.activity.loginPersons.get(position)).name);
    this.activity.loginListLayout.setVisibility(View.GONE);
    String portraitUrl = ((UserCard)this.activity.loginPersons.get(position)).profile + "&spec=180";
    ImageLoaderUtils.display(this.activity.activity, portraitUrl, (ImageView)this.activity.findViewById(R.id.lg_portrait), R.drawable.login_tip_logo);
  }
}
