/*
 * Runs the sign group management screen. onViewReady builds the list with a divider header and an
 * adapter wired to row and guidance listeners, then fetches the first 10 groups through
 * CheckInManager. Group lists arrive in onGroupListResult and delete outcomes in onCheckResult,
 * and both switch the empty view on or off by whether the adapter has rows. Deleting goes through
 * a confirm dialog built by confirmDelete. A separate setup tip popup is shown and hidden by
 * showSetupTip and dismissSetupTip, and its buttons report to onClick.
 */
package com.zenleMex.checkin.attendance2;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenleMex.checkin.CheckInManager;
import com.zenleMex.checkin.activity.CheckinGroupAddActivity;
import com.zenleMex.checkin.activity.CheckinGroupManageActivity;
import com.zenleMex.checkin.activity.CheckinGroupManageAdapter;
import com.zenleMex.checkin.activity.CheckinGroupSetupActivity;
import com.zenleMex.checkin.attendance.AttendanceGroup;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.ui.viewmodel.ActivityPresenter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.lang.reflect.Method;
import java.util.List;

public class SignGroupManagePresenter extends ActivityPresenter implements View.OnClickListener,
        CheckInManager.DeleteRecordCallback, CheckInManager.RecordListCallback {

    private LinearLayout emptyContainer;
    private PopupWindow tipPopup;
    /**
     * Set when a fetch starts and cleared when its result arrives, whether or not it succeeded.
     */
    boolean loading = false;
    CheckinGroupManageAdapter adapter;
    CheckInManager signGroupModel;
    CheckinGroupManageActivity activity;

    public SignGroupManagePresenter(CheckinGroupManageActivity activity) {
        this.activity = activity;
        signGroupModel = new CheckInManager(activity);
        signGroupModel.setDeleteCallback(this);
        signGroupModel.setListCallback(this);
    }

    /**
     * Fetches 10 groups starting at skipCount. The first screen passes 0.
     */
    final void loadGroups(int skipCount) {
        loading = true;
        signGroupModel.fetchRecords(skipCount, 10, activity);
    }

    /**
     * The group's name is formatted into the message. Cancel goes to NoopButtonListener, and
     * confirm goes to ItemButtonListener, which carries this group.
     */
    final void confirmDelete(AttendanceGroup signGroup) {
        String signGroupName = signGroup.getSignGroupName();
        DialogUtils.createTwoButtonDialogCancelable(activity,
                AppUtils.getAppString(R.string.sign_delete_group),
                AppUtils.getFormattedString(R.string.sign_delete_format, signGroupName),
                AppUtils.getAppString(R.string.cancel),
                new NoopButtonListener(this),
                AppUtils.getAppString(R.string.confirm),
                new ItemButtonListener(this, signGroup),
                true,
                true);
    }

    /**
     * Moves the view between 8 px above and 6 px below its place, 250 ms each way. It reverses and
     * repeats without end, which makes the tip's pointer bob.
     */
    private TranslateAnimation createBlinkAnimation() {
        TranslateAnimation translateAnim = new TranslateAnimation(0.0F, 0.0F, -8.0F, 6.0F);
        translateAnim.setRepeatCount(-1);
        translateAnim.setRepeatMode(Animation.REVERSE);
        translateAnim.setDuration(250);
        return translateAnim;
    }

    /**
     * The toast uses the application context, so it does not depend on this activity. On success
     * the group is removed, and the empty view is shown if nothing is left. Otherwise the list is
     * refreshed.
     */
    @Override
    public void onCheckResult(boolean success, AttendanceGroup signGroup) {
        if (!UiHelper.isActivityAlive(activity)) {
            ToastUtils.showToastRes(EContactApplication.getContext(),
                    (success ?
                            R.string.sign_delete_group_success :
                            R.string.sign_delete_group_failed));
            if (success) {
                adapter.removeItem(signGroup);
                if (adapter.isEmpty()) {
                    emptyContainer.setVisibility(View.VISIBLE);
                } else {
                    emptyContainer.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Clears loading before anything else, so a failed fetch does not leave it set. On success the
     * rows are appended. Either way, the empty view follows whether the adapter holds any rows, so
     * a failed first fetch shows it.
     */
    @Override
    public void onGroupListResult(boolean success, List<AttendanceGroup> data) {
        loading = false;
        if (!UiHelper.isActivityAlive(activity)) {
            if (success) {
                adapter.addItems(data);
            }
            if (adapter.isEmpty()) {
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onClick(View v) {
        // Both add buttons open the add screen. The dismiss and setup ids are the views inside the
        // tip popup, registered in showSetupTip.
        switch (v.getId()) {
            case R.id.tv_add_sign_group:
            case R.id.tv_add_sign_group_2:
                CheckinGroupAddActivity.launch(activity);
                break;
            case R.id.sign_group_set_dismiss:
                dismissSetupTip();
                break;
            case R.id.tv_sign_group_setup:
                CheckinGroupSetupActivity.start(activity);
                break;
        }
    }

    @Override
    public void onViewReady() {
        emptyContainer = (LinearLayout) activity.findViewById(R.id.empty_container);
        emptyContainer.setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.tv_add_sign_group)).setOnClickListener(this);
        ((TextView) activity.findViewById(R.id.tv_add_sign_group_2)).setOnClickListener(this);
        adapter = new CheckinGroupManageAdapter(activity, new SignGroupActionListener(this),
                new GuidanceClickListener(this));
        ListView listView = (ListView) activity.findViewById(R.id.group_list);
        // 为list添加顶部分隔View
        View view = new View(activity);
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                CommonUtils.dip2px(activity, 8.0F)));
        view.setBackgroundColor(activity.getResources()
                .getColor(R.color.dividing_line));
        // The header is added before setAdapter, as older ListView versions require. It shifts
        // every adapter row down by one list position.
        listView.addHeaderView(view);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this, listView));
        loadGroups(0);
    }

    @Override
    public void onViewDestroyed() {

    }

    /**
     * Shows a full-screen, non-focusable, transparent popup anchored at the top left of the title
     * bar. Any failure, such as inflation or the reflective lookup, is caught and printed, and the
     * tip then simply does not appear.
     */
    public void showSetupTip() {
        try {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View contentView = inflater.inflate(R.layout.dialog_sign_group_setup_tip, null);
            contentView.findViewById(R.id.tv_sign_group_setup).setOnClickListener(this);
            contentView.findViewById(R.id.sign_group_set_dismiss).setOnClickListener(this);
            View pointerIcon = contentView.findViewById(R.id.im_pointer);
            pointerIcon.startAnimation(createBlinkAnimation());
            // 创建PopupWindow对象
            tipPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            tipPopup.setFocusable(false);
            tipPopup.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
            // 通过反射调用setLayoutInScreenEnabled(true)
            Class PopupWindowClass = Class.forName("android.widget.PopupWindow");
            Method method = PopupWindowClass
                    .getMethod("setLayoutInScreenEnabled", boolean.class);
            // If the method lookup or the call throws, showAtLocation is skipped, so the tip is
            // never shown half set up.
            method.invoke(tipPopup, true);
            tipPopup.showAtLocation(activity.getTitleBar(), Gravity.TOP | Gravity.LEFT, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the tip was never created or is already hidden.
     */
    public void dismissSetupTip() {
        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
    }


}
