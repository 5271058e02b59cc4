/*
 * Shows one notice in a non-cancelable dialog built from dialog_announcement_group. Callers set
 * the notice, group id and show-more flag before show(). onCreate finds the views, show() fills
 * them, and adjustLayout() posts an AdjustLayoutTask that reads the package-visible view fields.
 * One DialogClickListener handles both the close and more buttons.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.melvenix.client.R;

//公告的弹框
public class AnnouncementDialog extends Dialog {
    TextView contentView;
    View closeView;
    Notice notice;
    boolean showMore;
    String groupId;
    TextView titleView;
    TextView publisherView;
    Context context;
    /**
     * Created by the field initializer before onCreate runs, then attached to both buttons in
     * initView.
     */
    private View.OnClickListener clickListener = new DialogClickListener(this);
    private View moreView;
    private TextView publishTimeView;
    View rootView;
    View gradientView;

    public AnnouncementDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Null or empty values leave the text the layout already holds.
     */
    private void setTextIfNotEmpty(TextView textView, String value) {
        if (!TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    private void initData() {
        // Without a notice, every view keeps its layout text.
        if (notice == null)
            return;
        setTextIfNotEmpty(titleView, notice.getTitle());
        setTextIfNotEmpty(contentView, notice.getContent());
        setTextIfNotEmpty(publisherView, notice.getPublisher());
        setTextIfNotEmpty(publishTimeView, notice.getPublishTime());
    }

    private void initView() {
        moreView = findViewById(R.id.more_announcement);
        titleView = (TextView) findViewById(R.id.announcement_title);
        contentView = (TextView) findViewById(R.id.announcement_content);
        publisherView = (TextView) findViewById(R.id.announcement_publisher);
        publishTimeView = (TextView) findViewById(R.id.announcement_publish_time);
        closeView = findViewById(R.id.close);

        gradientView = findViewById(R.id.gradient_view);

        contentView.setMovementMethod(new ScrollingMovementMethod());
        rootView = findViewById(R.id.root);

        closeView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
    }

    //调整布局
    public void adjustLayout() {

        // Must be called after the dialog has been created, because rootView is only assigned in
        // initView. Posting defers the measuring until the root has been laid out.
        rootView.post(new AdjustLayoutTask(this));
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_announcement_group);
        initView();
        getWindow().setWindowAnimations(R.style.dialog_zoom);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void show() {
        // super.show() creates the dialog on first use, so the views exist before initData fills
        // them.
        super.show();
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initData();
    }

}
