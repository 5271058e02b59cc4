/*
 * Click handler for cells of the session member grid. It finds the record through the position
 * held in the view's tag and acts on its type. Type 1 opens the contact picker and type 2 turns on
 * the adapter's edit mode. A member record is removed while edit mode is on; otherwise it opens
 * that member's profile.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melvenix.android.config.AppSession;
import com.melvenix.android.model.TypedUserRecord;
import com.melvenix.android.ui.adapter.PrivateMessageUserAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

class SessionDetailMemberClickListener implements View.OnClickListener {
        final SessionDetailFragment fragment;

        SessionDetailMemberClickListener(SessionDetailFragment sessionDetailFragment) {
            fragment = sessionDetailFragment;
        }

        @Override
        public void onClick(View v) {
            // The tag must be the adapter's ViewHolder, whose position indexes fragment.members.
            PrivateMessageUserAdapter.ViewHolder holder = (PrivateMessageUserAdapter.ViewHolder) v.getTag();
            TypedUserRecord user = (TypedUserRecord) fragment.members
                    .get(holder.position);
            if (user != null) {
                if (user.type == 1) {
                    fragment.openContactPicker();
                } else if (user.type == 2) {
                    fragment.memberAdapter.setEditMode(true);
                    fragment.memberAdapter.notifyDataSetChanged();
                } else {
                    // 完成删除操作
                    if (fragment.memberAdapter.isEditMode()) {
                        String id = user.user.id;
                        // Removal is refused when either id is empty or null, or when the tapped
                        // member is the current user. For example, tapping one's own cell in edit
                        // mode shows the refusal toast instead of sending a request.
                        if (!CommonUtils.isEmptyOrNull(id)
                                && !CommonUtils.isEmptyOrNull(AppSession
                                .getUser().id)
                                && !id.equals(AppSession.getUser().id)) {
                            fragment.removeMember(id, holder.position);
                        } else {
                            ToastUtils
                                    .showToastWithDuration(
                                            fragment.getApplicationContext(),
                                            fragment.getString(R.string.bunengshanchuchengyuan),
                                            Toast.LENGTH_SHORT);
                        }
                    } else {
                        @SuppressWarnings("unused")
                        Intent intent = new Intent()
                                .setClass(fragment, UserInfoFragmentActivity.class);
                        ActivityNavigator.openUserProfile(fragment,
                                user.user);
                    }
                }
            }
        }

    }
