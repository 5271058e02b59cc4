/*
 * Applies the person-info reply to the user info screen. A failed reply shows an error toast and
 * closes the progress dialog. A successful reply enables the send-message area, may start loading
 * the linked user detail, fills the name and header fields, and shows or hides sections by
 * contactFlag. It then orders the contact items by type, adding the expand footer when there are
 * more than three. Next it builds a PersonDetail, stores it on the activity and in
 * PersonCacheItem, and sets the collection label, avatar and status badge from it.
 */
package com.melvenix.android.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.ui.loading.ResultCallback;
import com.dornemex.eas.eclite.ui.util.Md5;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class UserInfoCallback extends ResultCallback<BaseResponse2> {
    final XTUserInfoFragmentActivity activity;
    final String userId;
    UserInfoCallback(XTUserInfoFragmentActivity activity, String userId) {this.activity = activity;this.userId = userId;}
    @Override
    public void callback(BaseResponse2 result) {
        if (!UiHelper.isActivityFinishing(activity)) {
            if (!result.isSuccess()) {
                ToastUtils.showToastWithDuration(activity, activity.getString(R.string.wangluochuxianyichang), 1);
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    return;
                }
                return;
            }
            activity.sendMsgLayout.setClickable(true);
            activity.sendMsgLayout.setEnabled(true);
            PersonInfoResponse2 personInfo = (PersonInfoResponse2) result;
            // The user detail loads only when the screen has no hasIdentifier and the reply
            // carries a wbUserId; for the signed-in user the id comes from UserPrefs rather than
            // the reply.
            if (!activity.hasIdentifier && StringUtils2.isNotEmpty(personInfo.getWbUserId())) {
                String wbUserId;
                if (!activity.isSelf()) {
                    wbUserId = personInfo.getWbUserId();
                    if (activity.person != null) {
                        activity.person.wbUserId = wbUserId;
                    }
                } else {
                    wbUserId = UserPrefs.getUser().getId();
                }
                activity.loadUserDetail(wbUserId);
            }
            // partnerType 1 uses setTextWithTip for the name, and the same value also keeps the
            // two layouts further down from being made visible.
            if (personInfo.getPartnerType() == 1) {
                activity.setTextWithTip(activity.nameView, personInfo.getName(), true);
            } else {
                activity.setTextOrEmpty(activity.nameView, personInfo.getName());
            }
            if (activity.headerInfo != null) {
                activity.headerInfo.photoUrl = personInfo.getPhotoUrl();
                activity.headerInfo.photoId = Md5.getPhotoId(personInfo.getPhotoUrl());
            }
            activity.title = personInfo.getName();
            activity.hasOpened = personInfo.isOpened();
            activity.defaultPhone = personInfo.getDefaultPhone();
            activity.orgId = personInfo.getOrgId();
            // With contactFlag 0 the contact list stays hidden, but contactItems is still rebuilt
            // below; in the other case the bottom bar and more button are shown only when viewing
            // someone else.
            if (personInfo.contactFlag == 0) {
                activity.contactListView.setVisibility(View.GONE);
                activity.bottomLayout.setVisibility(View.GONE);
                activity.moreButton.setVisibility(View.GONE);
                activity.showContactItems(true, personInfo.getDepts(), true);
            } else {
                activity.contactListView.setVisibility(View.VISIBLE);
                if (!activity.isSelf()) {
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.moreButton.setVisibility(View.VISIBLE);
                }
                activity.showContactItems(false, personInfo.getDepts(), true);
            }
            if (personInfo.getPartnerType() != 1 && activity.isExternal) {
                activity.weiboContentLayout.setVisibility(View.VISIBLE);
                if (!activity.isSelf()) {
                    activity.collectAttentionLayout.setVisibility(View.VISIBLE);
                }
            }
            List<ContactItem> contacts = personInfo.getContacts();
            List ordered = new ArrayList();
            activity.secondaryContacts = new LinkedList();
            activity.primaryContacts = new LinkedList();
            List typeThree = new LinkedList();
            List typeFive = new LinkedList();
            // group contacts by type so they are shown in a fixed order
            for (ContactItem item : contacts) {
                // Types 1 and 4 share the secondary list. A type outside 1 to 5 is dropped from
                // the displayed items, though PersonDetail below still receives every contact.
                if (item.type == 1 || item.type == 4) {
                    activity.secondaryContacts.add(item);
                } else if (item.type == 2) {
                    activity.primaryContacts.add(item);
                } else if (item.type == 3) {
                    typeThree.add(item);
                } else if (item.type == 5) {
                    typeFive.add(item);
                }
            }
            // The order of these additions fixes the display order, and each group keeps the
            // reply's order; for example types [3, 2, 1, 5, 4] come out as [1, 4, 2, 3, 5].
            if (activity.secondaryContacts.size() > 0) {
                ordered.addAll(activity.secondaryContacts);
            }
            if (activity.primaryContacts.size() > 0) {
                ordered.addAll(activity.primaryContacts);
            }
            if (typeThree.size() > 0) {
                ordered.addAll(typeThree);
            }
            if (typeFive.size() > 0) {
                ordered.addAll(typeFive);
            }
            activity.contactItems = ordered;
            // With more than three items, only the first three go to the adapter and the footer
            // toggles the rest. The footer is removed before it is added, so repeated replies
            // never attach it twice.
            if (activity.contactItems.size() > 3) {
                // The footer view and its image are created once and reused; FooterToggleListener
                // swaps that image on each toggle.
                if (activity.divider == null) {
                    activity.divider = LayoutInflater.from(activity.context).inflate(R.layout.list_foot_more_btn, null, false);
                    activity.portraitImage = (ImageView) activity.divider.findViewById(R.id.list_bottom_btn_more);
                }
                activity.contactListView.removeFooterView(activity.divider);
                activity.contactListView.addFooterView(activity.divider);
                // A new listener replaces any earlier one on each reply; it gets this callback so
                // it can reach the activity's list, adapter and contactItems.
                activity.divider.setOnClickListener(new FooterToggleListener(this));
                activity.contactAdapter.setContacts(activity.contactItems.subList(0, 3), false);
                XTUserInfoFragmentActivity.adjustListHeight(activity.contactListView);
            } else {
                activity.contactAdapter.setContacts(activity.contactItems, false);
                XTUserInfoFragmentActivity.adjustListHeight(activity.contactListView);
            }
            // The cached PersonDetail uses the id this callback was created with, and name, phone,
            // department and job title become empty strings when they are null.
            PersonDetail personDetail = new PersonDetail();
            personDetail.id = userId;
            personDetail.name = personInfo.getName() != null ? personInfo.getName().trim() : "";
            personDetail.pinyin = personInfo.getPinyin();
            personDetail.defaultPhone = personInfo.getDefaultPhone() != null ? personInfo.getDefaultPhone().trim() : "";
            personDetail.department = personInfo.getDepartment() != null ? personInfo.getDepartment().trim() : "";
            personDetail.jobTitle = personInfo.getJobTitle() != null ? personInfo.getJobTitle().trim() : "";
            personDetail.photoUrl = personInfo.getPhotoUrl();
            personDetail.photoId = Md5.getPhotoId(personInfo.getPhotoUrl());
            personDetail.hasOpened = personInfo.isOpened() ? 1 : 0;
            personDetail.contacts.addAll(personInfo.getContacts());
            personDetail.depts.addAll(personInfo.getDepts());
            // A positive status is shifted right by one, so status 6 (binary 110) gives hasOpened
            // 3 and status 1 gives 0; a status of 0 or less gives -1.
            if (personInfo.getStatus() > 0) {
                personDetail.hasOpened = personInfo.getStatus() >> 1;
            } else {
                personDetail.hasOpened = -1;
            }
            personDetail.oid = personInfo.getOid();
            personDetail.manager = personInfo.getManager();
            personDetail.partnerType = personInfo.getPartnerType();
            personDetail.orgId = personInfo.getOrgId();
            personDetail.wbUserId = personInfo.getWbUserId();
            activity.person = personDetail;
            activity.person.setPersonContactsByType();
            PersonCacheItem.insertOrUpdate(personDetail);
            // Bit 1 of hasOpened, which is bit 2 of the original status, selects the
            // collection_success label: hasOpened 3 (binary 11) has it set, while 1 does not.
            if (activity.person.hasOpened != -1 && (activity.person.hasOpened >> 1 & 1) == 1) {
                activity.collectionView.setTextColor(activity.getResources().getColor(R.color.common_textcolor_blue));
                activity.collectionView.setText(R.string.collection_success);
            } else {
                activity.collectionView.setTextColor(activity.getResources().getColor(R.color.login_edittext_text_color));
                activity.collectionView.setText(R.string.collection_can);
            }
            try {
                // appendSpecParam adds a 180 spec to the avatar URL. Any exception while loading
                // the image or setting the badge is only printed, so the progress dialog below is
                // still closed.
                String avatarUrl = ImageLoaderUtils.appendSpecParam(personDetail.photoUrl, 180);
                ImageLoaderUtils.display(activity.context, avatarUrl, activity.portraitView, R.drawable.common_img_userpic_normal_90, false, 90);
                // hasOpened -1 comes from a status of 0 or less and shows the canceled badge;
                // otherwise hasOpened() decides between the unactivated badge and hiding the
                // badge.
                if (personDetail.hasOpened == -1) {
                    activity.portraitBadge.setText(activity.getResources().getString(R.string.canceled));
                    activity.portraitBadge.showWithSize((int) activity.getResources().getDimension(R.dimen.xtuser_header_size), (int) activity.getResources().getDimension(R.dimen.xtuser_header_size));
                } else if (!personDetail.hasOpened()) {
                    activity.portraitBadge.setText(activity.getResources().getString(R.string.unactivated));
                    activity.portraitBadge.showWithSize((int) activity.getResources().getDimension(R.dimen.xtuser_header_size), (int) activity.getResources().getDimension(R.dimen.xtuser_header_size));
                } else if (activity.portraitBadge != null) {
                    activity.portraitBadge.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }
}
