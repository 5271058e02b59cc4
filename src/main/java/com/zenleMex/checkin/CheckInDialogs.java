/*
 * Static builders for the check-in screen's dialogs: an ad card, a late/early notice, a
 * feedback-unavailable notice and two tip lists. Each builder inflates a layout and wires its
 * buttons to small listener classes that hold the dialog. It then sizes the window as a fraction
 * of the default display and sets a transparent window background so the layout's own shape shows.
 * The ad and late/early builders return the dialog unshown, leaving show() to the caller; the
 * feedback and tip builders show it themselves. The ad dialog's play button reaches shareAdInfo.
 */
package com.zenleMex.checkin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenleMex.checkin.adapter.TipListAdapter;
import com.zenleMex.checkin.attendance.ActivityInfo2;
import com.zenleMex.checkin.attendance.CheckInTips;
import com.zenleMex.checkin.attendance.ShareInfo;
import com.zenleMex.checkin.attendance.SignRecord;
import com.zenleMex.checkin.share.ShareOtherDialog;
import com.melvenix.android.glide.transform.RoundedCornersTransform;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.util.UiHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

public final class CheckInDialogs {
    /**
     * Returns null, building nothing, when UiHelper.isActivityAlive(activity) returns true or
     * adInfo is null, so a caller must null-check the result before calling show().
     */
    public static Dialog showAdDialog(final Activity activity, ActivityInfo2 adInfo, final SignRecord record) {
        if (UiHelper.isActivityAlive(activity) || adInfo == null) {
            return null;
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cancels the dialog but touches outside it do not, so the back key and the
        // three buttons are the only ways out.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        View adView = LayoutInflater.from(activity).inflate(R.layout.checkin_dialog_ad, null);
        ImageView ivClose = (ImageView) adView.findViewById(R.id.iv_close);
        ImageView ivAd = (ImageView) adView.findViewById(R.id.iv_ad);
        TextView tvTitle = (TextView) adView.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) adView.findViewById(R.id.tv_content);
        TextView btnMore = (TextView) adView.findViewById(R.id.btn_left);
        TextView btnPlay = (TextView) adView.findViewById(R.id.btn_right);

        // Null or blank button labels from the ad fall back to the app's checkin_1 and checkin_2
        // strings.
        btnMore.setText(StringUtil.isNullOrBlank(adInfo.getLeftBtnText()) ? AppUtils.getAppString(R.string.checkin_1) : adInfo.getLeftBtnText());
        btnPlay.setText(StringUtil.isNullOrBlank(adInfo.getRightBtnText()) ? AppUtils.getAppString(R.string.checkin_2) : adInfo.getRightBtnText());

        // The thumbnail is center-cropped first and then rounded on its top corners only, using
        // the common corner radius; bg_sign_ad_default is passed as the default image.
        ImageLoaderUtils.displayWithTransforms(activity, adInfo.getThumbnailUrl(), ivAd,
                R.drawable.bg_sign_ad_default,
                new Transformation[]{new CenterCrop(activity),
                        new RoundedCornersTransform(activity,
                                (int) AppUtils.getAppContext().getResources().getDimension(R.dimen.common_corners_radius),
                                0,
                                RoundedCornersTransform.CornerType.TOP)});

        // Every listener receives the same dialog, so each button dismisses the card before its
        // own work. Only the more button reads the sign record.
        ivClose.setOnClickListener(new AdCloseListener(dialog, activity));
        btnMore.setOnClickListener(new AdMoreListener(dialog, adInfo, record, activity));
        btnPlay.setOnClickListener(new AdPlayListener(dialog, adInfo, activity));

        tvTitle.setText(adInfo.getTitle());
        tvContent.setText(adInfo.getContent());

        dialog.setContentView(adView);
        Window dialogWindow = dialog.getWindow();
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Sizes the window at 77.5% of the display width and 52.8% of its height. On a 1080x1920
        // display that is 837 by 1013 pixels, because the int casts truncate.
        lp.width = (int) (display.getWidth() * 0.775);
        lp.height = (int) (display.getHeight() * 0.528);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Returns null when UiHelper.isActivityAlive(context) returns true; otherwise it returns the
     * built dialog unshown.
     */
    public static Dialog showLateEarlyDialog(final Activity context, final String networkId, final String status, final String signTime, String desc, final int feedBackTimeStatus) {
        if (UiHelper.isActivityAlive(context)) {
            return null;
        }

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(context).inflate(R.layout.checkin_dialog_late_early, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        // Only a case-insensitive "LATE" selects the late title; any other status, null included,
        // gets the early title.
        if ("LATE".equalsIgnoreCase(status)) {
            title.setText(context.getString(R.string.checkin_dialog_late_early_primary_msg_late));
        } else {
            title.setText(R.string.checkin_dialog_late_eary_primary_msg_early);
        }
        TextView signTimeText = (TextView) v.findViewById(R.id.time);
        // signTime must be non-null because its length is read. Text longer than four characters
        // gets the smaller size, so "9:05" shows at 24pt and "09:05" at 19pt.
        if (signTime.length() > 4) {
            signTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 19);
        } else {
            signTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PT, 24);
        }
        signTimeText.setText(signTime);
        v.findViewById(R.id.btn_left).setOnClickListener(new DismissListener(dialog));
        // FeedbackListener dismisses this dialog and then branches on feedBackTimeStatus: 0 opens
        // the feedback page, and any other value opens the feedback-unavailable dialog.
        v.findViewById(R.id.btn_right).setOnClickListener(new FeedbackListener(dialog, feedBackTimeStatus, context, status, networkId));
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 72% of the width, slightly narrower than the other dialogs; a 1080-pixel-wide display
        // gives 777 pixels.
        lp.width = (int) (display.getWidth() * 0.72);
        lp.height = (int) (display.getHeight() * 0.528);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        return dialog;
    }

    /**
     * Fills a ShareInfo from the ad and hands it to a new ShareOtherDialog after setting that
     * dialog's message and channel visibility. A null ad does nothing.
     */
    static void shareAdInfo(ActivityInfo2 adInfo2, Context context) {
        if (adInfo2 == null) {
            return;
        }
        ShareOtherDialog mShareDialog;
        ShareInfo shareInfo;
        mShareDialog = new ShareOtherDialog(context);
        mShareDialog.showMessage(R.string.account_64);
        shareInfo = new ShareInfo();
        shareInfo.shareContent = adInfo2.getShareContent();
        // A blank share title falls back to the share content, so the sheet still has a title.
        shareInfo.shareTitle = StringUtil.isNullOrBlank(adInfo2.getShareTitle()) ? adInfo2.getShareContent() : adInfo2.getShareTitle();
        shareInfo.shareType = 3;
        shareInfo.isShareToFriendCircle = true;
        shareInfo.shareUrl = adInfo2.getShareUrl();
        shareInfo.shareIconUrl = adInfo2.getBigPictureUrl();
        // Every share channel set here is shown except the sign message channel.
        mShareDialog.setQqHidden(false);
        mShareDialog.setWeiboHidden(false);
        mShareDialog.setMsgHidden(false);
        mShareDialog.setWechatHidden(false);
        mShareDialog.setMomentsHidden(false);
        mShareDialog.setSignMsgHidden(true);
        mShareDialog.setShareInfo(shareInfo);
    }

    /**
     * Shows the dialog at once and also returns it. Type 2 replaces the title and description with
     * the sign_feedback_failed and sign_feedback_in_record strings; any other type keeps the
     * layout's own text.
     */
    static Dialog showFeedbackDialog(Activity context, int type) {
        if (UiHelper.isActivityAlive(context)) {
            return null;
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(context).inflate(R.layout.checkin_dialog_can_not_feedback, null);
        if (2 == type) {
            ((TextView) v.findViewById(R.id.title)).setText(R.string.sign_feedback_failed);
            ((TextView) v.findViewById(R.id.desc)).setText(R.string.sign_feedback_in_record);
        }
        v.findViewById(R.id.btn).setOnClickListener(new CannotFeedbackDismissListener(dialog));
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.775);
        lp.height = (int) (display.getHeight() * 0.528);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        return dialog;
    }

    /**
     * Lists CheckInTips.getExtraTips. Both buttons clear NeedShowSignGroupTips, while a back-key
     * cancel runs neither listener and leaves the setting as it was.
     */
    public static void showAdminTips(Activity activity) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.fag_sign_admin_tips, null);
        v.findViewById(R.id.im_signad_close).setOnClickListener(new AdminTipsCloseListener(dialog));
        v.findViewById(R.id.signdialog_btn_right).setOnClickListener(new AdminTipsManageListener(activity, dialog));

        //设置适配器
        final ListView mainListView = (ListView) v.findViewById(R.id.lv_tips);
        TipListAdapter mainListAdapter = new TipListAdapter(activity, CheckInTips.getExtraTips());
        mainListView.setAdapter(mainListAdapter);

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set, so the height stays at whatever value the window's attributes
        // already held.
        lp.width = (int) (display.getWidth() * 0.775);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Lists CheckInTips.getMainTips. The left button closes the dialog and the right opens the
     * guide page, and both clear NeedShowSignTips; a back-key cancel leaves the setting unchanged.
     */
    public static void showSignTips(Activity activity) {
        if (UiHelper.isActivityAlive(activity)) {
            return;
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        View v = LayoutInflater.from(activity).inflate(R.layout.fag_sign_tips, null);
        v.findViewById(R.id.signdialog_btn_left).setOnClickListener(new SignTipsCloseListener(dialog));
        v.findViewById(R.id.signdialog_btn_right).setOnClickListener(new SignTipsGuideListener(activity, dialog));

        //设置适配器
        final ListView mainListView = (ListView) v.findViewById(R.id.lv_tips);
        TipListAdapter mainListAdapter = new TipListAdapter(activity, CheckInTips.getMainTips());
        mainListView.setAdapter(mainListAdapter);

        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();

        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.775);

        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }
}
