/*
 * Hosts a web page in a JsActivity shell. onCreate reads the URL, title, chat message, group and
 * display options from the launching intent, then either loads the page or, for app id "80009" on
 * a LightAppWebView, hands the inner web view to BuLuo.openCommunity. bindClickListeners wires the
 * bottom back, forward and refresh buttons and the page listener, and updateNavButtons keeps the
 * buttons in step with the web view's history. Share options in the title bar and the long-press
 * menu depend on two things: for groups of type 3 to 8, the first participant's permissions;
 * otherwise, the limit-share flag from ShellPreferences2. A ShareReceiver registered in onCreate
 * and unregistered in onDestroy closes the screen on a "light_app_share" broadcast.
 */
package com.dornemex.xuntong.lightapp.runtime.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.dailog.ShareMsgDialog;
import com.melvenix.android.dailog.ShareOtherDialog;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.ShareInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.view.WaterMarkLayout;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LogUtil;
import com.melvenix.android.util.SessionState;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.xuntong.lightapp.runtime.webview2.LightAppWebView;
import com.dornemex.xuntong.lightapp.runtime.view.viewbase.JsActivity;
import com.maomao.buluosdk.BuLuo;
import com.maomao.buluosdk.OpenUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class NewsWebViewActivity extends JsActivity {

    /**
     * Chat message from the "RecMessageItem" extra; when present, its paramJson decides the
     * watermark flag and its msgId goes into the mark-read request.
     */
    ChatMessage2 recMessage = null;
    /**
     * Group from the "Group" extra; while it is null, the share button is hidden and the
     * long-press menu offers no share items.
     */
    GroupInfo group = null;
    private Activity activity = this;
    /**
     * Page address from the "webviewUrl" extra, or from the intent data path without its first
     * character; both share dialogs use it as the link.
     */
    String url;
    String lastPageUrl;
    private ImageView bottomBackImageView;
    private ImageView bottomAheadImageView;
    private ImageView bottomRefreshImageView;
    private LinearLayout webViewLayout;
    private ProgressBar progressBar;
    public WaterMarkLayout waterMarkLayout;
    private String appId;
    private String backName;
    String titleName;
    /**
     * Starts as "valid" and is switched to "invalid" only in onDestroy.
     */
    String status = "valid";//用于判断回调的有效性
    private String buluoNetworkId;
    /**
     * Taken from the "merge" extra, default false; when there is neither message nor group, true
     * leaves the watermark flag false so the watermark setting applies.
     */
    private boolean mergeMode = false;

    /**
     * Sets the title bar's right button visibility on each onResume. If the group's type is 3 to 8
     * and its first participant has share == 1, the button becomes GONE and the method returns. If
     * the group is null or outside that range and the limit flag is "1", the button also becomes
     * GONE. Otherwise a non-null group whose first participant cannot share makes it INVISIBLE, a
     * null group makes it GONE, and any other case leaves the button as it was.
     */
    private void updateShareButton(GroupInfo group) {
        // 对于群聊天界面,通过权限指定是否显示分享按钮
        // 单聊界面,对方禁止了分享,也不允许分享
        if (this.group != null && this.group.groupType >= 3 && this.group.groupType <= 8) {
            List<PersonDetail> listP = this.group.paticipant;
            if (listP != null && listP.size() > 0) {
                PersonDetail p = listP.get(0);
                if (p.share == 1) {
                    mTitleBar.setRightBtnStatus(View.GONE);
                    return;
                }
            }
        } else {
            if ("1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                mTitleBar.setRightBtnStatus(View.GONE);
                return;
            }
        }

        // Reached only when neither early return fired, so here the button may still stay visible.
        if (group != null) {
            List<PersonDetail> listP = group.paticipant;
            if (listP != null && !listP.isEmpty()) {
                PersonDetail p = listP.get(0);
                if (p != null && !p.isCanShare()) {
                    mTitleBar.setRightBtnStatus(View.INVISIBLE);
                }
            }
        } else {
            mTitleBar.setRightBtnStatus(View.GONE);
        }
    }

    /**
     * Picks light or dark icon sets by whether a title colour was supplied. Color.WHITE equals -1
     * as an int, so a value other than -1 means "titleBgcolor" parsed to a non-white colour; for
     * example, "#FF0000" picks the light back icon and selector_common_btn_more1.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        if (getTitleBgColor() != -1) {
            mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_light, "");
            mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_more1);
        } else {
            mTitleBar.setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, "");
            mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_more);
        }

        Drawable drawableLeft;
        // The close button gets the dark icon on the default white bar and the white icon on any
        // other colour.
        drawableLeft = getResources().getDrawable(getTitleBgColor() == -1 ? R.drawable.selector_nav_btn_close : R.drawable.selector_nav_btn_close_white);
        // setCompoundDrawables draws with the drawable's current bounds, so without this step the
        // icon would have zero size.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight()); //设置drawableLeft大小
        mTitleBar.getBtn_close().setCompoundDrawables(drawableLeft, null, null, null);
        mTitleBar.getBtn_close().setOnClickListener(new BackClickListener(this));

        mTitleBar.setTopRightClickListener(new RetryClickListener(this));
    }

    /**
     * Reads canGoBack and canGoForward once, at call time, so it must be called again after each
     * navigation to keep the icons accurate. Back stays in place and shows a disabled icon that
     * ignores clicks; forward is removed from the layout until forward history exists.
     */
    final void updateNavButtons() {
        if (webView.canGoBack()) {
            bottomBackImageView.setImageResource(R.drawable.selector_common_btn_back);
            bottomBackImageView.setEnabled(true);
        } else {
            bottomBackImageView.setImageResource(R.drawable.common_btn_back_disable);
            bottomBackImageView.setEnabled(false);
        }
        if (webView.canGoForward()) {
            bottomAheadImageView.setImageResource(R.drawable.selector_common_btn_ahead);
            bottomAheadImageView.setVisibility(View.VISIBLE);
        } else {
            bottomAheadImageView.setVisibility(View.GONE);
        }
    }

    /**
     * 分享对话框
     */
    private ShareMsgDialog shareDialog = null;
    /**
     * Created on first use and shared by both showShareOtherDialog overloads; SMS sharing is
     * hidden once, when it is created.
     */
    private ShareOtherDialog mShareOtherDialog = null;

    /**
     * Reuses one ShareMsgDialog, but resets its callback and file info on each call so it shows
     * the current titleName and url.
     */
    private void showShareDialog() {
        if (null == shareDialog) {
            shareDialog = new ShareMsgDialog(this);
        }
        shareDialog.setCallback(new ShareDialogListener(this));
        shareDialog.setFileInfo(titleName, url);
        shareDialog.show();
    }


    /**
     * onCreate calls this after super.onCreate and before initSystemStatusBg and
     * bindClickListeners, which use the views assigned here. onCreate later replaces the watermark
     * visibility set here from AppSettings.isLowBitWaterMark(), once its flag is known.
     */
    private void initView() {
        webViewLayout = (LinearLayout) findViewById(R.id.layout_webview);

        bottomBackImageView = (ImageView) findViewById(R.id.bottom_back_imageview);
        bottomAheadImageView = (ImageView) findViewById(R.id.bottom_ahead_imageview);
        bottomRefreshImageView = (ImageView) findViewById(R.id.bottom_refresh_imageview);
        progressBar = (ProgressBar) findViewById(R.id.webview_progressbar);
        waterMarkLayout = (WaterMarkLayout) findViewById(R.id.webview_watermarkview);

        waterMarkLayout.setWaterMarkUserName(UserPrefs.getPhoneNumber());
        waterMarkLayout.setIsShowWaterMark(AppSettings.isLowBitWaterMark());
        waterMarkLayout.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
    }

    /**
     * Bottom list dialog built the first time the long-press menu opens and reused after that.
     */
    private BottomListDialog listMenuDialog = null;

    /**
     * Builds the long-press items in a fixed order: relay, share to status, share to other, open
     * in browser, then cancel. The same list object goes to MenuItemClickListener along with the
     * message. With a null group, addMenuItem and both later checks add nothing, so the menu holds
     * only Cancel.
     */
    final void showLongClickMenu(final ChatMessage2 recMsg) {
        if (listMenuDialog == null) {
            listMenuDialog = new BottomListDialog(this);
        }
        final ArrayList<String> listItems = new ArrayList<String>();

        // Relay needs a chat message to be present, a relayable message, and a message type other
        // than 14.
        if (recMessage != null && recMsg.ifCanRelay() && recMsg.msgType != 14) {
            addMenuItem(listItems, R.string.LONGCLICK_MENU_RELAY, true);
        }

        // addMenuItem applies the group and limit-flag rules on top of this partner check.
        if (ShellPreferences2.getInstance().getPartnerType() != 1) {//屏蔽伙伴的分享到状态功能
            addMenuItem(listItems, R.string.LONGCLICK_MENU_SHARETOSTATUS, true);
        }

        // For groups of type 3 to 8, the first participant's outside-share permission decides; for
        // other groups, the limit flag must be "0" or "3", and a null group never gets the item.
        if (group != null && group.groupType >= 3 && this.group.groupType <= 8) {
            List<PersonDetail> paticipants = group.paticipant;
            if (paticipants != null && paticipants.size() > 0) {
                PersonDetail person = paticipants.get(0);
                if (person.isCanShareOutside()) {
                    listItems.add(getResources().getString(
                            R.string.LONGCLICK_MENU_SHARETOOTHER));
                }
            }

        } else {
            if ("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) || "3".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                if (group != null) {
                    listItems.add(getResources().getString(
                            R.string.LONGCLICK_MENU_SHARETOOTHER));
                }
            }
        }

        // Open in browser follows the same participant rule but accepts limit flags "0" or "2"
        // instead.
        if (group != null && group.groupType >= 3 && this.group.groupType <= 8) {
            List<PersonDetail> paticipants = group.paticipant;
            if (paticipants != null && paticipants.size() > 0) {
                PersonDetail person = paticipants.get(0);
                if (person.isCanShareOutside()) {
                    listItems.add(getResources().getString(R.string.LONGCLICK_MENU_OUTBROSWER));
                }
            }
        } else {
            if ("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) || "2".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                if (group != null) {
                    listItems.add(getResources().getString(R.string.LONGCLICK_MENU_OUTBROSWER));
                }
            }
        }

        // Cancel is added unconditionally and always comes last.
        listItems.add(getResources().getString(R.string.LONGCLICK_MENU_CANCEL));
        listMenuDialog.showWithTitles(listItems, new MenuItemClickListener(this, listItems, recMsg));
    }

    /**
     * Shares the page itself: titleName serves as both title and content, url is the link, and the
     * icon address is fixed.
     */
    private void showShareOtherDialog() {
        if (null == mShareOtherDialog) {
            mShareOtherDialog = new ShareOtherDialog(this);
            // 屏蔽发短信功能
            mShareOtherDialog.setHideSms(true);
        }
        ShareInfo shareInfo = new ShareInfo();
        shareInfo.shareIconUrl = "http://im.example/images/app/XT-10000.png";
        shareInfo.shareTitle = titleName;
        shareInfo.shareContent = titleName;
        shareInfo.shareUrl = url;
        mShareOtherDialog.loadShareItems(shareInfo);
    }

    /**
     * Without a message, falls back to sharing the page; with one, builds ShareInfo from the
     * message and group, and loads nothing when getMediaMsgFromRecMsg returns null.
     */
    final void showShareOtherDialog(ChatMessage2 recMsg, GroupInfo group) {
        if (recMsg == null) {
            showShareOtherDialog();
        } else {
            if (null == mShareOtherDialog) {
                mShareOtherDialog = new ShareOtherDialog(this);
                // 屏蔽发短信功能
                mShareOtherDialog.setHideSms(true);
            }
            ShareInfo shareInfo = ShareInfo.getMediaMsgFromRecMsg(recMsg, group);
            if (shareInfo != null) {
                mShareOtherDialog.loadShareItems(shareInfo);
            }
        }
    }

    /**
     * Without a message, opens the share dialog for the page; with one, passes it under the
     * "recMsg" key to ActivityNavigator.openStatusNewWithBundle.
     */
    final void openRecMessage(ChatMessage2 recMessage) {
        if (recMessage == null) {
            showShareDialog();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("recMsg", recMessage);
            ActivityNavigator.openStatusNewWithBundle(this, bundle);
        }
    }

    /**
     * Needs initView to have run first, because it dereferences the bottom image views and the web
     * view.
     */
    private void bindClickListeners() {

        bottomBackImageView.setOnClickListener(new GoBackClickListener(this));
        bottomAheadImageView.setOnClickListener(new GoForwardClickListener(this));
        bottomRefreshImageView.setOnClickListener(new ReloadClickListener(this));

        if (ShellPreferences2.getInstance().isX5WebViewEnable()) {
            webView.setPageListener(new X5PageCallback(this));
        } else {
            webView.setPageListener(new SystemPageCallback(this));
        }

        webView.setOnLongClickListener(new LongClickEnabler(this));
    }

    /**
     * Built with this activity at field initialisation, so it exists before onCreate registers it
     * for connectivity changes and "light_app_share".
     */
    private BroadcastReceiver myBroadcastReceiver = new ShareReceiver(this);

    @Override
    public int getWebViewFlags() {
        return R.id.app_detaill_wv;
    }

    @Override
    public int getJsBridgeFlags() {
        return R.id.webview_progressbar;
    }

    @Override
    public int getTitleBarFlags() {
        return R.id.layout_webview;
    }

    /**
     * Returns a colour, not an id: the "prograssBarBgColor" extra parsed by Color.parseColor. If
     * the extra is blank, or unparseable (parseColor throws and the catch swallows it), guide_fc5
     * is used instead; initSystemStatusBg paints the progress fill with the result.
     */
    @Override
    public int getJsTitleFlags() {
        int color = getResources().getColor(R.color.guide_fc5);
        String progressBarBgColor = getIntent().getStringExtra("prograssBarBgColor");
        try {
            if (!StringUtils2.isEmptyOrNullText(progressBarBgColor)) {
                color = Color.parseColor(progressBarBgColor);

            }
        } catch (Exception e) {
        }
        return color;
    }

    @Override
    public int getDefaultFlags() {
        return R.id.bottom_operation_layout;
    }

    /**
     * overridePendingTransition must come right after finish to change this exit animation,
     * including when ShareReceiver triggers the finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Uses the X5 layout only when the X5 engine is enabled and the app id is not "80009".
     */
    @Override
    public int getLayoutId() {
        return ShellPreferences2.getInstance().isX5WebViewEnable() && !"80009".equals(getAppId()) ? R.layout.fag_xtshell_app_detail_x5 : R.layout.fag_xtshell_app_detail;
    }

    /**
     * Parses the "titleBgcolor" extra and returns Color.WHITE (-1) when it is blank or fails to
     * parse; callers compare with -1, so an explicit "#FFFFFF" also counts as the default.
     */
    protected int getTitleBgColor() {
        int color = Color.WHITE;
        String r = getIntent().getStringExtra("titleBgcolor");
        try {
            if (!StringUtil.isNullOrBlank(r)) {
                color = Color.parseColor(r);
            }
        } catch (Exception e) {

        }
        return color;
    }

    /**
     * Only a non-white title colour turns on fitsSystemWindows and tints the title and status bar.
     * The progress layer swap always runs: the layer at index 2 is replaced with a left-anchored
     * horizontal ClipDrawable in the getJsTitleFlags colour. This needs the progress drawable to
     * be a LayerDrawable with at least three layers.
     */
    protected void initSystemStatusBg() {
        if (getTitleBgColor() != -1) {
            // setFitsSystemWindows was added in API level 14, hence the version check.
            if (Build.VERSION.SDK_INT >= 14) {
                webViewLayout.setFitsSystemWindows(true);
            }
            mTitleBar.setTitleBgARGBColorAndStyle(getTitleBgColor(), false, true);
            mTitleBar.setSystemStatusBg(this);
        }
        LayerDrawable layerDrawable = (LayerDrawable) progressBar.getProgressDrawable();
        layerDrawable.setDrawableByLayerId(layerDrawable.getId(2), new ClipDrawable(new ColorDrawable(getJsTitleFlags()), Gravity.LEFT, ClipDrawable.HORIZONTAL));
    }

    /**
     * Drives the page progress bar: 0 to 99 shows it at that value, while 100 or any out-of-range
     * number hides it. For example, 45 shows 45 percent and 100 hides the bar.
     */
    @Override
    public void setTitleBarStyle(int progress) {
        ((ProgressBar) findViewById(R.id.webview_progressbar)).setVisibility(View.VISIBLE);
        if (progress >= 0 && progress < 100) {
            ((ProgressBar) findViewById(R.id.webview_progressbar)).setProgress(progress);
        } else {
            ((ProgressBar) findViewById(R.id.webview_progressbar)).setVisibility(View.GONE);
        }
    }

    boolean longClicked = false;

    /**
     * Adds the string for resId only when sharing is allowed. For groups of type 3 to 8, forwards
     * requires the first participant's inside-share permission; otherwise inside or outside
     * permission is enough. For other groups, forwards needs limit flag "0" or "2"; otherwise any
     * flag except "1" passes. A null group never gets an item.
     */
    public void addMenuItem(List<String> listItems, int resId, boolean forwards) {
        if (group != null && group.groupType >= 3 && this.group.groupType <= 8) {
            if (forwards) {
                List<PersonDetail> paticipants = group.paticipant;
                if (paticipants != null && paticipants.size() > 0) {
                    PersonDetail person = paticipants.get(0);
                    if (person.isCanShareInside()) {
                        listItems.add(getResources().getString(resId));
                    }
                }
            } else {
                List<PersonDetail> paticipants = group.paticipant;
                if (paticipants != null && paticipants.size() > 0) {
                    PersonDetail person = paticipants.get(0);
                    if (person.isCanShareInside() || person.isCanShareOutside()) {
                        listItems.add(getResources().getString(resId));
                    }
                }
            }
        } else {
            if (forwards) {
                if ("0".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag()) || "2".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                    if (group != null) {
                        listItems.add(getResources().getString(resId));
                    }
                }
            } else {
                if (!"1".equals(ShellPreferences2.getInstance().getLimitMobileShareFlag())) {
                    if (group != null) {
                        listItems.add(getResources().getString(resId));
                    }
                }
            }
        }
    }

    /**
     * Ignores page titles whenever the intent supplied a non-blank "titleName", so the title set
     * in onCreate stays.
     */
    @Override
    public void setTitle(String title) {
        if (StringUtils2.isBlank(getIntent().getStringExtra("titleName"))) {
            mTitleBar.setTopTitle(title);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // appId is read before super.onCreate, so getAppId and getLayoutId already return it if
        // the base class calls them during its own creation.
        appId = getIntent().getStringExtra("appId");
        super.onCreate(savedInstanceState);

        this.initActionBar(this);
        // The receiver ignores the connectivity action and acts only on "light_app_share".
        IntentFilter filter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("light_app_share");
        registerReceiver(myBroadcastReceiver, filter);

        // These three calls must run in this order, because the last two use views that initView
        // looks up.
        initView();
        initSystemStatusBg();
        bindClickListeners();

        url = getIntent() == null ? ""
                : (getIntent().getStringExtra("webviewUrl") == null ? ""
                : getIntent().getStringExtra("webviewUrl"));
        // Falls back to the intent data path, dropping its first character: for example, "/news/1"
        // becomes "news/1". Such launches also hide the share button.
        if (url == null || "".equals(url)) {
            if (getIntent().getData() != null) {
                url = getIntent().getData().getPath();
                url = url == null ? "" : url.substring(1, url.length());
                mTitleBar.setRightBtnStatus(View.INVISIBLE);
            }
        }
        LogUtil.debug("webview", "URL:" + url);
        backName = getIntent().getStringExtra("backName");
        titleName = getIntent().getStringExtra("titleName");
        recMessage = (ChatMessage2) getIntent().getSerializableExtra("RecMessageItem");
        group = (GroupInfo) getIntent().getSerializableExtra("Group");
        buluoNetworkId = getIntent().getStringExtra("buluoNetworkId");
        mergeMode = getIntent().getBooleanExtra("merge", false);
        // flag 为 true 时不显示水印,为 false 且有群组时标记消息已读
        boolean flag = false;
        // How flag is set: a message whose paramJson has a non-empty lightAppId gives true, and a
        // message with empty or invalid JSON gives false. With no message, a group that is not a
        // public account gives true and a public account gives false. With neither message nor
        // group, flag is true unless merge mode is on.
        if (recMessage != null) {
            String paramJson = recMessage.paramJson;
            if (!TextUtils.isEmpty(paramJson)) {
                try {
                    JSONObject jsonObject = new JSONObject(paramJson);
                    String lightAppId = jsonObject.optString("lightAppId");
                    if (!TextUtils.isEmpty(lightAppId)) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    flag = false;
                }
            } else {
                flag = false;
            }
        } else if (group != null) {
            flag = group.isPublicAccount() ? false : true;
        } else if (group == null && !mergeMode) {
            flag = true;
        }

        // Marks read only when flag is false and the group has a publicId or at least one
        // participant. publicId takes precedence over the first participant's id, and a missing
        // message sends a null msgId.
        if (group != null && !flag && (!TextUtils.isEmpty(group.publicId) || (group.paticipant != null && !group.paticipant.isEmpty()))) {
            String groupId;
            if (!TextUtils.isEmpty(group.publicId)) {
                groupId = group.publicId;
            } else {
                groupId = group.paticipant.get(0).id;
            }
            String recMsgId = recMessage == null ? null : recMessage.msgId;
            FormPostRequest req = ApiRequests.markPubMsgRead(groupId, recMsgId);
            NetworkManager.getInstance().getLimitedEngine().submit(req, activity, new NewsGroupCallback(this));
        }

        // A true flag hides the watermark; otherwise the low-bit watermark setting decides,
        // replacing the value initView applied.
        if (flag) {
            waterMarkLayout.setIsShowWaterMark(false);
        } else if (AppSettings.isLowBitWaterMark()) {
            waterMarkLayout.setIsShowWaterMark(true);
        } else {
            waterMarkLayout.setIsShowWaterMark(false);
        }

        // Once a non-blank intent title is set here, setTitle refuses page titles for the rest of
        // the screen's life.
        if (!StringUtil.isBlank(titleName)) {
            mTitleBar.setTopTitle(titleName);
        }

        // For app id "80009" on a LightAppWebView, the inner web view goes to BuLuo.openCommunity
        // instead of loading url. The open user id is open_eid and oId joined by an underscore:
        // for example, "e1" and "o2" give "e1_o2".
        if (webView instanceof LightAppWebView && "80009".equals(appId)) {
            final OpenUser openUser = new OpenUser();
            openUser.setId(CurrentUser.get().open_eid + "_" + CurrentUser.get().oId);
            openUser.setNetworkId(buluoNetworkId);
            BuLuo.openCommunity(this, ((LightAppWebView) webView).getWebView(), openUser, new AccessFailListener(this), new ProgressListener(this));
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Mirrors onCreate: logs out of BuLuo under the same condition, unregisters the receiver,
     * marks status "invalid" and clears the session account.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView instanceof LightAppWebView && "80009".equals(appId)) {
            BuLuo.userLogout(this);
        }
        unregisterReceiver(myBroadcastReceiver);
        status = "invalid";
        SessionState.getInstance().setAccount(null);
    }

    /**
     * Share button visibility is recomputed on each resume rather than once, reading the current
     * limit-share preference every time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateShareButton(group);
    }


}
