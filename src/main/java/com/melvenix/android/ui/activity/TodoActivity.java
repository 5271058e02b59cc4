package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melvenix.android.base2.MessageKind.MessageAction;
import com.melvenix.android.dailog.TopWorkTypesDialog;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.fragment.WorkFragment;
import com.melvenix.android.util.Logger;
import com.melvenix.client.R;

/**
 * 待办
 *
 */
public class TodoActivity extends SwipeBackActivity2 implements View.OnClickListener {
    private TextView tvUndo, tvDone, tvCreate, tvIgnore;
    private View lineUndo, lineDone, lineCreate, lineIgnore;

    private FragmentTransaction fragmentTransaction;

    /**
     * Compile-time constant, which lets it serve as a case label in onActivityResult.
     */
    private final int requestCode = 17;
    private int pendingResult;

    /**
     * Last WorkFragment placed in group_timeline, replaced on every tab change.
     */
    private Fragment currentFragment = null;

    /**
     * 选择项目下的状态
     */
    final void selectStatus(MessageAction action) {
        // Exactly one underline stays visible and one label takes guide_fc5; the other three use
        // INVISIBLE, which keeps their space so the tab row does not shift.
        lineUndo.setVisibility(action == MessageAction.UNDO ? View.VISIBLE
                : View.INVISIBLE);
        lineDone.setVisibility(action == MessageAction.DONE ? View.VISIBLE
                : View.INVISIBLE);
        lineCreate.setVisibility(action == MessageAction.CREATE ? View.VISIBLE
                : View.INVISIBLE);
        lineIgnore.setVisibility(action == MessageAction.IGNORE ? View.VISIBLE
                : View.INVISIBLE);

        tvUndo.setTextColor(getResources().getColor(
                action == MessageAction.UNDO ? R.color.guide_fc5
                        : R.color.secondary_fc2));
        tvDone.setTextColor(getResources().getColor(
                action == MessageAction.DONE ? R.color.guide_fc5
                        : R.color.secondary_fc2));
        tvCreate.setTextColor(getResources().getColor(
                action == MessageAction.CREATE ? R.color.guide_fc5
                        : R.color.secondary_fc2));
        tvIgnore.setTextColor(getResources().getColor(
                action == MessageAction.IGNORE ? R.color.guide_fc5
                        : R.color.secondary_fc2));

        showStatusFragment(action);
    }

    private void initViews() {
        tvUndo = (TextView) findViewById(R.id.tv_todofinish);
        tvDone = (TextView) findViewById(R.id.tv_todofinished);
        tvCreate = (TextView) findViewById(R.id.tv_todomycreate);
        tvIgnore = (TextView) findViewById(R.id.tv_todoignore);
        lineUndo = findViewById(R.id.line_todofinish);
        lineDone = findViewById(R.id.line_todofinished);
        lineCreate = findViewById(R.id.line_todomycreate);
        lineIgnore = findViewById(R.id.line_todoignore);
    }

    private void bindClickListeners() {
        tvUndo.setOnClickListener(this);
        tvDone.setOnClickListener(this);
        tvIgnore.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
    }

    /**
     * Builds a new WorkFragment on every call, so tapping the current tab again reloads it;
     * commitAllowingStateLoss lets the swap go through even after the activity state has been
     * saved, at the cost of that change not being kept in the saved state.
     */
    public void showStatusFragment(MessageAction action) {
        mTitleBar.setTopTitle(getResources().getString(R.string.task));
        currentFragment = WorkFragment.newInstance(action);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.group_timeline, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setTopTitle(getResources().getString(R.string.task));
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_create);
        mTitleBar.setTopRightClickListener(new TodoCreateClickListener(TodoActivity.this));
    }

    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        switch (request) {
            case requestCode:
                if (resultCode == RESULT_OK && pendingResult == 0) {
                    new Handler().postDelayed(new TodoUndoRunnable(this),
                            300L);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the four labels; any other view is ignored.
        if (v == tvUndo) {
            selectStatus(MessageAction.UNDO);
        } else if (v == tvDone) {
            selectStatus(MessageAction.DONE);
        } else if (v == tvIgnore) {
            selectStatus(MessageAction.IGNORE);
        } else if (v == tvCreate) {
            selectStatus(MessageAction.CREATE);
        }
    }


    private TopWorkTypesDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_todo);
        initActionBar(this);
        // initViews must run before bindClickListeners and selectStatus, which use the views it
        // finds.
        initViews();
        bindClickListeners();

        MessageAction defaultStatus = MessageAction.UNDO;

        Uri uri = getIntent().getData();

        String act = null;
        if (uri != null && "todolist".equals(uri.getHost()))
            act = uri.getQueryParameter("type");

        if (act != null) {
            defaultStatus = act.equals("todo") || act.equals("undo") ? MessageAction.UNDO : (act.equals("done") ? MessageAction.DONE : (act.equals("ignore") ? MessageAction.IGNORE : (act.equals("create") ? MessageAction.CREATE : MessageAction.UNDO)));
            Logger.logInfoWithTag("TodoActivity", act);
        }
        // Called once here so a tab is highlighted and a fragment shown before any click.
        selectStatus(defaultStatus);
    }

}
