/*
 * Lets a user write a group announcement and publish it. The title bar's right button is routed to
 * EditSubmitClickListener; validateInputs checks the title and then the content, and publish shows
 * a progress dialog and sends a CreateNoticeRequest whose outcome goes to EditSaveCallback. A
 * failed check moves focus to the bad field and shows a toast. The group id comes from the
 * AnnouncementParams extra read in initArgs.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.CreateNoticeRequest;
import com.dornemex.eas.eclite.message.NoOpResponse;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;

public class AnnouncementEditActivity extends SwipeBackActivity {

    private AnnouncementParams groupArgs;

    /**
     * Inclusive length bounds, in chars: title 4 to 40, content 15 to 500.
     */
    private int titleMinLength = 4;
    private int titleMaxLength = 40;

    private int contentMinLength = 15;
    int contentMaxLength = 500;

    EditText titleEdit;
    private EditText contentEdit;
    TextView countTipsView;

    private ProgressDialog mProgressDialog;

    private void initArgs() {
        groupArgs = getIntent().getParcelableExtra(AnnouncementParams.class.getName());
    }

    /**
     * The && stops at a bad title, so the content is not checked and only one toast shows.
     */
    final boolean validateInputs() {
        return validateField(true, titleEdit.getText().toString())
                && validateField(false, contentEdit.getText().toString());
    }

    /**
     * The request carries the group id, both texts and the current open token.
     */
    final void publish() {

        showProgress(getString(R.string.publish_announcement_loading));

        CreateNoticeRequest request = new CreateNoticeRequest();
        NoOpResponse response = new NoOpResponse();

        request.setNotice(groupArgs.getGroupId(), titleEdit.getText().toString(),
                contentEdit.getText().toString(), HttpRemoter.openToken);

        RequestHelper.sendWithErrorDialog(this, request, response, new EditSaveCallback(this));
    }

    /**
     * Puts the cursor at the end of the field; the keyboard opens only if the field actually takes
     * focus, otherwise it is hidden.
     */
    private void focusEditText(boolean isTitle) {

        EditText edit = isTitle ? titleEdit : contentEdit;

        edit.setSelection(edit.length());
        if (edit.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(edit, 0);
        } else {
            UiHelper.hideKeyboard(this);
        }

    }


    private void initView() {

        titleEdit = (EditText) findViewById(R.id.announcement_title);
        contentEdit = (EditText) findViewById(R.id.announcement_content);
        countTipsView = (TextView) findViewById(R.id.count_tips);

        // Opens the keyboard on the title half a second after layout, through ShowKeyboardTask.
        titleEdit.postDelayed(new ShowKeyboardTask(this), 500);

        contentEdit.addTextChangedListener(new CharCountWatcher(this));
    }

    /**
     * Starts from the content limits and messages, and swaps in the title ones when isTitle is
     * true.
     */
    private boolean validateField(boolean isTitle, String content) {

        String emptyMsg, notEnoughMsg, tooMuchMsg;
        int min, max, length;

        min = contentMinLength;
        max = contentMaxLength;
        notEnoughMsg = getString(R.string.content_error_not_enough);
        tooMuchMsg = getString(R.string.content_error_too_much);
        emptyMsg = getString(R.string.content_error_null);

        if (isTitle) {

            min = titleMinLength;
            max = titleMaxLength;
            notEnoughMsg = getString(R.string.title_error_not_enough);
            tooMuchMsg = getString(R.string.title_error_too_much);
            emptyMsg = getString(R.string.title_error_null);

        }

        // A title "abc" has length 3, under the minimum of 4, so the not-enough message is chosen
        // and false is returned. An empty message string means the field passed.
        length = TextUtils.isEmpty(content) ? 0 : content.length();
        // an empty field keeps the "empty" message
        if (length != 0) {
            if (length < min) {
                emptyMsg = notEnoughMsg;
            } else if (length > max) {
                emptyMsg = tooMuchMsg;
            } else {
                emptyMsg = "";
            }
        }

        boolean validated = true;

        // Any failure focuses the offending field before the toast is shown.
        if (!TextUtils.isEmpty(emptyMsg)) {

            focusEditText(isTitle);

            ToastUtils.showToast(this, emptyMsg);

            validated = false;
        }

        return validated;
    }

    /**
     * 提示框
     */
    public void dismissProgress() {
        // Nulling the field lets the next showProgress build a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    protected void initTitleBar() {

        super.initTitleBar();

        this.mTitleBar.setTopTitle(getString(R.string.group_announcement_edit));
        this.mTitleBar.setRightBtnText(getString(R.string.group_announcement_publish));
        this.mTitleBar.setTopRightClickListener(new EditSubmitClickListener(this));
    }

    public void showProgress(String msg) {
        // While a dialog is open, repeated calls keep the first one and its message.
        if (mProgressDialog == null) {

            mProgressDialog = DialogUtils.createProgressDialog(this, msg);

            mProgressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_announcement_edit);

        // initView does not read groupArgs, so reading the extras after it is fine here.
        initView();

        initArgs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        dismissProgress();
    }

}
