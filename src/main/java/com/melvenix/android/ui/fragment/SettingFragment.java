/*
 * Shows and edits the signed-in user's own settings: avatar, name, department, company, bound
 * phone and email, birthday, extra contact rows and the follow, friend, status, topic and
 * favourite counts. onCreate binds the views and fills them from CurrentUser and UserPrefs. It
 * then starts a profile request and a background contact load, wires click handling, and finally
 * acts on a deep link in the launching intent; onResume refreshes the avatar and draft count each
 * time. An avatar change passes through onActivityResult: gallery pick (request 0) or camera
 * capture (request 1), then a crop into the shared file field (request 2), then upload. Contact
 * rows are inflated views that carry their ContactItem2 as the view tag, so edit-mode toggling and
 * collectContacts read their data straight from the three containers.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.dao.LoginDao;
import com.melvenix.android.dao.StatusDraftDao;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MobileBindInputActivity;
import com.melvenix.android.ui.activity.MobileBindReplacePhoneActivity;
import com.melvenix.android.ui.activity.StatusDraftActivity;
import com.melvenix.android.ui.activity.StatusNewActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeepLinkHandler;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.MoveOrgRequest;
import com.dornemex.eas.eclite.message.openaccess.MoveOrgResponse;
import com.dornemex.eas.eclite.model.ContactItem2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonInfo;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.invites.DepartmentSelectActivity;
import com.dornemex.eas.eclite.ui.util.ToastUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */
public class SettingFragment extends SwipeBackActivity implements
        OnClickListener {

    /**
     * Values sent as the "position" extra to MyInfoFragment by openCountPage, one per counted
     * list; onClick passes the constant that matches the tapped row.
     */
    private final int followType = 0, friendType = 1, statusType = 2,
            topicType = 3, favouriteType = 4;
    ImageView portraitView;
    TextView usernameText;
    TextView departmentText;
    TextView companyText;
    TextView mobile1Text;
    TextView mobile2Text;
    TextView emailText;
    TextView birthdayText;
    /**
     * Name checked by checkNameAndSubmit and sent by submitName. showNameDialog seeds it from the
     * trimmed text of usernameText. It starts as an empty string, so indexOf and the length checks
     * never meet null.
     */
    protected String userName = "";
    LinearLayout profileLayout, userLayout, phoneSettingLayout;
    LinearLayout statusLayout, followLayout, friendLayout, draftLayout, favouriteLayout;
    private TextView draftTipText;
    LinearLayout topicLayout;
    private View departmentLayout;
    private TextView statusCountText, followCountText, friendCountText, favouriteCountText,
            topicCountText;
    private LinearLayout addPhoneLayout, addEmailLayout, addOtherLayout;
    LinearLayout phoneContainer, emailContainer, otherContainer;
    private View emailDivider, otherDivider;
    private LinearLayout mobile1Layout, mobile2Layout, emailBindLayout, birthdayLayout;
    private ImageView mobile1Arrow, mobile2Arrow, emailArrow, birthdayArrow;
    /**
     * Source of the counts that onClick passes to openCountPage; while it is null, each of those
     * rows passes a count of 0.
     */
    UserInfo userInfo;
    /**
     * Created lazily by cacheUserAvatar on its first call and reused afterwards.
     */
    private LoginDao avatarDao;
    private StatusDraftDao draftDao;
    private TextView jobPostText;

    /**
     * Number of drafts counted by refreshProfile; onClick opens the draft list only while this is
     * zero or more.
     */
    private int draftCount = 0;

    /**
     * Session singleton whose company code "1" leaves the bound-mobile row without a click
     * listener (initEvent) and hides its arrow (refreshCounts).
     */
    private ShellSession shellConfig = ShellSession.getInstance();
    private ImageView bindMobileArrow;
    private View bindMobileLayout;
    private View bindEmailLayout;
    private TextView bindMobileText;
    private TextView bindEmailText;
    private ImageView bindEmailArrow;
    private ImageView departmentArrow;
    private ImageView usernameArrow;

    private LinearLayout weiboContentLayout;
    private TextView weiboRelativeText;

    /**
     * Starting values for the birthday picker, taken from the shown birthday or today. month is
     * zero-based, as Calendar.MONTH returns it, so January is 0.
     */
    private int year;
    private int month;
    private int dayOfMonth;

    /**
     * Image Uri returned by the gallery pick (request 0), used as the crop source.
     */
    private Uri uri = null;
    /**
     * Target file shared by every avatar step: createFilePhoto sets it, the camera or crop writes
     * into it, and uploadPendingAvatar sends it. Each step reassigns it, so nothing else may
     * change it between startActivityForResult and the matching result.
     */
    File file;
    Map<String, List<ContactItem2>> contactsByType = null;
    /**
     * Row whose tv_key label is overwritten with extra_contact_tag when request 4 returns; while
     * it is null, that result changes nothing.
     */
    View contactItemView;

    boolean needRefresh = false;
    /**
     * Set to true by readContactItem when an email or phone row fails its pattern. After a
     * rejected row, collectContacts checks this flag to tell an invalid value (return null) apart
     * from a blank one (skip the row).
     */
    boolean hasInvalidInput = false;
    boolean isFinish = false;

    /**
     * Single EditText used as the body of nameDialog. It is created once in initViews, so the
     * dialog cached by showNameDialog always shows this same view.
     */
    EditText mEditText;
    /**
     * Progress dialog shown by submitName and uploadAvatarFile; each of those calls replaces the
     * reference with a new dialog.
     */
    ProgressDialog mProgressDialog = null;

    /**
     * Built on the first showNameDialog call and reused on later calls.
     */
    AlertDialog nameDialog;

    public static List<String> pendingNames;

    /**
     * Records the user's avatar url against their id through LoginDao, creating the DAO on the
     * first call.
     */
    final void cacheUserAvatar(UserInfo userInfo) {
        if (avatarDao == null) {
            avatarDao = new LoginDao();
        }
        avatarDao.updateProfile(userInfo.id, userInfo.profileImageUrl);
    }

    /**
     * Writes the five counts into their labels and shows 0 for any value that is not positive: -1
     * displays as 0, and 7 as 7. The follow label shows friendsCount and the friend label shows
     * followersCount, the same pairing that saveUserCounts uses when it stores them.
     */
    final void showUserCounts(final UserInfo userInfo) {
        followCountText.setText(""
                + (userInfo.getFriendsCount() > 0 ? userInfo.getFriendsCount()
                        : 0));
        friendCountText.setText(""
                + (userInfo.getFollowersCount() > 0 ? userInfo
                        .getFollowersCount() : 0));
        statusCountText.setText(""
                + (userInfo.getStatusesCount() > 0 ? userInfo
                        .getStatusesCount() : 0));
        topicCountText.setText(""
                + (userInfo.getTopicCount() > 0 ? userInfo.getTopicCount() : 0));
        favouriteCountText
                .setText(""
                        + (userInfo.getFavouritesCount() > 0 ? userInfo
                                .getFavouritesCount() : 0));
    }

    /**
     * Opens MyInfoFragment on the list chosen by type, but only after the login permission check
     * passes; that check may prompt the user and returns false to stop here. The count argument
     * only gates the launch: a negative value opens nothing.
     */
    private void openCountPage(int type, int count) {
        if (!LoginFlowUtil.getInstance().checkPermissionOrPrompt(this, true)) return;

        if (count >= 0) {
            Intent intent = new Intent();
            intent.setClass(this, MyInfoFragment.class);
            intent.putExtra("position", type);
            intent.putExtra("count", favouriteCountText.getText().toString());
            startActivity(intent);
        }
    }

    /**
     * Rebuilds the container for type code "E", "P" or "O": it removes all rows, then adds one row
     * for each contact whose value is not empty. With any other code nothing is cleared, and
     * addContactView attaches the inflated row to no container. A null or empty list leaves the
     * container cleared.
     */
    final void showContacts(List<ContactItem2> contacts, String type) {
        if (type.equals("E")) {
            emailContainer.removeAllViews();
        } else if (type.equals("P")) {
            phoneContainer.removeAllViews();
        } else if (type.equals("O")) {
            otherContainer.removeAllViews();
        }

        if (contacts != null && !contacts.isEmpty()) {
            for (ContactItem2 item : contacts) {
                if (!TextUtils.isEmpty(item.value)) {
                    addContactView(type, item);
                }
            }

            // After the rows are added, the divider line of the last row in otherContainer is
            // hidden, so that list has no trailing line. With no rows there, nothing changes.
            LinearLayout vg = otherContainer;
            int count = vg.getChildCount();
            if (count > 0) {
                View lastChild = vg.getChildAt(count - 1);
                ImageView line = (ImageView) lastChild
                        .findViewById(R.id.setting_line);
                line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a deep-link Uri in the launching intent. The func value from DeepLinkHandler opens
     * the avatar menu, the department picker, mobile binding or the name dialog. The department
     * link is ignored when the invitation value is "2", the same case in which
     * applyPartnerRestrictions disables that row. A null intent, missing data or an unknown func
     * does nothing.
     */
    private void handleSettingIntent( Intent intent ) {
        if (intent == null ) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String func = DeepLinkHandler.getFunc(uri);
        if ("avatar".equals(func)) {
            showAvatarMenu();
        }
        else if ("dept".equals(func)) {
            if (!"2".equals(ShellPreferences2.getInstance().getInvitation())) {
                selectDepartment();
            }
        }
        else if ("phone".equals(func)) {
            bindMobile();
        }
        else if ("username".equals(func)) {
            editUsername();
        }
    }

    /**
     * Looks up every view once. It must run after setContentView(R.layout.setting) and before any
     * method that touches these fields; onCreate keeps that order.
     */
    private void initViews() {
        followLayout = (LinearLayout) findViewById(R.id.layout_follow);
        friendLayout = (LinearLayout) findViewById(R.id.layout_friend);
        topicLayout = (LinearLayout) findViewById(R.id.layout_topic);
        favouriteLayout = (LinearLayout) findViewById(R.id.layout_favourite);
        statusLayout = (LinearLayout) findViewById(R.id.layout_status);
        draftLayout = (LinearLayout) findViewById(R.id.layout_draft);
        profileLayout = (LinearLayout) findViewById(R.id.layout_update_profile);
        userLayout = (LinearLayout) findViewById(R.id.layout_user);
        phoneSettingLayout = (LinearLayout) findViewById(R.id.ll_setting_phone);    //绑定了手机号码的容器
        // bindEmailLayout and emailBindLayout below use the same id, as do bindEmailText and
        // emailText, and bindEmailArrow and emailArrow, so each pair names one view twice.
        bindMobileLayout = findViewById(R.id.layout_bind_mobile);
        bindEmailLayout = findViewById(R.id.layout_bind_email);
        departmentLayout = findViewById(R.id.layout_set_department);


        //手机号、邮箱与生日条目
        mobile1Layout = (LinearLayout) findViewById(R.id.layout_bind_mobile1);
        mobile2Layout = (LinearLayout) findViewById(R.id.layout_bind_mobile2);
        emailBindLayout = (LinearLayout) findViewById(R.id.layout_bind_email);
        birthdayLayout = (LinearLayout) findViewById(R.id.layout_birthday);
        mobile1Text = (TextView) findViewById(R.id.tv_bind_mobile1);
        mobile2Text = (TextView) findViewById(R.id.tv_bind_mobile2);
        emailText = (TextView) findViewById(R.id.tv_bind_email);
        birthdayText = (TextView) findViewById(R.id.tv_birthday);

        bindMobileText = (TextView) findViewById(R.id.tv_bind_mobile);
        bindEmailText = (TextView) findViewById(R.id.tv_bind_email);
        departmentText = (TextView) findViewById(R.id.tv_department);
        companyText = (TextView) findViewById(R.id.tv_company);
        bindEmailArrow = (ImageView) findViewById(R.id.iv_bind_email_right);
        bindMobileArrow = (ImageView) findViewById(R.id.iv_bind_mobile_right);
        usernameArrow = (ImageView) findViewById(R.id.iv_username_right);
        departmentArrow = (ImageView) findViewById(R.id.iv_department_right);


        weiboRelativeText = (TextView) findViewById(R.id.tv_weibo_relative);
        weiboContentLayout = (LinearLayout) findViewById(R.id.lv_weibo_content);


        followCountText = (TextView) findViewById(R.id.tv_follow_count);
        friendCountText = (TextView) findViewById(R.id.tv_friend_count);
        statusCountText = (TextView) findViewById(R.id.tv_status_count);
        draftTipText = (TextView) findViewById(R.id.tv_tips_draft);
        draftCountText = (TextView) findViewById(R.id.tv_draft_count);
        topicCountText = (TextView) findViewById(R.id.tv_topic_count);
        favouriteCountText = (TextView) findViewById(R.id.tv_favourite_count);

        usernameText = (TextView) findViewById(R.id.tv_username1);

        //partnerType==1 时不显示微博相关信息
        if (ShellPreferences2.getInstance().getPartnerType() == 1) {
            weiboRelativeText.setVisibility(View.GONE);
            weiboContentLayout.setVisibility(View.GONE);
        }

        // Created here rather than in showNameDialog, so the cached nameDialog and this field
        // always share the same EditText.
        mEditText = new EditText(this);

        jobPostText = (TextView) findViewById(R.id.tv_jobpost);
        portraitView = (ImageView) findViewById(R.id.user_portrait_iv);



        //  编辑模式 - 添加联系方式按钮区域
        phoneContainer = (LinearLayout) findViewById(R.id.ll_setting_phone);    //编辑模式下动态添加的已绑定的手机号
        emailContainer = (LinearLayout) findViewById(R.id.ll_setting_email);     //编辑模式下动态添加的已绑定的邮箱信息
        otherContainer = (LinearLayout) findViewById(R.id.ll_setting_other);     //编辑模式下动态添加的已绑定的其他联系信息
        addPhoneLayout = (LinearLayout) findViewById(R.id.layout_add_phone);
        addEmailLayout = (LinearLayout) findViewById(R.id.layout_add_email);
        addOtherLayout = (LinearLayout) findViewById(R.id.layout_add_other);
        emailDivider = findViewById(R.id.view_email);
        otherDivider = findViewById(R.id.view_other);

        mobile1Arrow = (ImageView) findViewById(R.id.iv_bind_mobile_right1);
        mobile2Arrow = (ImageView) findViewById(R.id.iv_bind_mobile_right2);
        emailArrow = (ImageView) findViewById(R.id.iv_bind_email_right);
        birthdayArrow = (ImageView) findViewById(R.id.iv_bind_birthday);
    }

    /**
     * Registers this activity as the click handler for the rows, and onClick dispatches on the
     * view id. A row that gets no listener here never reaches onClick. That is how integration
     * mode and company code "1" make the bind rows inert.
     */
    private void initEvent() {
        followLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);

        userLayout.setOnClickListener(this);
        departmentLayout.setOnClickListener(this);
        profileLayout.setOnClickListener(this);
        draftLayout.setOnClickListener(this);
        addPhoneLayout.setOnClickListener(this);
        addEmailLayout.setOnClickListener(this);
        addOtherLayout.setOnClickListener(this);

        //如果是集成模式，隐藏箭头且条目不响应点击
        if (ShellPreferences2.getInstance().getIsIntergrationMode().equals("1")) {
            bindMobileArrow.setVisibility(View.GONE);
            mobile1Arrow.setVisibility(View.GONE);
            mobile2Arrow.setVisibility(View.GONE);
            emailArrow.setVisibility(View.GONE);
            birthdayArrow.setVisibility(View.GONE);
        } else {
            // Company code "1" leaves the bound-mobile row without a listener; refreshCounts also
            // hides its arrow in that case.
            if (!shellConfig.getCompanyCode().equals("1")) {
                bindMobileLayout.setOnClickListener(this);
            }
            mobile1Layout.setOnClickListener(this);
            mobile2Layout.setOnClickListener(this);
            emailBindLayout.setOnClickListener(this);
            birthdayLayout.setOnClickListener(this);
        }
        // For a team account (see isTeamAccount), the company, phone and contact sections are
        // hidden, together with the title bar's right button.
        if (isTeamAccount()) {
            findViewById(R.id.tv_company_info).setVisibility(View.GONE);
            findViewById(R.id.ll_company_info).setVisibility(View.GONE);
            findViewById(R.id.tv_phone_area).setVisibility(View.GONE);
            findViewById(R.id.ll_contact_info).setVisibility(View.GONE);
            mTitleBar.setRightBtnStatus(View.GONE);
        }
    }

    /**
     * Returns true when a master account is saved and its "id" differs from CurrentUser's id. For
     * example, saved id "a1" with current id "b2" gives true, while equal ids give false. Blank
     * saved JSON or a parse error gives false.
     */
    private boolean isTeamAccount() {
        boolean isTeamAccount = false;
        String json = ShellPreferences.getInstance().getSaveMasterAccount();
        if (!StringUtils2.isBlank(json)) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String personid = jsonObject.optString("id");
                if (!CurrentUser.get().id.equals(personid)) {
                    isTeamAccount = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isTeamAccount;
    }

    /**
     * Sets the screen title and an edit-labelled right button; its clicks go to
     * EditToggleClickListener, which is given this activity.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.private_setting));

        mTitleBar.setRightBtnText(getResources().getString(R.string.edition));
        mTitleBar.setTopRightClickListener(new EditToggleClickListener(this));

    }

    /**
     * Shows a progress dialog that a touch outside cannot dismiss, then posts a profile update on
     * the limited network engine. The update carries the userName field as the name and four empty
     * fields. NameUpdateCallback receives the reply.
     */
    public void submitName(final String name) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(
                R.string.commiting_user_info_wait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();

        FormPostRequest request = ApiRequests.updateProfile(userName, "", "", "",
                "");
        NetworkManager.getInstance().getLimitedEngine().execute(request, this, new NameUpdateCallback(this));
    }

    /**
     * Measures a name in the units used by the 2 to 10 limit in checkNameAndSubmit. A character
     * that takes two bytes in GBK counts 1, and two single-byte characters together count 1. The
     * name is trimmed first. Examples: a two-ideograph name is 2 units, and "abcd" is 2 units.
     */
    protected int getNameLength(String name) {
        boolean mostOfEn = false;
        int nameLen = 0;
        if (name != null) {
            name = name.trim();
            try {
                // Each two-byte GBK character adds one byte beyond its single char, so belowCnt
                // counts those characters and aboveCnt counts the single-byte ones.
                int belowCnt = name.getBytes("GBK").length - name.length();
                int aboveCnt = name.length() - belowCnt;
                if (aboveCnt > 0) {
                    // Integer division rounds an odd leftover down; mostOfEn remembers that one
                    // was dropped.
                    nameLen += aboveCnt / 2;
                    mostOfEn = aboveCnt % 2 == 1;
                }
                nameLen += belowCnt;
                // A name at exactly 10 units with an odd single-byte count is raised to 21, so the
                // 10-unit limit rejects it. For example, 21 ASCII letters give 21 / 2 = 10 units
                // with an odd count and become 21, which is too long, while 20 letters give 10 and
                // pass.
                if (nameLen == 10 && mostOfEn) {
                    nameLen = 21;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // A null name or an encoding error returns 0, which checkNameAndSubmit reports as too
        // short.
        return nameLen;
    }

    /**
     * Sets file to a JPEG in FileUtil.imageDir named from the current time plus a suffix from _0
     * to _99, taking the first name not on disk. Two calls within the same second therefore get
     * different suffixes once the earlier file exists. If all 100 names exist, file is left on the
     * _99 name.
     */
    public void createFilePhoto() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat formatter = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        for (int i = 0; i < 100; i++) {
            String appendix = "_" + i;
            String fileName = formatter.format(date);
            file = new File(FileUtil.imageDir, fileName + appendix + ".jpg");
            if (!file.exists()) {
                break;
            }
        }
    }

    /**
     * Picks a fresh target and starts capture with request 1, so the photo lands in file before
     * the crop step reads it.
     */
    final void takePhoto() {
        createFilePhoto();
        StatusNewActivity.startCaptureForResult(this, 1, file);
    }

    /**
     * Routes each result by request code. Any result other than RESULT_OK is dropped before the
     * codes are examined.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Gallery pick: a new target file is created and the picked Uri is cropped into it, with
        // the crop returning as request 2. Exceptions, such as those from a null data intent, are
        // swallowed.
        if (requestCode == 0) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    createFilePhoto();
                    uri = data.getData();
                    startActivityForResult(CommonUtils.createCropIntent(getApplicationContext(),
                            file, uri, false), 2);
                }
            } catch (Exception e) {
                // 异常时不做处理
            }

        } else {
            try {
                if (requestCode == 1) {
                    if (resultCode == Activity.RESULT_OK) {
                        // The capture is first turned upright, then moved aside to a .tmp name
                        // that becomes the crop source. createFilePhoto then picks the crop
                        // output; because the capture's own name is now free, the output may reuse
                        // it.
                        rotateImageIfNeeded(file);
                        File tmp;
                        String name = file.getAbsolutePath();
                        tmp = new File(name + ".tmp");
                        file.renameTo(tmp);
                        createFilePhoto();
                        startActivityForResult(CommonUtils.createCropIntent(getApplicationContext(), file, Uri.fromFile(tmp), true), 2);

                    }
                } else if (requestCode == 2) {
                    // The crop wrote into file, so it is uploaded.
                    if (resultCode == Activity.RESULT_OK && file != null) {
                        uploadPendingAvatar();
                    }
                } else if (108 == requestCode) {
                    // Both mobile bind screens opened by bindMobile return the new number under
                    // MobileBindPhoneNumber.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String stringExtra = data
                                .getStringExtra("MobileBindPhoneNumber");
                        bindMobileText.setText(stringExtra);
                    }
                } else if (402 == requestCode) {
                    // After an email bind result, the row shows the account, is disabled and hides
                    // its arrow, so it cannot be opened again on this screen.
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String stringExtra = data
                                .getStringExtra("EmailBindAccount");
                        bindEmailLayout.setEnabled(false);
                        bindEmailText.setText(stringExtra);
                        bindEmailArrow.setVisibility(View.INVISIBLE);
                    }
                } else if (3 == requestCode) {
                    // Department picker result. A MoveOrgRequest is sent with the current open id,
                    // the open eid, a random 16-character nonce and the chosen name.
                    // DepartmentUpdateCallback receives the name and id to use once the reply
                    // arrives. A null data intent throws here, and the outer catch swallows it.
                    final String department_names = data.getStringExtra("department_name");
                    final String department_name = data.getStringExtra("department_name");
                    final String department_id = data.getStringExtra("department_id");
                    final MoveOrgRequest request = new MoveOrgRequest();
                    request.setOpenId(CurrentUser.get().oId);

                    final String nonce = CommonUtils.randomAlphanumeric(16);
                    request.eid = CurrentUser.get().open_eid;
                    request.nonce = nonce;
                    request.longName = department_names;
                    MoveOrgResponse result = new MoveOrgResponse();
                    RequestHelper.sendWithErrorDialog(this, request, result, new DepartmentUpdateCallback(this, department_name, department_id));
                } else if (4 == requestCode) {
                    if (data != null) {
                        // Label chosen for a contact row. It is written into contactItemView's
                        // tv_key, which readContactItem later reads back as the item's name.
                        final String tag = data.getStringExtra("extra_contact_tag");
                        if (!TextUtils.isEmpty(tag) && contactItemView != null) {
                            TextView tagTv = (TextView) contactItemView.findViewById(R.id.tv_key);
                            tagTv.setText(tag);
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                // 异常时不做处理
            }
        }
    }


    /**
     * Both patterns are compiled on their first use in readContactItem and reused afterwards.
     */
    Pattern phonePattern;
    Pattern emailPattern;

    /**
     * Reads one contact row back into the ContactItem2 stored as its tag, creating one if the row
     * is new. A blank value returns null so the row is dropped. An invalid email or phone also
     * returns null, sets hasInvalidInput and focuses the field.
     */
    private ContactItem2 readContactItem(View v, String type) {
        ContactItem2 item = (ContactItem2) v.getTag();
        EditText editText = (EditText) v.findViewById(R.id.et_value);
        TextView tagTextView = (TextView) v.findViewById(R.id.tv_key);
        TextView valueTextView = (TextView) v.findViewById(R.id.tv_value);
        String tag = tagTextView.getText().toString();
        String value = editText.getText().toString();
        if (value != null) {
            value = value.trim();
        }
        if (!TextUtils.isEmpty(value)) {
            if (item == null) {
                item = new ContactItem2();
                item.type = type;
            }
            item.value = value;
            item.name = tag;
            valueTextView.setText(value);
            //校验邮箱和手机号的输入
            if (TextUtils.isEmpty(item.publicid) && !"O".equals(type)) {
                if ("E".equals(type)) {
                    if (emailPattern == null) {
                        emailPattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
                    }
                    Matcher matcher = emailPattern.matcher(value);
                    boolean matched = matcher.matches();
                    if (!matched) {
                        ToastUtil.showLongToast(this, getResources().getString(R.string.input_right_email));
                        hasInvalidInput = true;
                        editText.requestFocus();
                        item = null;
                    }
                } else if ("P".equals(type)) {
                    if (phonePattern == null) {
                        phonePattern = Pattern.compile("\\d+");
                    }
                    Matcher matcher = phonePattern.matcher(value);
                    boolean matched = matcher.matches();
                    if (!matched) {
                        ToastUtil.showLongToast(this, getResources().getString(R.string.input_right_mobilphone));
                        hasInvalidInput = true;
                        editText.requestFocus();
                        item = null;
                    }

                }
            }
        } else {
            // A blank value returns null without setting hasInvalidInput, so collectContacts drops
            // the row instead of aborting.
            item = null;
        }
        return item;
    }

    /**
     * 收集邮箱、手机和其他联系方式，存在非法输入时返回 null
     */
    final List<ContactItem2> collectContacts() {
        List<ContactItem2> result = new ArrayList<>();
        ContactItem2 item = null;
        for (int i = 0, size = emailContainer.getChildCount(); i < size; i++) {
            View v = emailContainer.getChildAt(i);
            if (v != null) {
                item = readContactItem(v, "E");
            }
            if (item != null) {
                result.add(item);
            } else if (hasInvalidInput) {
                return null;
            }
        }
        for (int i = 0, size = phoneContainer.getChildCount(); i < size; i++) {
            View v = phoneContainer.getChildAt(i);
            if (v != null) {
                item = readContactItem(v, "P");
            }
            if (item != null) {
                result.add(item);
            } else if (hasInvalidInput) {
                return null;
            }
        }
        for (int i = 0, size = otherContainer.getChildCount(); i < size; i++) {
            View v = otherContainer.getChildAt(i);
            if (v != null) {
                item = readContactItem(v, "O");
            }
            if (item != null) {
                result.add(item);
            } else if (hasInvalidInput) {
                return null;
            }
        }
        return result;
    }

    /**
     * Copies each non-empty field of p into CurrentUser and keeps the existing value for each
     * empty one, then hands the object to CurrentUser.put. When eName is present,
     * ContactInfoUpdater is posted through runOnUiThread, so this method can be called from a
     * network callback thread. A null p does nothing.
     */
    final void applyUserUpdate(PersonInfo p) {
        if (p != null) {
            if (!TextUtils.isEmpty(p.department)) {
                CurrentUser.get().department = p.department;
            }
            if (!TextUtils.isEmpty(p.jobTitle)) {
                CurrentUser.get().jobTitle = p.jobTitle;
            }
            if (!TextUtils.isEmpty(p.name)) {
                CurrentUser.get().name = p.name;
            }
            if (!TextUtils.isEmpty(p.photoUrl)) {
                CurrentUser.get().photoUrl = p.photoUrl;
            }
            if (!TextUtils.isEmpty(p.eName)) {
                runOnUiThread(new ContactInfoUpdater(this, p));
            }
            CurrentUser.put(CurrentUser.get());
        }
    }

    /**
     * Inflates one contact row, fills it, attaches its listeners and appends it to the container
     * for the type. A null contact gives a blank editable row: edit field, delete icon and divider
     * are shown, the label is blue, and a default label string is chosen by type ("O", "E",
     * anything else).
     */
    private void addContactView(String type, ContactItem2 contact) {
        View v = LayoutInflater.from(this).inflate(R.layout.setting_mycontact_item, null, false);
        TextView tagTextView = (TextView) v.findViewById(R.id.tv_key);
        TextView valueTextView = (TextView) v.findViewById(R.id.tv_value);
        EditText editText = (EditText) v.findViewById(R.id.et_value);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_delete);
        View tvDivider = v.findViewById(R.id.tv_divider);
        if (contact == null) {
            contact = new ContactItem2();
            contact.type = type;
            if ("O".equals(type)) {
                tagTextView.setText(getResources().getString(
                        R.string.contact_tag_wechat));
            } else if ("E".equals(type)) {
                tagTextView.setText(getResources().getString(
                        R.string.contact_tag_gzyj));

            } else {
                tagTextView.setText(getResources().getString(
                        R.string.contact_tag_cysj));
            }


            editText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            tvDivider.setVisibility(View.VISIBLE);

            tagTextView.setTextColor(getResources().getColor(
                    R.color.mobile_blue));
        } else {
            // An existing contact starts in display mode: its value fills both the text and the
            // edit field, and its label is black.
            tagTextView.setText(contact.name);
            valueTextView.setText(contact.value);
            editText.setText(contact.value);
            tagTextView.setTextColor(getResources().getColor(R.color.black));
        }

        // The input type follows the type code: plain text for "O", a fixed variation constant for
        // "E", and a phone keypad for "P" or any other code.
        if ("O".equals(type)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else if ("E".equals(type)) {
            editText.setInputType(0x000000F0);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        imageView.setOnClickListener(new RemoveViewClickListener(this, type, v));
        // A contact with a publicid keeps a fixed label; only a contact without one gets the
        // label-picker listener.
        if (TextUtils.isEmpty(contact.publicid)) {
            tagTextView.setOnClickListener(new ContactLabelClickListener(this, v, tagTextView, type));
        }
        // The ContactItem2 is stored as the view tag. readContactItem and setItemEditable read it
        // back from the row.
        v.setTag(contact);
        if (type.equals("E")) {
            emailContainer.addView(v);
        } else if (type.equals("P")) {
            phoneContainer.addView(v);
        } else if (type.equals("O")) {
            otherContainer.addView(v);
        }
    }

    /**
     * Used by the three add buttons to append a blank row of the given type.
     */
    private void addContactRow(String type) {
        addContactView(type, null);
    }

    /**
     * Shows or hides the edit controls of one row. In edit mode, the delete icon, divider and blue
     * label appear only for items without a publicid, and the edit field stays hidden when the
     * permission is "R" in any case. Leaving edit mode hides the field, icon and divider and turns
     * the label black.
     */
    private void setItemEditable(View v, boolean editable) {
        ContactItem2 item = (ContactItem2) v.getTag();
        EditText editText = (EditText) v.findViewById(R.id.et_value);
        ImageView imageView = (ImageView) v.findViewById(R.id.iv_delete);
        ImageView line = (ImageView) v.findViewById(R.id.setting_line);
        View tvDivider = v.findViewById(R.id.tv_divider);
        TextView tagTextView = (TextView) v.findViewById(R.id.tv_key);
        if (editable) {
            if ((item != null && TextUtils.isEmpty(item.publicid))) {
                tvDivider.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                tagTextView.setTextColor(getResources().getColor(R.color.mobile_blue));
            }
            if (item != null && "R".equalsIgnoreCase(item.permission)) {
                editText.setVisibility(View.GONE);
            } else {
                editText.setVisibility(View.VISIBLE);
            }
        } else {
            editText.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            tvDivider.setVisibility(View.GONE);
            tagTextView.setTextColor(getResources().getColor(R.color.black));
        }

    }

    /**
     * Applies edit mode to every row in the three containers, then shows or hides the three add
     * buttons and both dividers together.
     */
    final void setEditMode(boolean editable) {
        int addContainerVisibility = editable ? View.VISIBLE : View.GONE;
        int line1Visibility = editable ? View.VISIBLE : View.GONE;
        int line2Visibility = editable ? View.VISIBLE : View.GONE;

        for (int i = 0, size = emailContainer.getChildCount(); i < size; i++) {
            View v = emailContainer.getChildAt(i);
            setItemEditable(v, editable);
        }
        for (int i = 0, size = phoneContainer.getChildCount(); i < size; i++) {
            View v = phoneContainer.getChildAt(i);
            setItemEditable(v, editable);
        }
        for (int i = 0, size = otherContainer.getChildCount(); i < size; i++) {
            View v = otherContainer.getChildAt(i);
            setItemEditable(v, editable);
        }
        addEmailLayout.setVisibility(addContainerVisibility);
        addOtherLayout.setVisibility(addContainerVisibility);
        addPhoneLayout.setVisibility(addContainerVisibility);

        otherDivider.setVisibility(line1Visibility);
        emailDivider.setVisibility(line2Visibility);
    }

    /**
     * Moves pendingAvatar into FileUtil.imageDir under the name returned by
     * FileUtil.hashFileName(destName).
     */
    final void saveAvatarAs(String destName, File pendingAvatar) {
        destName = FileUtil.hashFileName(destName);
        pendingAvatar.renameTo(new File(FileUtil.imageDir, destName));
    }

    /**
     * Stores the counts in UserPrefs with the same crossed pairing as showUserCounts:
     * followersCount goes to the friend count and friendsCount to the follow count. refreshCounts
     * therefore shows each stored number on the same label.
     */
    final void saveUserCounts(UserInfo userInfo) {
        UserPrefs.setFriendCount(userInfo.followersCount);
        UserPrefs.setFollowCount(userInfo.friendsCount);
        UserPrefs.setStatusCount(userInfo.statusesCount);
        UserPrefs.setTopicCount(userInfo.topicCount);
        UserPrefs.setFavouriteCount(userInfo.favouritesCount);


        //保存部门和职位信息
        UserPrefs.setDepartment(userInfo.department);
        UserPrefs.setJobTitle(userInfo.job_title);
    }

    /**
     * Lists the actions from R.array.picture_action_menu. AvatarMenuListener receives the tapped
     * item, and an analytics event is logged when the menu opens.
     */
    private void showAvatarMenu() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingFragment.this);
        String[] items = getResources().getStringArray(R.array.picture_action_menu);
        builder.setTitle(R.string.select_picture_action).
                setItems(items, new AvatarMenuListener(this));
        builder.create().show();
        AnalyticsHelper.logEvent(SettingFragment.this, "settings_personal_headpicture");
    }

    /**
     * In admin mode, shows only a maintenance notice. Otherwise it opens DepartmentSelectActivity
     * with extra_from 25 and the currently shown department; the choice returns as request 3.
     */
    private void selectDepartment() {

        if (ActivityNavigator.isAdminMode()) {
            DialogUtils.showAlertWithKeyListener(SettingFragment.this
                    , getResources().getString(R.string.warm_tip)
                    , getResources().getString(R.string.work_circle_maintain_service)
                    , getResources().getString(R.string.sure)
                    , new MaintainWarningOkListener(this)
                    , ""
                    , new MaintainWarningCancelListener(this)
                    , null);
        } else {
            Intent intent = new Intent(this, DepartmentSelectActivity.class);
            intent.putExtra("extra_from", 25);
            intent.putExtra("extra_department", departmentText.getText().toString());
            startActivityForResult(intent, 3);
            AnalyticsHelper.logEvent(SettingFragment.this, "settings_personal_department_open");

        }
    }

    /**
     * Two-button alert asking for a valid name. OK goes to RightNameOkListener, and the other
     * button goes to HideKeyboardDialogListener.
     */
    final void showRightNameTip() {
        DialogUtils.showTwoButtonAlert(this, getResources().getString(R.string.tip),
                getResources().getString(R.string.input_right_name),
                new RightNameOkListener(this), new HideKeyboardDialogListener(this));
    }

    /**
     * Without a bound phone in UserPrefs, the input screen opens with MobileBindFromWhere 0;
     * otherwise the replace screen opens with the current number. Both use request 108, and
     * onActivityResult shows the returned number.
     */
    private void bindMobile() {
        String bindPhone = UserPrefs.getBindPhone();
        if (StringUtils3.isEmpty(bindPhone)) {
            Intent intent = new Intent(this,
                    MobileBindInputActivity.class);
            intent.putExtra("MobileBindFromWhere", 0);
            startActivityForResult(intent, 108);
        } else {
            Intent intent = new Intent(this,
                    MobileBindReplacePhoneActivity.class);
            intent.putExtra("MobileBindPhoneNumber", bindPhone);
            startActivityForResult(intent, 108);
        }
    }

    /**
     * Checks userName in three steps: no space after the first character, a length of 2 to 10
     * units from getNameLength, then the pattern of CJK ideographs U+4E00 to U+9FBF, word
     * characters and dots. For example, "ab" is 1 unit and too short, "abcd" is 2 units and
     * passes, and "ab-cd" fails the pattern. Each failure shows its own long toast, and only a
     * pass calls submitName.
     */
    final void checkNameAndSubmit() {
        // indexOf returns -1 when there is no space, so only a name whose first space is at index
        // 0 or absent continues.
        if (userName.indexOf(" ") <= 0) {
            if (getNameLength(userName) >= 2
                    && getNameLength(userName) <= 10) {
                Pattern pattern = Pattern.compile("[\\u4E00-\\u9FBF\\w.]+");
                Matcher matcher = pattern.matcher(userName);
                if (matcher.matches()) {
                    AnalyticsHelper.logEvent(SettingFragment.this, "settings_personal_name");
                    submitName(userName);
                } else {
                    ToastUtils.showToastWithDuration(
                            SettingFragment.this,
                            getResources().getString(R.string.name_only_allow), Toast.LENGTH_LONG);
                }
            } else {
                if (getNameLength(userName) < 2) {
                    ToastUtils.showToastWithDuration(
                            SettingFragment.this,
                            getResources().getString(
                                    R.string.name_less_more_than), Toast.LENGTH_LONG);
                } else {
                    ToastUtils.showToastWithDuration(
                            SettingFragment.this,
                            getResources().getString(
                                    R.string.name_not_more_than), Toast.LENGTH_LONG);
                }

            }
        } else {
            ToastUtils.showToastWithDuration(SettingFragment.this,
                    getResources().getString(R.string.name_not_contain_blank), Toast.LENGTH_LONG);
        }
    }

    /**
     * When the invitation value is "2", a maintenance notice replaces the name dialog; that
     * matches applyPartnerRestrictions disabling the name row in the same case.
     */
    private void editUsername() {
        if ("2".equals(ShellPreferences2.getInstance().getInvitation())) {
            DialogUtils.showAlertWithKeyListener(SettingFragment.this
                    , getResources().getString(R.string.warm_tip)
                    , getResources().getString(R.string.work_circle_maintain_service)
                    , getResources().getString(R.string.sure)
                    , new DialogDismissListener(this)
                    , ""
                    , new DialogCancelListener(this)
                    , null);

        } else {
            showNameDialog();
        }
    }

    /**
     * Opens the date picker on the shown birthday, parsed as yyyy-MM-dd. Blank or unparseable text
     * starts it on today.
     */
    private void showBirthdayPicker() {

        String birthday = birthdayText.getText().toString();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date;
        if (!StringUtils2.isBlank(birthday)) {
            try {
                 date = sdf.parse(birthday);
            } catch (ParseException e) {
                date = new Date();
                e.printStackTrace();
            }
        }
        else {
             date =new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new BirthdayDateSetListener(this), year, month, dayOfMonth);
         
        // The positive button's listener is the DatePickerDialog itself, so the platform's own
        // handling passes the picked date to BirthdayDateSetListener. The negative button goes to
        // CancelFinishDialogListener.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.finish), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel), new CancelFinishDialogListener(this));
        datePickerDialog.show();


    }

    /**
     * Order matters: views are found first, then filled, then given listeners. The deep link is
     * handled last, because it can open dialogs or screens that read those views.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.setting);
        needRefresh = false;
        initViews();
        refreshUserInfo();
        initEvent();
        handleSettingIntent(getIntent());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Each time the dialog opens, userName and the edit field are reset from the shown name, so
     * any text left from an earlier cancelled edit is replaced. The dialog itself is built only
     * once.
     */
    final void showNameDialog() {
        userName = usernameText.getText().toString().trim();
        mEditText.setText(userName);
        if (nameDialog == null) {
            nameDialog = (new AlertDialog.Builder(SettingFragment.this))
                    .setTitle(getResources().getString(R.string.input_name))
                    .setView(mEditText)
                    .setPositiveButton(getResources()
                            .getString(R.string.sure), new NameEditConfirmListener(this))
                    .setNegativeButton(
                            getResources().getString(R.string.cancel), new HideKeyboardDialogListener(this))
                    .create();
        }
        nameDialog.show();
    }

    /**
     * refreshProfile runs on every resume, including the first one after onCreate, so the avatar
     * and draft count pick up changes made on other screens.
     */
    @Override
    protected void onResume() {
        refreshProfile();
        super.onResume();
    }

    /**
     * Fills name, department and job title from CurrentUser. open_name is preferred over name, an
     * empty department shows the unknown string, and an empty job title shows nothing. It then
     * shows cached counts, requests the profile and starts the contact load.
     */
    private void refreshUserInfo() {
        // 用户名
        if (!StringUtils2.isBlank(CurrentUser.get().open_name)) {
            usernameText.setText(CurrentUser.get().open_name);
        } else {
            usernameText.setText(CurrentUser.get().name);
        }
        if (!CommonUtils.isEmptyOrNull(CurrentUser.get().department)) {
            departmentText.setText(CurrentUser.get().department);
        } else {
            departmentText.setText(getResources().getString(R.string.unkown));
        }
        if (!CommonUtils.isEmptyOrNull(CurrentUser.get().jobTitle)) {
            jobPostText.setText(CurrentUser.get().jobTitle);
        } else {
            jobPostText.setText("");
        }

        refreshAllInfo();

        loadUserInfo();
    }

    /**
     * ContactsLoadTask runs on the default executor with a null first argument.
     */
    private void loadUserInfo() {
        AsyncExecutor.executeDefault(null, new ContactsLoadTask(this));
    }

    /**
     * Reloads the user from UserPrefs and shows the avatar rounded, with "&spec=180" appended to
     * its url. It then counts the drafts for the label. The draft dot is handled only when a badge
     * view exists: it is shown while drafts exist and cleared otherwise.
     */
    final void refreshProfile() {
        user = UserPrefs.getUser();
        draftDao = new StatusDraftDao();
        String url = user.profileImageUrl + "&spec=180";
        ImageLoaderUtils.displayRounded(getApplicationContext(), url,
                portraitView, R.drawable.common_img_userpic_normal, false, 90);
        usernameText.setText(CurrentUser.get().name);

        draftCount = draftDao.countDrafts();
        draftCountText.setText("" + (draftCount > 0 ? draftCount : 0));
        if (UiHelper.getBadgeView(draftTipText) != null) {
            if (new StatusDraftDao().countDrafts() > 0) {
                Drawable nav_right = getResources().getDrawable(
                        R.drawable.common_img_new_dot_normal);
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                nav_right.setBounds(0, 0, nav_right.getMinimumWidth(),
                        nav_right.getMinimumHeight());
                draftTipText.setCompoundDrawables(null, null, nav_right,
                        null);
            } else {
                draftTipText.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the cached counts, then requests the profile for the stored user id when one exists;
     * UserInfoResponseCallback handles the reply. The user is loaded here when still null, because
     * onCreate runs this before the first refreshProfile.
     */
    private void refreshAllInfo() {
        refreshCounts();
        if (user == null) {
            user = UserPrefs.getUser();
        }
        if (user != null && user.getId() != null) {
            JsonRequest request = ApiRequests.getUserProfile(user
                    .getId());
            NetworkManager.getInstance().getLimitedEngine().execute(request, this, new UserInfoResponseCallback(this));
        }
        // A blank company name and the literal text "null" both fall back to companyName in the
        // saved master account JSON. If that is also blank or the JSON does not parse, the unknown
        // string is shown.
        if ((StringUtils2.isBlank(CurrentUser.get().getCurrentCompanyName())) || (CurrentUser.get().getCurrentCompanyName().equals("null"))) {
            String companys = ShellPreferences.getInstance().getSaveMasterAccount();
            try {
                JSONObject jsonObject = new JSONObject(companys);
                String companyName = jsonObject.optString("companyName");
                if (!StringUtils2.isBlank(companyName)) {
                    companyText.setText(companyName);
                } else {
                    companyText.setText(getString(R.string.unkown));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                companyText.setText(getString(R.string.unkown));
            }

        } else {
            companyText.setText(CurrentUser.get().getCurrentCompanyName());
        }
    }

    /**
     * Fills the count labels from the values cached in UserPrefs; refreshAllInfo calls this before
     * it starts the profile request.
     */
    private void refreshCounts() {
        followCountText.setText("" + UserPrefs.getFollowCount());
        friendCountText.setText("" + UserPrefs.getFriendCount());
        statusCountText.setText("" + UserPrefs.getStatusCount());
        topicCountText.setText("" + UserPrefs.getTopicCount());
        favouriteCountText.setText("" + UserPrefs.getFavouriteCount());

        String bindPhone = UserPrefs.getBindPhone();
        // Without a bound phone the whole row is hidden; otherwise it shows the number.
        if (StringUtils3.isEmpty(bindPhone)) {
            bindMobileLayout.setVisibility(View.GONE);
        } else {
            bindMobileText.setText(bindPhone);

        }

        if (shellConfig.getCompanyCode().equals("1"))
            bindMobileArrow.setVisibility(View.INVISIBLE);

        applyPartnerRestrictions();
    }

    /**
     * An invitation value of "2" disables the department and name rows and hides their arrows.
     * handleSettingIntent and editUsername test the same value.
     */
    private void applyPartnerRestrictions() {
        // Partner=2 时不可更改部门和用户名
        String partner = ShellPreferences2.getInstance().getInvitation();
        if ("2".equals(partner)) {
            departmentLayout.setEnabled(false);
            departmentArrow.setVisibility(View.INVISIBLE);

            userLayout.setEnabled(false);
            usernameArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Profile read from UserPrefs by refreshProfile on every resume, and by refreshAllInfo when
     * still null.
     */
    UserInfo user;
    private TextView draftCountText;

    /**
     * Every row except department and bound mobile must first pass the login permission check.
     * That check may prompt the user, and a failure ends the click.
     */
    @Override
    public void onClick(View v) {
        // 部门和绑定手机之外的入口需先校验权限
        if (v.getId() != R.id.layout_set_department && v.getId() != R.id.layout_bind_mobile
                && !LoginFlowUtil.getInstance().checkPermissionOrPrompt(this, true)) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_follow:
                // A null userInfo passes 0, so the page still opens.
                openCountPage(followType, userInfo == null ? 0
                        : userInfo.getFriendsCount());
                break;

            case R.id.layout_friend:
                openCountPage(friendType, userInfo == null ? 0
                        : userInfo.getFollowersCount());
                break;

            case R.id.layout_status:
                openCountPage(statusType, userInfo == null ? 0
                        : userInfo.getStatusesCount());
                break;

            case R.id.layout_topic:
                openCountPage(topicType, userInfo == null ? 0
                        : userInfo.getTopicCount());
                break;
            case R.id.layout_favourite:
                openCountPage(favouriteType, userInfo == null ? 0
                        : userInfo.getFavouritesCount());
                break;
            case R.id.layout_update_profile:
                showAvatarMenu();
                break;
            case R.id.layout_user:
                editUsername();
                break;
            case R.id.layout_set_department:
                selectDepartment();
                break;
            case R.id.layout_draft:
                if (draftCount >= 0) {
                    ActivityNavigator.startActivitySimple(SettingFragment.this,
                            StatusDraftActivity.class);
                }
                break;
            case R.id.layout_bind_mobile:
                bindMobile();
                break;
            case R.id.layout_bind_mobile1: {
                // Blank text and the "not set" placeholder both become null, so the dialog opens
                // with no preset phone number.
                String bindPhone1 = mobile1Text.getText().toString();
                if (StringUtils2.isBlank(bindPhone1) || bindPhone1.equals(getString(R.string.not_set)))
                    bindPhone1 = null;

                DialogUtils.createTwoButtonDialogWithFlag(
                        SettingFragment.this
                        , getResources().getString(R.string.phone_num_one)
                        , bindPhone1
                        , getResources().getString(R.string.cancel)
                        , new EmptyDialogButtonListener(this)
                        , getResources().getString(R.string.sure)
                        , new PhoneEditClickListener(this)
                        , false
                        , false
                        , true)
                        .setRightButtonTextColor(getResources().getColor(R.color.guide_fc5));
                break;
            }
            case R.id.layout_bind_mobile2: {
                // Trimmed, then treated like the first number: blank text or the "not set"
                // placeholder becomes null.
                String bindPhone2 = mobile2Text.getText().toString().trim();
                if (StringUtils2.isBlank(bindPhone2) || bindPhone2.equals(getString(R.string.not_set)))
                    bindPhone2 = null;

                DialogUtils.createTwoButtonDialogWithFlag(
                        SettingFragment.this
                        , getResources().getString(R.string.phone_num_two)
                        , bindPhone2
                        , getResources().getString(R.string.cancel)
                        , new IgnoreDialogButtonListener(this)
                        , getResources().getString(R.string.sure)
                        , new OfficePhone2InputListener(this)
                        , false
                        , false
                        , true)
                        .setRightButtonTextColor(getResources().getColor(R.color.guide_fc5));
                break;
            }
            case R.id.layout_bind_email: {
                // Same rule for email: blank text or the placeholder opens the dialog with no
                // preset value.
                String bindEmail = emailText.getText().toString().trim();
                if (StringUtils2.isBlank(bindEmail) || bindEmail.equals(getString(R.string.not_set)))
                    bindEmail = null;

                DialogUtils.createTwoButtonDialogWithFlag(
                        SettingFragment.this
                        , getResources().getString(R.string.foxmail)
                        , bindEmail
                        , getResources().getString(R.string.cancel)
                        , new NoOpDialogClickListener(this)
                        , getResources().getString(R.string.sure)
                        , new EmailEditClickListener(this)
                        , false
                        , false
                        , true)
                        .setRightButtonTextColor(getResources().getColor(R.color.guide_fc5));
                break;
            }
            case R.id.layout_birthday:
                showBirthdayPicker();
                break;
            case R.id.layout_add_phone:
                addContactRow("P");
                break;
            case R.id.layout_add_email:
                addContactRow("E");
                break;
            case R.id.layout_add_other:
                addContactRow("O");
                break;
        }
    }

    /**
     * Uploads the cropped avatar held in file; a null file sends nothing.
     */
    private void uploadPendingAvatar() {
        if (file != null) {
            uploadAvatarFile(file);
        }
    }

    /**
     * A null pick intent starts nothing; otherwise the pick returns as request 0.
     */
    final void startPickerIntent() {
        Intent intent = CommonUtils.createPickImageIntent(this);
        if (intent != null) {
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Shows a progress dialog that an outside touch cannot dismiss, then uploads the file as an
     * image/jpeg part. AvatarUploadCallback is given the same file for use once the reply arrives.
     */
    public void uploadAvatarFile(File file) {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getResources().getString(R.string.commiting_head_portrait_info_wait));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.show();
        oauth.signpost.c.RequestParameters.FilePart parseRequest = new oauth.signpost.c.RequestParameters.FilePart();
        parseRequest.path = file.getAbsolutePath();
        parseRequest.contentType = "image/jpeg";
        FormPostRequest request = ApiRequests.uploadProfileImage(parseRequest);
        NetworkManager.getInstance().getLimitedEngine().execute(request, this, new AvatarUploadCallback(this, file));
    }

    /**
     * Rewrites a captured photo upright when its stored rotation is not a multiple of 360. For
     * example, 90 or 270 rotates the image, while 0 or 360 leaves the file untouched. A null file
     * or a failed decode or rotation leaves the file as it is.
     */
    private void rotateImageIfNeeded(File file) {
        if (file != null) {
            String filePath = file.getAbsolutePath();
            int angle = ImageUtils.getRotationDegree(filePath);
            if (angle % 360 != 0) {
                Bitmap bmp = ImageUtils.decodeBitmap(this, filePath);
                bmp = ImageUtils.rotateBitmap(angle, bmp);
                if (bmp == null) {
                    return;
                }
                try {
                    FileOutputStream fos = new FileOutputStream(file);
                    // The rotated bitmap is written back into the same file at JPEG quality 100.
                    // The stored rotation is reset to 0 only when compress succeeds, so a failed
                    // write is not marked upright.
                    if (bmp != null && bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        ImageUtils.setRotationDegree(filePath, 0);
                    }
                    fos.flush();
                    fos.close();
                } catch (OutOfMemoryError ep) {
                    ep.printStackTrace();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Frees the bitmap's pixel memory once it has been written.
                if (bmp != null) bmp.recycle();
            }
        }
    }

    /**
     * Joins year, month and day with dashes and pads a month or day below 10 with a leading zero:
     * month 3 becomes 03, day 7 becomes 07, and 12 stays 12. The month is written as given,
     * without adding or subtracting anything.
     */
    final String formatDate(int year, int month, int day) {

        StringBuilder builder = new StringBuilder();
        builder.append(year);
        builder.append("-");
        if (month < 10) builder.append("0");
        builder.append(month);
        builder.append("-");
        if (day < 10) builder.append("0");
        builder.append(day);

        return builder.toString();
    }

}
