/*
 * Maps an integer view type to a new holder subclass and passes the activity, parent and click
 * listener through. Each type from 0 to 10 builds exactly one holder class, and types 4 and 5
 * build holders that take no activity. Any other type falls through the switch and returns null,
 * so callers must only pass values in that range. For example, type 2 yields a SharedFileHolder,
 * whose bind fills rows only for CheckableFileItem entries.
 */
package com.zenleMex.checkin.viewholder;

import android.app.Activity;
import android.view.ViewGroup;

import com.zenleMex.checkin.attendance2.CheckpointViewHolder;
import com.zenleMex.checkin.attendance2.SignGroupViewHolder;

public class HolderFactory {

    public static ListItemViewHolder createHolder(Activity activity, ViewGroup parent, int type, ListItemViewHolder.ItemClickListener listener) {

        ListItemViewHolder holder = null;
        switch (type) {
            case 0:
                holder = new FileItemHolder(activity, parent, listener);
                break;
            case 1:
                holder = new ImageGridHolder(activity, parent, listener);
                break;
            case 2:
                holder = new SharedFileHolder(activity, parent, listener);
                break;
            case 3:
                holder = new SharedImageHolder(activity, parent, listener);
                break;
            case 4:
                holder = new CheckpointViewHolder(parent, listener);
                break;
            case 5:
                holder = new SignGroupViewHolder(parent, listener);
                break;
            case 6:
                holder = new FileItemViewHolder(activity, parent, listener);
                break;
            case 7:
                holder = new PersonGridViewHolder(activity, parent, listener);
                break;
            case 8:
                holder = new MemberItemHolder(activity, parent, listener);
                break;
            case 9:
                holder = new LiveTextHolder(activity, parent, listener);
                break;
            case 10:
                holder = new LiveMemberHolder(activity, parent, listener);
                break;
        }
        return holder;
    }
}
