/*
 * Dialog that lists the entries of JsResultHandler's shared dialogAdapter and sends item clicks to
 * a MenuItemClickListener built from this dialog.
 */
package com.dornemex.xuntong.lightapp.runtime.view.viewbase;

import android.content.Context;
import android.widget.ListView;

import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.BaseDialog;

class DialogListView extends BaseDialog {
    final JsResultHandler owner;

    DialogListView(JsResultHandler owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override // com.dornemex.eas.eclite.ui.BaseDialog
    public void initViews() {
        // Requires the dialog's layout to contain lv_dialog; entries added to the adapter later
        // appear once it is notified.
        ListView list = (ListView) findViewById(R.id.lv_dialog);
        list.setAdapter(owner.dialogAdapter);
        list.setOnItemClickListener(new MenuItemClickListener(this));
    }
}
