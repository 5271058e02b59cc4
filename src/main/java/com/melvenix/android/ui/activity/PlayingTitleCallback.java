/*
 * Sets DialogActivity's title to show who is playing. run looks up the person in the person cache
 * by id. success writes the name plus the playing text. When the current Agora group has a
 * non-empty name, it writes name, at text, group name and playing text.
 */
package com.melvenix.android.ui.activity;

import android.text.TextUtils;

import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.network.AsyncExecutor.Callback;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

class PlayingTitleCallback extends Callback<Object>
{
    final DialogActivity activity;
    /**
     * Filled by run and read by success; it stays null if the cache has no entry.
     */
    PersonDetail person;
    final String personId;

    PlayingTitleCallback(DialogActivity activity, String personId)
    {
        super();
        this.activity = activity;
        this.personId = personId;
    }

    @Override
    public void fail(Object receipt, AbsException exception) {
    }

    @Override
    public void run(Object receipt) throws AbsException {
        person = PersonCacheItem.getPersonDetail(personId);
    }

    @Override
    public void success(Object receipt)
    {
        // With no person or no name, the title is left unchanged; fail does nothing either.
        if ((person != null) && (person.name != null))
        {
            GroupInfo groupInfo = Agora.getInstance().getGroup();;
            String title = person.name + activity.getResources().getString(R.string.share_file_playing);;
            if (groupInfo != null)
            {
                String groupName = groupInfo.getGroupName();
                if (!TextUtils.isEmpty(groupName))
                    title = person.name + activity.getResources().getString(R.string.at) + groupName + activity.getResources().getString(R.string.share_file_playing);;
            }
            activity.titleView.setText(title);
        }
    }

}
