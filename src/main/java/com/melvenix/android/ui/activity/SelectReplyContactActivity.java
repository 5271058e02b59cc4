/*
 * Lets the user pick reply contacts from a group's member list, with the picked contacts shown in
 * a horizontal grid above the list. onCreate reads display flags from the intent and constructs a
 * GroupMemberPresenter, which must hand itself back through setPresenter or onResult, since the
 * new object is not stored and presenter.start() is called next. The presenter then drives this
 * screen through the view callbacks, for example showProgress to wire listeners and adapters, and
 * refreshTitle or refreshList after selection changes. Row taps, grid taps and the finish button
 * go back to the presenter. Both adapters read the presenter's own contact lists rather than
 * copies kept here.
 */
package com.melvenix.android.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.IndexableListView;
import com.melvenix.android.ui.adapter.MemberListAdapter;
import com.melvenix.android.ui.adapter.SelectedPersonAdapter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.eas.eclite.ui.PersonSelectBackConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择回复联系人
 */
public class SelectReplyContactActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ReplyContactContract.ContactView {

    /**
     * Header inflated in findViews that holds the search box and the select-all row; onItemClick
     * ignores taps on it.
     */
    View headerView;

    IndexableListView listView;

    Button finishButton;

    EditText searchEdit;

    ImageView selectAllImage;

    MemberListAdapter memberAdapter;

    HorizontalScrollView scrollView;

    TextView localText;

    GridView headerGridView;

    RelativeLayout bottomLayout;

    /**
     * Filled in while GroupMemberPresenter is being constructed in onCreate; most callbacks
     * dereference it without a null check.
     */
    ReplyContactContract.ContactPresenter presenter;

    private int count = 0;
    /**
     * Mirrored into the select-all icon by setMultiSelect and reported to the presenter by
     * isMultiMode.
     */
    boolean multiSelect = false;

    SelectedPersonAdapter selectedAdapter;

    private List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();

    private List<PersonDetail> searchResults = new ArrayList<PersonDetail>();

    private List<PersonDetail> allPersons = new ArrayList<PersonDetail>();

    LinearLayout selectAllLayout;

    private boolean allowMultiSelect = true;

    private boolean fromChatSetting = false;
    private boolean deleteMemberMode = false;
    private boolean isMemberDeleted = false;
    private boolean flag = false;

    /**
     * From the intent in onCreate; when true, tapping a row opens the contact's profile and the
     * list hides its checkboxes.
     */
    boolean showParticipants = false;

    private ProgressDialog progressDialog = null;

    /**
     * The grid adapter wraps presenter.selectedContacts(), and refreshSelectedGrid sizes the grid from that same
     * list, so the two stay in step only while they share it.
     */
    private void setupSelectedAdapter() {
        selectedAdapter = new SelectedPersonAdapter(this, presenter.selectedContacts());
        headerGridView.setAdapter(selectedAdapter);
    }

    /**
     * Builds the member list over presenter.allContacts() and presenter.selectedContacts(), so it
     * must run after the presenter has loaded its group, because groupId is read without a null
     * check.
     */
    private void setupMemberAdapter() {
        memberAdapter = new MemberListAdapter(this, presenter.allContacts(), presenter.selectedContacts(), presenter.getGroup().groupId);
        listView.setAdapter(memberAdapter);
        // Any one of these four flags switches the list to section headers with no divider lines
        // between rows.
        if (fromChatSetting || showParticipants || deleteMemberMode || hideManagers) {
            memberAdapter.setShowSectionHeader(true);
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        if (showParticipants) {
            memberAdapter.setHideCheckbox(true);
        } else {
            memberAdapter.setHideCheckbox(false);
        }
        // Built last so the grid shares the same selected list that the member adapter uses to
        // mark checked rows.
        setupSelectedAdapter();
    }

    /**
     * Read from "intent_not_show_managers" in onCreate; it changes how a row tap is passed to the
     * presenter in onItemClick.
     */
    private boolean hideManagers = false;

    @Override
    public void onResult(Object obj) {
        // The presenter arrives as a plain Object; anything else passed here fails the cast with a
        // ClassCastException.
        setPresenter((ReplyContactContract.ContactPresenter) obj);
    }

    /**
     * Request codes for openPersonPicker; onActivityResult forwards only these two, and 11 sends
     * "add" as the grouplist extra while any other code sends "creates".
     */
    int addPersonRequestCode = 11;
    int addMemberRequestCode = 12;

    @Override
    public void setRightBtnStatus(int visibility) {
        // The title bar can still be null if the presenter calls this before initTitleBar has run.
        if (this.mTitleBar != null) {
            mTitleBar.setRightBtnStatus(visibility);
        }
    }

    @Override
    public void showTip(String tip, int length) {
        Toast.makeText(this, tip, length).show();
    }

    @Override
    public void returnResult(Intent data) {
        // Hands the presenter's intent back to the caller as RESULT_OK and closes the screen.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void openPicker(Intent intent) {
        // Closes this screen right after starting the next one, so Back does not return here.
        startActivity(intent);
        finish();
    }

    /**
     * Sizes the grid to fit every selected contact: the width is 51dp per contact plus 10dp. For
     * example, 3 contacts give 3*51+10 = 163dp, enough for three 47dp columns with 3dp gaps
     * (147dp).
     */
    public void refreshSelectedGrid() {
        ViewGroup.LayoutParams layoutParams = headerGridView.getLayoutParams();
        layoutParams.width = DeviceInfo.Screen.dpToPx(51) * presenter.selectedContacts().size() + DeviceInfo.Screen.dpToPx(10);
        headerGridView.setLayoutParams(layoutParams);
        headerGridView.setNumColumns(presenter.selectedContacts().size());
        headerGridView.setColumnWidth(DeviceInfo.Screen.dpToPx(47));
        headerGridView.setHorizontalSpacing(DeviceInfo.Screen.dpToPx(3));
        headerGridView.setStretchMode(GridView.NO_STRETCH);
        // ReplyContactScrollRunnable runs 50 ms later, after the new width has been requested.
        new Handler().postDelayed(new ReplyContactScrollRunnable(this), 50);
        selectedAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes, and cancelled pickers, never reach the presenter.
        if (requestCode == addPersonRequestCode || requestCode == addMemberRequestCode) {
            if (RESULT_OK == resultCode) {
                presenter.handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void showProgress() {
        // Despite its name, this wires every listener and builds both adapters, so it needs
        // findViews done and the presenter's lists ready. Each extra call adds another search
        // watcher and replaces the adapters.
        finishButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        headerGridView.setOnItemClickListener(this);
        selectAllImage.setOnClickListener(new ReplyContactMultiToggleListener(this));
        searchEdit.addTextChangedListener(new ReplyContactSearchWatcher(this));
        setupMemberAdapter();

    }

    @Override
    public void showConfirmDialog(String title, String content) {
        // The cancel button gets no listener; only the confirm button reaches
        // ReplyContactDialogClickListener.
        DialogUtils.createTwoButtonDialog(this, title, content, getResources().getString(R.string.cancel), null, getResources().getString(R.string.sure), new ReplyContactDialogClickListener(this));
    }

    @Override
    public void setSearchActive(boolean active) {
        if (active) {
            finishButton.setBackgroundResource(R.drawable.login_bg_select);
            // -1 is the ARGB int for opaque white, shown on the active background.
            finishButton.setTextColor(-1);
        } else {
            finishButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
            finishButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
        }
        // The button is clickable only while active, so its look and its enabled state stay
        // matched.
        finishButton.setEnabled(active);
    }

    @Override
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        if (multiSelect) {
            selectAllImage.setImageResource(R.drawable.common_select_check);
        } else {
            selectAllImage.setImageResource(R.drawable.common_select_uncheck);
        }
    }

    public void openPersonPicker(int requestCode) {
        // Does nothing when the presenter has no group. The result comes back to onActivityResult
        // under the same request code.
        if (presenter.getGroup() != null) {
            Intent ii = new Intent();
            ii.setClass(this, PersonContactsSelectActivity.class);
            // The external-friend flag is added only for external groups; otherwise the extra is
            // left out.
            if (presenter.getGroup().isExtGroup()) {
                ii.putExtra("intent_extra_extfriend", true);
            }
            ii.putExtra("intent_extra_groupid", presenter.getGroup().groupId);
            ii.putExtra("intent_extra_from_chatting", true);
            ii.putExtra("grouplist", requestCode == addPersonRequestCode ? "add" : "creates");

            Bundle bundle = new Bundle();
            PersonSelectBackConfig config = new PersonSelectBackConfig();
            // Asks the picker to return person IDs in its result, which the presenter reads in
            // handleActivityResult.
            config.setNeedSelectPersonId(true);
            bundle.putSerializable("personcontactselect_needresult_type", config);
            ii.putExtras(bundle);

            startActivityForResult(ii, requestCode);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The dialog is created once and reused until hideEmptyView or showEmptyView clears it. The
     * text is used only at creation, so later calls re-show the first message.
     */
    @Override
    public void setEmptyText(String emptyText) {
        // Dismissing through hideEmptyView or showEmptyView nulls the dialog, so the next call
        // builds a new one with its own text.
        if (progressDialog == null) {
            progressDialog = DialogUtils.createProgressDialog(this, emptyText);
        }
        progressDialog.show();
    }

    @Override
    public void hideEmptyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // After the dialog closes, the list is redrawn so it shows whatever the presenter loaded
        // meanwhile.
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setSubtitle(String subtitle) {
        finishButton.setText(subtitle);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(this, message);
    }

    @Override
    public void hideProgress() {
        // Despite its name, this closes the screen without setting a result of its own.
        finish();
    }

    @Override
    public void showEmptyView() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void setContactCount(int count) {
        // The value goes straight to setVisibility, so callers must pass View.VISIBLE, INVISIBLE
        // or GONE, not a number of contacts.
        selectAllLayout.setVisibility(count);
    }

    @Override
    public void setMaxCount(int max) {
        // Also used as a visibility constant for the bottom bar, not as a limit.
        bottomLayout.setVisibility(max);
    }

    public void setPresenter(ReplyContactContract.ContactPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isMultiMode() {
        return multiSelect;
    }

    @Override
    public boolean isSearchMode() {
        // Reports whether UiHelper considers this activity alive, not any search state held here.
        return UiHelper.isActivityAlive(this);
    }

    @Override
    public void refreshTitle() {
        // Before showProgress has built the adapters this does nothing, so early presenter
        // callbacks are harmless.
        if (this.selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
            refreshSelectedGrid();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.nearest_listview:
                // The search header is row 0 of the list; taps on it are not contact selections.
                if (view != headerView) {
                    // The presenter subtracts the header count to turn the list position into a
                    // contact index.
                    int headerCount = listView.getHeaderViewsCount();
                    PersonDetail p = presenter.getContactAt(position, headerCount);
                    if (p != null) {
                        // Contacts whose hasOpened is -1 cannot be tapped at all.
                        if (p.hasOpened == -1) {
                            return;
                        }
                        if (showParticipants) {
                            ActivityNavigator.openUserInfo(this, p);
                        } else if (hideManagers) {
                            // In this mode, deselectContact is called when containsContact reports
                            // false for the id, and selectContact otherwise.
                            if (!presenter.containsContact(p.id)) {
                                presenter.deselectContact(p);
                            } else {
                                presenter.selectContact(p);
                            }
                        } else {
                            presenter.selectContact(p);
                        }

                    }
                }
                break;
            case R.id.gridView_header:
                // Grid positions index the selected list directly, since the grid has no header;
                // the tapped contact is passed to selectContact again.
                PersonDetail p = presenter.getContactByPosition(position);
                if (p != null) {
                    presenter.selectContact(p);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The finish button only asks the presenter to clear; whatever follows comes back through
        // the view callbacks.
        if (view.getId() == R.id.finish) {
            presenter.clearAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_contact_timeline);
        // Views must exist before the presenter starts, because its callbacks touch them at once.
        findViews();
        showParticipants = this.getIntent().getBooleanExtra("intent_from_chatsetting_showgroupparticitpan", false);
        //是否显示创建者、管理员置灰
        hideManagers=this.getIntent().getBooleanExtra("intent_not_show_managers",false);

        // All flags are read before the presenter is built, since setupMemberAdapter and
        // onItemClick depend on them.
        fromChatSetting = this.getIntent().getBooleanExtra("intent_from_chatsetting", false);
        new GroupMemberPresenter(this, getIntent());
        presenter.start();
    }

    public void findViews() {
        scrollView = (HorizontalScrollView) this.findViewById(R.id.scrollView);
        finishButton = (Button) this.findViewById(R.id.finish);
        headerGridView = (GridView) this.findViewById(R.id.gridView_header);
        listView = (IndexableListView) this.findViewById(R.id.nearest_listview);
        // Fast scroll uses the list's own index bar.
        listView.setFastScrollEnabled(true);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added as a list header, so the search box scrolls with the
        // rows.
        headerView = inflater.inflate(R.layout.select_reply_header, null);
        listView.addHeaderView(headerView);

        searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
        searchEdit.setHint(getResources().getString(R.string.search));
        //开启选择全部选项
        selectAllLayout = (LinearLayout) headerView.findViewById(R.id.ll_select_all);
        // The select-all image and the bottom views are looked up in the activity layout, not in
        // the header.
        selectAllImage = (ImageView) this.findViewById(R.id.im_select_all);
        localText = (TextView) this.findViewById(R.id.txt_local);
        bottomLayout = (RelativeLayout) this.findViewById(R.id.bomm);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.choose_reply_peoples));
        // The right button starts hidden until the presenter shows it through setRightBtnStatus; a
        // tap goes to ReplyContactSelectClickListener.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setRightBtnText(getResources().getString(R.string.add));
        mTitleBar.setTopRightClickListener(new ReplyContactSelectClickListener(this));
    }

    @Override
    public void refreshList() {
        if (memberAdapter != null) {
            memberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isViewDestroyed() {
        // True as soon as finishing has begun, before onDestroy.
        return isFinishing();
    }

    @Override
    public void showToast(String text, int duration) {
        Toast.makeText(this, text, duration).show();
    }

    @Override
    public void startIntent(Intent intent) {
        // Unlike openPicker, this screen stays open underneath.
        startActivity(intent);
    }

    @Override
    public void setTopTitle(String topTitle) {
        // Unlike setRightBtnStatus, this does not check whether the title bar exists.
        this.mTitleBar.setTopTitle(topTitle);
    }

}
