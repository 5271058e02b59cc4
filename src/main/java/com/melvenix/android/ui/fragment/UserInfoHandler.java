/*
 * Drives the profile screen from three message codes. Code 16 renders a person already held by the
 * activity, code 17 renders the signed-in user from local data, and code 18 builds the text for
 * the add-to-phone-contacts dialog. Codes 16 and 17 show what is at hand first and then, if the
 * network is up, ask for fresh data by userId, or else by userIdentifier. Rendering errors are
 * caught and printed, so that refresh still runs. Other codes are ignored.
 */
package com.melvenix.android.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.DepartmentInfo;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.util.ArrayList;
import java.util.List;

class UserInfoHandler extends Handler {

    final XTUserInfoFragmentActivity activity;

    UserInfoHandler(XTUserInfoFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        switch (msg.what) {
            case 16:

                if (null != activity.person) {
                    try {
                        // bit 1 of hasOpened marks the person as a favourite
                        if (activity.person.hasOpened != -1 && (activity.person.hasOpened >> 1 & 1) == 1) {
                            activity.collectionView.setTextColor(activity.getResources().getColor(R.color.common_textcolor_blue));
                            activity.collectionView.setText(R.string.collection_success);
                        } else {
                            activity.collectionView.setTextColor(activity.getResources().getColor(R.color.login_edittext_text_color));
                            activity.collectionView.setText(R.string.collection_can);
                        }

                        if (activity.person.partnerType == 1) {
                            activity.setTextWithTip(activity.nameView, activity.person.name, true);
                        } else {
                            activity.setTextOrEmpty(activity.nameView, activity.person.name);
                        }

                        // With no departments, a placeholder is built from the flat department and
                        // job title fields and added to person.depts itself, so it stays on the
                        // person object.
                        if (activity.person.depts.size() == 0) {
                            DepartmentInfo d = new DepartmentInfo();
                            d.setDepartmentId("");
                            d.setDepartmentName(activity
                                    .person.department);
                            d.setJobTitle(activity
                                    .person.jobTitle);
                            d.setDepartmentType(0);
                            activity.person.depts.add(d);
                        }
                        // The department list is shown. A null depts or contacts
                        // list throws here and lands in the catch below.
                        activity.showContactItems(false, activity.person.depts, true);
                        // Contacts are only pushed when there are some, so an empty list leaves
                        // the adapter's current rows as they were.
                        if (activity.person.contacts.size() > 0) {
                            activity.contactAdapter.setContacts(activity.person.contacts, true);
                        }

                        // A null photo URL keeps the portrait as it was. Otherwise the URL gets
                        // the 180 size parameter and is shown rounded with the default picture.
                        if (activity.person.photoUrl != null) {
                            String url = ImageLoaderUtils.appendSpecParam(activity.person.photoUrl, 180);

                            ImageLoaderUtils.displayRounded(activity.activity, url, activity.portraitView, R.drawable.common_img_userpic_normal_90, false, 90);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        // This finally block runs after success or a caught error. The
                        // send-message button is enabled only when a userId is known.
                        if (StringUtils2.isNotEmpty(activity.userId)) {
                            activity.sendMsgLayout.setClickable(true);
                            activity.sendMsgLayout.setEnabled(true);
                        }
                        // userId is preferred; userIdentifier is used only when userId is empty.
                        // With neither set, nothing is requested and no toast appears.
                        if (AppUtils.DeviceUtils.isNetworkConnected()) {
                            if (StringUtils2.isNotEmpty(activity.userId)) {
                                activity.queryPersonInfo(activity.userId);
                            } else if (StringUtils2.isNotEmpty(activity.userIdentifier)) {
                                activity.loadUserDetail(activity.userIdentifier);
                            }
                        } else {
                            ToastUtils.showToastSimple(activity, activity.getString(R.string.no_connection));
                        }
                    }
                } else {
                    // With no person to show yet, this only does the same network refresh, or
                    // shows the no-connection toast.
                    if (AppUtils.DeviceUtils.isNetworkConnected()) {
                        if (StringUtils2.isNotEmpty(activity.userId)) {
                            activity.queryPersonInfo(activity.userId);
                        } else if (StringUtils2.isNotEmpty(activity.userIdentifier)) {
                            activity.loadUserDetail(activity.userIdentifier);
                        }
                    } else {
                        ToastUtils.showToastSimple(activity, activity.getString(R.string.no_connection));
                    }
                }
                break;
            case 17:
                // The signed-in user and their contacts come from local storage. A null user or
                // null list here throws into the catch below.
                CurrentUser user = CurrentUser.get();
                List<ContactItem> contactItems = CurrentUser.getContacts(activity.activity);
                try {
                    // Whether the name gets a tip is decided by the stored partner type, not by a
                    // field on the user.
                    if (ShellPreferences2.getInstance().getPartnerType() == 1) {
                        activity.setTextWithTip(activity.nameView, user.name, true);
                    } else {
                        activity.setTextOrEmpty(activity.nameView, user.name);
                    }

                    // The fallback department goes into a list of its own: the signed-in user's
                    // departments stay as the server gave them.
                    List<DepartmentInfo> depts = user.depts;
                    if (depts.size() == 0) {
                        DepartmentInfo d = new DepartmentInfo();
                        // The fallback department takes the user's orgId as its id, unlike case
                        // 16, which uses an empty id.
                        d.setDepartmentId(user.orgId);
                        d.setDepartmentName(user.department);
                        d.setJobTitle(user.jobTitle);
                        d.setDepartmentType(0);
                        depts = new ArrayList<DepartmentInfo>();
                        depts.add(d);
                    }
                    activity.showContactItems(false, depts, true);
                    if (contactItems.size() > 0) {
                        activity.contactAdapter.setContacts(contactItems, true);
                    }

                    // photoUrl is not checked here; any error from loading it is caught below.
                    String url = ImageLoaderUtils.appendSpecParam(user.photoUrl,
                            180);
                    ImageLoaderUtils.displayRounded(activity.activity, url, activity.portraitView,
                            R.drawable.common_img_userpic_normal_90, false, 90);

                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {

                    // The refresh after rendering the signed-in user follows the same
                    // userId-then-userIdentifier order as case 16.
                    if (AppUtils.DeviceUtils.isNetworkConnected()) {
                        if (AppUtils.DeviceUtils.isNetworkConnected()) {
                            if (StringUtils2.isNotEmpty(activity.userId)) {
                                activity.queryPersonInfo(activity.userId);
                            } else if (StringUtils2.isNotEmpty(activity.userIdentifier)) {
                                activity.loadUserDetail(activity.userIdentifier);
                            }
                        }
                    } else {
                        ToastUtils.showToastSimple(activity, activity.getString(R.string.no_connection));
                    }
                }
                break;
            case 18:
                StringBuilder sb = new StringBuilder();
                // A known contactId means the person is already in the phone's contacts, and the
                // prefix says so before personName.
                if (StringUtils2.isNotEmpty(activity.contactId)) {
                    sb.append(activity.getString(R.string.has_exit_contact_local));
                    sb.append(activity.personName);
                } else {
                    // The lookup is by display name and needs activity.person to be set. Its
                    // result is kept in contactId, so a later code 18 takes the first branch.
                    activity.contactId = activity.findContactId(activity.activity, activity.person.name);
                    if (StringUtils2.isNotEmpty(activity.contactId)) {
                        sb.append(activity.getString(R.string.has_exit_contact_per_local));
                        sb.append(activity.person.name);
                    } else {
                        // With no match, the dialog text is just the person's name.
                        sb.append(activity.person.name);
                    }
                }
                activity.showAddContactDialog(sb.toString());
                break;
        }
    }
}
