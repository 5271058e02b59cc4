package com.dornemex.eas.eclite.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Patterns;

import com.melvenix.android.ui.view.ColoredClickSpan;
import com.melvenix.client.R;

/**
 * A link in a text message: a web address opens in the app's browser, a phone number in the
 * dialer.
 */
class LinkSpanClickListener implements ColoredClickSpan.OnSpanClickListener {
    final PublicAccountHistoryAdapter owner;

    LinkSpanClickListener(PublicAccountHistoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick(String text) {
        if (Patterns.WEB_URL.matcher(text).matches()) {
            String url = text.startsWith("http://") || text.startsWith("https://") ? text : "http://" + text;
            PublicAccountHistoryAdapter.openLinkPage(owner, url,
                    owner.activity.getResources().getString(R.string.btn_back), "", null, null, owner.group);
        } else {
            owner.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + text)));
        }
    }
}
