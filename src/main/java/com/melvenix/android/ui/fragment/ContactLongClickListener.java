/*
 * Handles a long press on a contact row in the profile list by offering a one-item copy dialog for
 * phone-type or e-mail entries. The chosen entry goes to a CopyItemClickListener, which does the
 * copy. Long presses on the user's own profile, or on rows with no contact, fall through
 * unhandled.
 */
package com.melvenix.android.ui.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener{

    final XTUserInfoFragmentActivity activity;

    ContactLongClickListener(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        if (activity.isSelf()) {
            // 自己不能复制任何信息
            return false;
        }
        // List positions count header views but the adapter does not. For example, position 3 with
        // one header maps to adapter index 2.
        int pos = position
                - activity.contactListView.getHeaderViewsCount();
        ContactItem contact = activity.contactAdapter.getContact(pos);

        // A null contact covers positions that have no contact behind them, and returning false
        // leaves the press unhandled.
        if (null == contact) {
            return false;
        }

        // types 1, 2 and 3 can be copied; type 3 is an e-mail address
        if (1 == contact.type
                || 2 == contact.type
                || 3 == contact.type) {

            AlertDialog.Builder builder = DialogUtils.createAlertBuilder(view.getContext());
            String[] item = null;
            String copyNumber = activity
                    .getString(R.string.copy_number);

            if (3 == contact.type) {
                item = new String[]{activity
                        .getString(R.string.fuzhiyouxiangdizhi)};
            } else {
                item = new String[]{copyNumber};
            }
            // The dialog always holds exactly one entry, so CopyItemClickListener only has to
            // react to index 0. Returning true consumes the long press.
            builder.setItems(item, new CopyItemClickListener(this, contact)).show();
            return true;
        }

        return false;
    }

}
