/*
 * Dialog button listener that only dismisses its dialog; MemberClickListener passes it as the
 * second listener of its remove-member confirmation.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final MemberClickListener parent;
    
    DialogDismissListener(MemberClickListener listener) {
        this.parent = listener;
    }
    
    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
    }
}
