/*
 * Forwards an image file, found via ImageUtils.getImagePath for senderId, to the chosen targets. A
 * non-empty selectedPersons takes priority: each entry is matched against activity.groupsList by
 * id and sent either to the group or to the user. Otherwise each entry of selectedGroups receives
 * the message. run passes the executor result as a String token to forwardToTargets; fail and
 * success delegate to empty handlers.
 */
package com.dornemex.eas.eclite.ui;

import android.net.Uri;

import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.exception.AbsException;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ToastUtils;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.io.File;
import java.util.List;

class ForwardMessageTask extends AsyncExecutor.Callback {

    final PersonContactsSelectActivity activity;
    final String senderId;
    final List selectedPersons;
    final List selectedGroups;

    ForwardMessageTask(PersonContactsSelectActivity aContext, String senderId, List selectedPersons, List selectedGroups) {
        this.activity = aContext;
        this.senderId = senderId;
        this.selectedPersons = selectedPersons;
        this.selectedGroups = selectedGroups;
    }

    public void onFailure(String result, AbsException exception) {
    }

    /**
     * Set at the start of forwardToTargets and reused for every message built in that call.
     */
    private String filePath;

    public void onSucceeded(String result) {
    }

    public void forwardToTargets(String token) throws AbsException {
        filePath = ImageUtils.getImagePath(false, senderId);

        MessageItem message = null;
        if (selectedPersons != null && selectedPersons.size() > 0) {
            for (PersonDetail selectedPerson : (List<PersonDetail>) selectedPersons) {
                // Becomes true when the person's id matches a group id, which suppresses the
                // direct user send below.
                boolean forwardAsGroup = false;
                for (GroupInfo group : activity.groupsList) {
                    if (selectedPerson.id.equals(group.groupId)) {
                        // A matching entry with hasOpened below 1 is skipped without sending. The
                        // flag is already set, so no direct send happens for it either.
                        if (selectedPerson.hasOpened < 1) {
                            forwardAsGroup = true;
                            continue;
                        } else {
                            // Example: an entry whose id equals a groupId and whose hasOpened is 1
                            // is sent with forwardMessage to that group; if several groups share
                            // the id, each gets a copy.
                            message = activity.buildFileMessage(Uri.fromFile(new File(filePath)).getPath(),
                                    false, senderId, group.groupId, true);
                            ActivityNavigator.forwardMessage(activity, message, group);
                        }
                        forwardAsGroup = true;
                    }
                }

                // Both branches build the same message carrying the person's isFake flag and send
                // it to the person's id.
                if (!forwardAsGroup && selectedPerson.isFake) {
                    message = activity.buildFileMessage(Uri.fromFile(new File(filePath)).getPath(), false, senderId,
                            selectedPerson.id, selectedPerson.isFake);

                    ActivityNavigator.forwardMessageToUser(activity, message, selectedPerson.id);
                } else if (!forwardAsGroup) {
                    message = activity.buildFileMessage(Uri.fromFile(new File(filePath)).getPath(), false, senderId,
                            selectedPerson.id, selectedPerson.isFake);

                    ActivityNavigator.forwardMessageToUser(activity, message, selectedPerson.id);
                }

            }
        } else {
            // Reached only when selectedPersons is null or empty; selectedGroups must then be
            // non-null.
            for (GroupInfo selectedGroup : (List<GroupInfo>) selectedGroups) {
                message = activity.buildFileMessage(Uri.fromFile(new File(filePath)).getPath(), false, senderId, selectedGroup.groupId, true);

                ActivityNavigator.forwardMessage(activity, message, selectedGroup);
            }
        }

        // Shown once after the loops, including when no target received anything.
        ToastUtils.showToast(activity, "转发成功");
    }

    @Override
    public void fail(Object result, AbsException exception) {
        onFailure((String) result, exception);
    }

    @Override
    public void run(Object result) throws AbsException {
        forwardToTargets((String) result);
    }

    @Override
    public void success(Object result) {
        onSucceeded((String) result);
    }

}
