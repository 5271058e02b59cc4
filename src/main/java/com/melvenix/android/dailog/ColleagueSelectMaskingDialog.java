/*
 * A TransparentTipsDialog variant whose layout holds an invite button. getLayoutId supplies that
 * layout, and initViews finds the button and attaches inviteClickListener.
 */
package com.melvenix.android.dailog;

import android.view.View;
import android.widget.Button;

import com.melvenix.client.R;

public class ColleagueSelectMaskingDialog extends TransparentTipsDialog {
    private Button inviteButton;

    View.OnClickListener inviteClickListener;

    protected ColleagueSelectMaskingDialog() {
        super(null);
    }

    /**
     * The current listener reference is handed to the button here, so assigning
     * inviteClickListener after this runs won't change what the button calls.
     */
    private void bindInviteClick(){
        inviteButton.setOnClickListener(inviteClickListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.colleague_select_masking_dialog_layout;
    }

    @Override
    public void initViews() {
        inviteButton = (Button) findViewById(R.id.btn_colleague_invite);
        bindInviteClick();
    }
}
