/*
 * Confirm action of the remove-member dialog: dismisses it, then asks the settings activity to
 * delete the member whose id was the clicked view's tag.
 */
package com.dornemex.eas.eclite.ui;

import android.content.DialogInterface;

class RemoveMemberConfirmListener implements DialogInterface.OnClickListener {
    final MemberClickListener parent;
    final Object tag;
    
    RemoveMemberConfirmListener(MemberClickListener listener, Object o) {
        this.parent = listener;
        this.tag = o;
    }
    
    @Override
    public void onClick(DialogInterface di, int i) {
        di.dismiss();
        // MemberClickListener builds this listener only after checking the tag is a String, so the
        // cast holds; false goes as the second argument.
        parent.activity.deleteGroupUser((String) tag, false);
    }
}
