/*
 * Shows a direct-message thread's details. The title comes from the intent or the local cache, and
 * the thread is then fetched from the network. Members appear in a four-column grid whose height
 * follows the row count. Members can be added through a contact picker started with request code
 * 14, or removed, and the thread can be renamed or quit. Each network action shows a
 * non-cancelable progress dialog and goes to the limited network engine with its own callback.
 * setResultData packs quit state, thread id, title, header URLs and any new thread into the result
 * the caller receives.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.api.directmessage.DirectMessageApi;
import com.melvenix.android.dao.DirectMessageLionDao;
import com.melvenix.android.model.DirectMessageThread;
import com.melvenix.android.model.TypedUserRecord;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.GetContactListActivity;
import com.melvenix.android.ui.adapter.PrivateMessageUserAdapter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.EContactApplication;

import java.util.ArrayList;
import java.util.List;

public class SessionDetailFragment extends SwipeBackActivity {
    DirectMessageThread thread;
    private DirectMessageThread newThread;
    private GridView memberGrid;
    private TextView logoutButton;
    PrivateMessageUserAdapter memberAdapter;
    /**
     * Shared with the grid adapter and passed to the contact picker as the current selection;
     * newly added members go in at the front.
     */
    ArrayList<TypedUserRecord> members = new ArrayList<TypedUserRecord>();
    /**
     * setResultData only reports title when pendingName is non-empty.
     */
    String title = "", pendingName, thread_id = "";
    int size = 0;
    boolean isQuit = false;

    private RelativeLayout titleLayout;
    TextView mTextView;
    Dialog editDialog;
    private Dialog renameDialog;
    private EditText mEditText;
    ProgressDialog mProgressDialog;
    View.OnClickListener memberClickListener = new SessionDetailMemberClickListener(this);

    private ArrayList<String> headerUrls;
    /**
     * 置顶开关
     */
    private ImageView topSwitchView;
    /**
     * Static, so the value is shared by every instance and outlives this activity; updateTopSwitch
     * draws it.
     */
    public static boolean topSwitchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_detail);
        bindViews();
        loadThread();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.duanyouxinxi));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new SessionDetailFinishClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the picker started by openContactPicker with code 14.
        if (requestCode == 14 && resultCode == Activity.RESULT_OK && data != null) {
            String threadId = data.getStringExtra("result_thread_id");
            newThread = (DirectMessageThread) data
                    .getSerializableExtra("obj");
            // A non-empty returned id replaces thread_id, so later rename, remove and quit
            // requests use it.
            if (!CommonUtils.isEmptyOrNull(threadId)) {
                thread_id = threadId;
            }
            // The picker must return "result"; if the extra is missing, list is null and the loop
            // throws.
            List<UserInfo> list = (List<UserInfo>) data
                    .getSerializableExtra("result");

            // Matching is by user id against every current member. Each new user is inserted at
            // index 0, so members [A,B] with picked [B,C,D] become [D,C,A,B].
            for (int i = 0; i < list.size(); i++) {
                boolean alreadyMember = false;
                for (TypedUserRecord record : members) {
                    if (record.user != null && list.get(i).id.equals(record.user.id)) {
                        alreadyMember = true;
                        break;
                    }
                }
                // users that are already in the thread are not added again
                if (alreadyMember) {
                    continue;
                }
                TypedUserRecord t = new TypedUserRecord();
                t.type = 0;
                t.user = list.get(i);
                members.add(0, t);
            }
            // The adapter exists only after initMemberGrid; once it does, the grid height is
            // recomputed because the row count may have grown.
            if (memberAdapter != null) {
                memberAdapter.notifyDataSetChanged();
                updateGridHeight();
            }
            // The result is set right away, so leaving by back still hands the caller the updated
            // data.
            setResultData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a fresh intent each call, replacing any earlier result; optional extras are added
     * only when they hold data.
     */
    final void setResultData() {
        Intent data = new Intent();
        data.putExtra("is_quit", isQuit);
        data.putExtra("tid", thread_id);
        if (!CommonUtils.isEmptyOrNull(pendingName)) {
            data.putExtra("tne", title);
        }
        if (headerUrls != null && headerUrls.size() > 0) {
            data.putExtra("hds", headerUrls);
        }
        if (newThread != null) {
            data.putExtra("obj", newThread);
        }
        setResult(Activity.RESULT_OK, data);
    }

    /**
     * Keeps the progress dialog up against outside touches during the request; pos goes to the
     * callback with this activity.
     */
    final void removeMember(String userId, int pos) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.shanchuduanyouchengyuan));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        FormPostRequest request = DirectMessageApi.kickParticipant(thread_id, userId);
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, this, new SessionDetailRemoveMemberCallback(this, pos));
    }

    /**
     * The intent title is the default. A cached default-sub thread switches it to the localized
     * short_emails string, and a cached multi thread uses its subject. mTextView must already be
     * bound.
     */
    private void loadThread() {
        title = getIntent().getStringExtra("tne");
        thread_id = getIntent().getStringExtra("tid");
        DirectMessageLionDao dao = new DirectMessageLionDao(this.getApplicationContext());
        DirectMessageThread cache = dao.findById(thread_id);
        if (cache != null) {
            if (cache.isDefaultSub()) {
                title = EContactApplication.getInstance().getString(R.string.short_emails);
            } else if (cache.isMulti()) {
                title = cache.subject;
            }
        }
        updateTopSwitch();
        mTextView.setText(title);
        fetchThreadInfo();
    }

    /**
     * One EditText and one dialog are reused, with the current title prefilled; editDialog points
     * at it so showExitDialog can dismiss it.
     */
    final void showRenameDialog() {
        mEditText.setText(title);
        if (renameDialog == null) {
            renameDialog = new AlertDialog.Builder(this).setTitle(R.string.duanyoubiaoti)
                    .setView(mEditText).setPositiveButton(R.string.confirm, new SessionDetailDialogConfirmListener(this))
                    .setNegativeButton(R.string.cancel, new DialogDismissClickListener(this))
                    .create();
        }
        editDialog = renameDialog;
        editDialog.show();
    }

    final void initMemberGrid() {
        memberGrid = (GridView) findViewById(R.id.gridview);
        memberAdapter = new PrivateMessageUserAdapter(this, members);
        memberAdapter.setItemClickListener(memberClickListener);
        memberGrid.setAdapter(memberAdapter);
        memberGrid.setVerticalSpacing(10);
        // Four columns match the division by 4 in updateGridHeight.
        memberGrid.setNumColumns(4);
        // The title row and quit button are shown only for multi-member threads.
        if (null != thread && thread.isMulti()) {
            titleLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            titleLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
        updateGridHeight();
        // Listeners are attached here because memberGrid is only assigned in this method.
        initEvent();
    }

    final void openContactPicker() {
        Intent invite = new Intent(SessionDetailFragment.this, GetContactListActivity.class);
        invite.putExtra("thread_id", thread_id);
        invite.putExtra("dm_selected", members);
        invite.putExtra("type", "private");
        startActivityForResult(invite, 14);
    }

    /**
     * rows is the ceiling of members/4, and height is rows times 89dp plus 6dp. For example, 5
     * members give 2 rows, so 2*89+6 = 184dp converted to pixels; 0 members leave only 6dp.
     */
    private void updateGridHeight() {
        int rows = 0;
        if (members != null) {
            rows = members.size() % 4 == 0 ? members.size() / 4 : (members.size() / 4 + 1);
        }
        int height = rows * DeviceInfo.Screen.dpToPx(89.0f) + DeviceInfo.Screen.dpToPx(6.0f);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, height);
        memberGrid.setLayoutParams(p);
    }

    final void updateTopSwitch() {
        if (topSwitchOn) {
            topSwitchView.setImageResource(R.drawable.sign_switch_on_normal);
        } else {
            topSwitchView.setImageResource(R.drawable.sign_switch_off_normal);
        }
    }

    final void renameThread() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.zhengzaixiugaiduanyoubiaoti));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        // title takes the typed text before the request is built, so the request and any later
        // setResultData use the new value.
        this.title = mEditText.getText().toString();
        FormPostRequest request = DirectMessageApi.updateSubject(thread_id, title);
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, this, new SessionDetailRenameCallback(this));
    }

    /**
     * Takes the first four members with a non-null user, in list order; e.g. [C, null, A, B, E]
     * gives the URLs of C, A, B and E.
     */
    final void collectHeaderUrls() {
        headerUrls = new ArrayList<String>();
        for (int i = 0; i < members.size(); i++) {
            UserInfo user = members.get(i).user;
            if (user != null) {
                headerUrls.add(user.profileImageUrl);
                if (headerUrls.size() >= 4) {
                    break;
                }
            }
        }
    }

    /**
     * Closes any progress dialog and the current edit dialog, then points editDialog at the exit
     * confirmation; renameDialog stays cached for later renames.
     */
    final void showExitDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (editDialog != null && editDialog.isShowing()) {
            editDialog.dismiss();
        }
        editDialog = new AlertDialog.Builder(this).setMessage(R.string.tuichuhoubuzaijieshou)
                .setNegativeButton(R.string.cancel, new SessionDetailDialogDismissListener(this))
                .setPositiveButton(R.string.exit, new SessionDetailQuitConfirmListener(this)).create();
        editDialog.show();
    }

    final void quitThread() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.zhengzaituichugaiduanyou));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        FormPostRequest request = DirectMessageApi.quitThread(thread_id);
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, this, new SessionDetailQuitCallback(this));
    }

    private void initEvent() {
        memberGrid.setOnTouchListener(new SessionDetailTouchListener(this));
        titleLayout.setOnClickListener(new SessionDetailMoreClickListener(this));
        logoutButton.setOnClickListener(new SessionDetailActionClickListener(this));
        findViewById(R.id.rl_thread_top).setOnClickListener(new SessionDetailTopClickListener(this));
    }

    private void bindViews() {
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        mTextView = (TextView) findViewById(R.id.title);
        logoutButton = (TextView) findViewById(R.id.logout_thread);
        topSwitchView = (ImageView) findViewById(R.id.iv_thread_top);
        // Created in code to serve as the rename dialog's content view.
        mEditText = new EditText(this);
    }

    private void fetchThreadInfo() {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.zhengzaihuoquduanyouxinxiqingshaohou));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        JsonRequest request = DirectMessageApi.getThread(thread_id);
        NetworkManager.getInstance().getLimitedEngine()
                .execute(request, this, new SessionDetailLoadMembersCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes at once; any result set earlier by setResultData is what the
                // caller receives, otherwise the default canceled result.
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
