/*
 * Declares the view and presenter pair for the reply-contact picker. ContactView is what the
 * presenter calls to update the screen: empty view, progress, title, counts, tips, dialogs and
 * handing back a result intent. ContactPresenter holds the contact list, the current selection and
 * the keyword search. The screen drives the presenter from its listeners: resetSearchState and
 * filterByKeyword on typing, selectAll and clearSelected on the multi-select toggle, and
 * confirmSelection from the confirm dialog button.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.melvenix.android.base.BasePresenter;
import com.melvenix.android.base.BaseView;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;

import java.util.List;

public class ReplyContactContract {
    interface ContactView extends BaseView<ContactPresenter> {

        /**
         * When this returns true, ReplyContactSearchWatcher keeps the select-all bar, the bottom
         * bar and fast scroll hidden even after the search text is cleared.
         */
        boolean isSearchMode();

        void setEmptyText(String text);

        void showEmptyView();

        void hideEmptyView();

        void setSearchActive(boolean isActive);

        boolean isMultiMode();

        void setMultiSelect(boolean multiSelect);

        void setRightBtnStatus(int state);

        void refreshTitle();

        void setSubtitle(String s);

        void setContactCount(int count);

        void setMaxCount(int maxSelectCount);

        void showProgress();

        void hideProgress();

        void returnResult(Intent data);

        void setTopTitle(String title);

        void openPicker(Intent intent);

        Context getContext();

        void showTip(String content, int tipCallType);

        void showError(String errorInfo);

        void showConfirmDialog(String grant, String content);

        /**
         * Delivers the presenter to the view, as setPresenter does.
         */
        void onResult(Object obj);

        /**
         * The member list changed.
         */
        void refreshList();

        boolean isViewDestroyed();

        void showToast(String text, int duration);

        void startIntent(Intent intent);
    }

    interface ContactPresenter extends BasePresenter {

        PersonDetail getContactByPosition(int position);

        boolean containsContact(String id);

        void deselectContact(PersonDetail personDetail);

        void selectContact(PersonDetail personDetail);

        GroupInfo getGroup();

        void handleActivityResult(int requestCode, int resultCode, Intent data);

        PersonDetail getContactAt(int groupPosition, int childPosition);

        /**
         * ReplyContactSearchWatcher calls this after resetSearchState for non-empty text, then
         * reads the filtered list from searchResults.
         */
        void filterByKeyword(CharSequence s);

        List<PersonDetail> selectedContacts();

        /**
         * Returns the full list, which the member adapter shows again when the search text becomes
         * empty.
         */
        List<PersonDetail> allContacts();

        List<PersonDetail> searchResults();

        /**
         * Called by the multi-select toggle after the selection has changed and the list and title
         * have been refreshed.
         */
        void refreshCheckState();

        /**
         * 全选
         */
        void selectAll();

        /**
         * 清空选中
         */
        void clearSelected();

        void confirmSelection();

        /**
         * Called on every text change before the text is checked, including when the text becomes
         * empty.
         */
        void resetSearchState();

        void clearAll();
    }
}
