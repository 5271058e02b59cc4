package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.TextView;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;

/**
 * A link of a text-link message. The view carries the link as its tag, the light app id under
 * its id and the message under its id + 1; web links open in the app's browser, others through
 * the link handler.
 */
class TextLinkClickListener implements View.OnClickListener {
    final PublicAccountHistoryAdapter owner;

    TextLinkClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag == null) {
            return;
        }
        String url = tag.toString();
        String appId = (String) v.getTag(v.getId());
        ChatMessage2 message = (ChatMessage2) v.getTag(v.getId() + 1);
        if (ImageUtils.isHttpUrl(url)) {
            String title = v instanceof TextView ? ((TextView) v).getText().toString() : "";
            PublicAccountHistoryAdapter.openLinkPage(owner, url,
                    owner.activity.getResources().getString(R.string.btn_back), title, appId, message, owner.group);
        } else {
            ActivityNavigator.openLink(owner.activity, url);
        }
    }
}
