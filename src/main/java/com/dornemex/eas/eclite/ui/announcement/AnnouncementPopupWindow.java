/*
 * Dropdown popup that shows a single announcement, or an empty state, beneath an anchor view. The
 * caller opens it with showAsDropDown, which shows a progress view and clears the texts. It later
 * calls showAnnouncement, which hides the progress view and fills in the fields or the empty
 * state. setParams supplies the arguments used by the empty state, the editor and the detail
 * screen; dismiss and openEditor cast the context to Activity, so it has to be one.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvenix.android.util.CommonUtils;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.ChatActivity;

public class AnnouncementPopupWindow extends PopupWindow {
    AnnouncementParams params;
    Announcement announcement;
    private View progressView;
    private TextView titleText;
    private TextView contentText;
    private TextView publisherText;
    private Context mContext;
    private View noDataView;
    private View managerNoDataView;
    private View quickCreateView;

    public AnnouncementPopupWindow(Context context) {
        super(context);
        mContext = context;
        // Sets DefaultTheme on the passed context itself, before the layout is inflated from it.
        mContext.setTheme(R.style.DefaultTheme);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(CommonUtils.dip2px(context, 112.0F));
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        View mMenuView = LayoutInflater.from(mContext).inflate(R.layout.announcement_popup_window, null);
        setContentView(mMenuView);
        setAnimationStyle(R.style.adminlocation_popupwindow_anim);
        initView();
    }

    private void showEmptyState() {
        // Without params nothing changes here, so the views keep their previous visibility.
        if (params != null) {
            getContentView().findViewById(R.id.announcement_layout).setVisibility(View.GONE);
            if (params.isManager()) {
                managerNoDataView.setVisibility(View.VISIBLE);
                noDataView.setVisibility(View.GONE);
            } else {
                noDataView.setVisibility(View.VISIBLE);
                managerNoDataView.setVisibility(View.GONE);
            }
        }
    }

    final void openEditor() {
        // For non-managers, or when params is missing, this does nothing and the popup stays open.
        if (params != null && params.isManager()) {
            Intent i = new Intent(mContext, AnnouncementEditActivity.class);
            i.putExtra(AnnouncementParams.class.getName(), params);
            ((Activity) mContext).startActivityForResult(i, 99);
            dismiss();
        }
    }

    /**
     * Expects both params and announcement to be set, since it dereferences them; it also writes
     * the announcement id into params as the selected id.
     */
    final void openDetail() {
        Intent i = new Intent(mContext, AnnouncementDetailActivity.class);
        i.putExtra("announcement_detail", announcement);
        params.setSelectedId(announcement.getId());
        i.putExtra(AnnouncementParams.class.getName(), params);
        mContext.startActivity(i);
        dismiss();
    }

    /**
     * Field initializers run right after super(context) and before the constructor body, so this
     * listener exists by the time initView attaches it.
     */
    private View.OnClickListener itemClickListener = new ConfirmClickListener(AnnouncementPopupWindow.this);

    /**
     * Only title and content are cleared; publisherText keeps its last value until
     * showAnnouncement writes a new one.
     */
    private void resetTexts() {
        titleText.setText("");
        contentText.setText("");
    }

    private void setTextIfNotEmpty(TextView view, String text) {
        // Empty or null text leaves whatever the view already shows, which is why showAsDropDown
        // clears title and content first.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    private void initView() {
        progressView = getContentView().findViewById(R.id.progress_layout);
        titleText = (TextView) getContentView().findViewById(R.id.announcement_title);
        contentText = (TextView) getContentView().findViewById(R.id.announcement_content);
        publisherText = (TextView) getContentView().findViewById(R.id.publisher);
        noDataView = getContentView().findViewById(R.id.no_data_view);
        managerNoDataView = getContentView().findViewById(R.id.manager_no_data_view);

        getContentView().findViewById(R.id.layout).setOnClickListener(itemClickListener);
        quickCreateView = getContentView().findViewById(R.id.quick_create_announcement);
        quickCreateView.setOnClickListener(new CreateNotifyClickListener(this));
    }

    public void setParams(AnnouncementParams params) {
        this.params = params;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Activity activity = (Activity) mContext;
        if (activity instanceof ChatActivity) {
            ((ChatActivity) activity).resetAnnouncementBackground();
        }
    }

    public void showAnnouncement(Announcement notice) {
        progressView.setVisibility(View.GONE);
        announcement = notice;
        // The notice is stored before this branch, so openDetail later sees the same value, null
        // included.
        if (notice == null) {
            showEmptyState();
        } else {
            managerNoDataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            getContentView().findViewById(R.id.announcement_layout).setVisibility(View.VISIBLE);
            setTextIfNotEmpty(titleText, notice.getTitle());
            setTextIfNotEmpty(contentText, notice.getContent());
            // The joined publisher text always contains the space, so it is never empty and is
            // always written, even when both parts are null.
            setTextIfNotEmpty(publisherText, notice.getPublisher() + " " + notice.getPublishTime());
            getContentView().findViewById(R.id.announcement_icon).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示popupWindow
     */
    @Override
    public void showAsDropDown(View parent) {
        // Shows the popup first, then keeps the progress view visible until showAnnouncement hides
        // it.
        super.showAsDropDown(parent);
        progressView.setVisibility(View.VISIBLE);
        resetTexts();
    }
}
