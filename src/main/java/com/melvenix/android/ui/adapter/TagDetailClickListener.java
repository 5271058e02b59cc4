/*
 * Click handler on the card view of every row. For type 3 it passes the record's uri and sendTime
 * to ChatRecord.checkJumpUri. For any other type it opens TagDetailsActivity with the whole record
 * serialized in a Bundle.
 */
package com.melvenix.android.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.melvenix.android.model.ChatRecord;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.ui.activity.TagDetailsActivity;

class TagDetailClickListener implements View.OnClickListener {
    final ChatRecord item;
    final MessageListAdapter adapter;

    TagDetailClickListener(MessageListAdapter adapter, ChatRecord item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A null item or null media means the click does nothing.
        if (this.item != null && this.item.media != null) {
            Bundle bundle;
            switch (this.item.media.type) {
                case 3:
                    ChatRecord.checkJumpUri((Activity) this.adapter.mContext, this.item.media.uri, this.item.media.sendTime);
                    break;
                default:
                    bundle = new Bundle();
                    // TagDetailsActivity must read the record back under this key.
                    bundle.putSerializable("bundle_key_chatRecord", this.item);
                    ActivityNavigator.startActivityWithBundle(this.adapter.mContext, TagDetailsActivity.class, bundle);
            }

        }
    }
}
