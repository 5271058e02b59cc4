/*
 * Handles the reply that loads a conversation and builds the member grid of the session detail
 * screen. On success it parses the JSON into a DirectMessageThread and rebuilds members with one
 * type 0 record per user. A type 1 record follows, plus a type 2 record only for multi-user
 * threads the current user owns. It then records the size and rebuilds the grid. Parse and network
 * errors both close the progress dialog and show the same failure toast.
 */
package com.melvenix.android.ui.fragment;

import android.widget.Toast;

import com.melvenix.android.exception.WeiboException;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.TypedUserRecord;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.ResponseCallback;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailLoadMembersCallback implements
        ResponseCallback<JsonRequest> {
        final SessionDetailFragment fragment;

        SessionDetailLoadMembersCallback(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onSuccess(int reqId, JsonRequest obj) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
            try {
                fragment.thread = new DirectMessageThread(
                        obj.jsonObject);
                if (fragment.thread != null) {
                    // Clearing first means a reload replaces the list instead of appending to it.
                    fragment.members.clear();

                    for (UserInfo user : fragment.thread.userMemberList) {
                        TypedUserRecord tur = new TypedUserRecord();
                        tur.type = 0;
                        tur.user = user;
                        fragment.members.add(tur);
                    }

                    // 处理+和—
                    TypedUserRecord tur = new TypedUserRecord();
                    // The type 1 record has no user; SessionDetailMemberClickListener opens the
                    // contact picker when it is tapped.
                    tur.type = 1;
                    tur.user = null;
                    fragment.members.add(tur);

                    // 只有创建者且多人会话才显示删除按钮
                    if (fragment.thread.isMyThread && fragment.thread.isMulti()) {
                        // Type 2 taps turn on the adapter's edit mode. For example, three users in
                        // an owned multi-user thread give types 0,0,0,1,2 and size 5, or size 4
                        // without the ownership or multi condition.
                        TypedUserRecord tur2 = new TypedUserRecord();
                        tur2.type = 2;
                        tur2.user = null;
                        fragment.members.add(tur2);
                    }

                    fragment.size = fragment.members.size();
                    fragment.initMemberGrid();

                    fragment.collectHeaderUrls();
                }
            } catch (WeiboException e) {
                ToastUtils.showToastWithDuration(
                        fragment.getApplicationContext(),
                        fragment.getString(R.string.huoquduanyouchengyuanshibai),
                        Toast.LENGTH_SHORT);
            }
        }

        @Override
        public void onError(int reqId, JsonRequest obj, AbsException ex) {
            if (fragment.mProgressDialog != null
                    && fragment.mProgressDialog.isShowing()) {
                fragment.mProgressDialog.dismiss();
            }
            ToastUtils
                    .showToastWithDuration(
                            fragment.getApplicationContext(),
                            fragment.getString(R.string.huoquduanyouchengyuanshibai),
                            Toast.LENGTH_SHORT);
        }

    }
