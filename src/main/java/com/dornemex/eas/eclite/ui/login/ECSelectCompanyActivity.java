/*
 * Screen for choosing which enterprise to sign in to. onCreate reads the login name, password, eid
 * data, an enterprise list and an invited-enterprise list from the extras, then appends them in
 * that order to companies. The first enterprise is the default selection (mid and name). Rows from
 * index waitingIndex onward are invited entries: they get no check icon, and the first of them is
 * labeled as waiting. When opened from settings the extras are skipped and CompanyListLoadTask
 * runs instead. Both success hooks broadcast login success and write the eid data, user name, mid
 * and name to ShellPreferences.
 */
package com.dornemex.eas.eclite.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.ui.fragment.HomeMainFragmentActivity;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.openaccess.ContactListResponse;
import com.dornemex.eas.eclite.message.openaccess.GetPersonListRequest;
import com.dornemex.eas.eclite.message.openaccess.OpenContactModel;
import com.dornemex.eas.eclite.support.net.HttpRemoter;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;

public class ECSelectCompanyActivity extends LoginReqBaseFrameActivity {

    /**
     * When this is "xtlogin", the password and eid data are not read from the extras.
     */
    String loginName="";
    private ListView companyListView;
    private String eidData = "";

    private ShellSession session = ShellSession.getInstance();
    ArrayList<OpenContactModel> companies = new ArrayList<OpenContactModel>();
    private Button completeButton;
    /**
     * Id and name of the chosen enterprise; they default to the first enterprise and feed both
     * saveSessionInfo and saveLoginData.
     */
    String mid, name;
    boolean fromSetting;
    /**
     * Index of the first invited company, equal to enterprises.size(). For example, 2 enterprises
     * plus 1 invited company make rows 0 and 1 selectable and row 2 "waiting". It stays -1 with no
     * enterprises, and then every row hides its check icon.
     */
    int waitingIndex = -1;
    CompanyListAdapter companyAdapter;

    Handler mHandler = new CompanySelectHandler(this);

    /**
     * Does nothing without a network connection; no callback runs in that case.
     */
    final void requestEnterpriseList() {
        if (AppUtils.DeviceUtils.isNetworkConnected()) {
            GetPersonListRequest request = new GetPersonListRequest();
            request.setOpenToken(HttpRemoter.openToken);
            RequestHelper.send(
                    request,
                    new ContactListResponse(),
                    new CompanyListCallback(this));
        }
    }

    private void startAsyncLogin() {
        CompanyListLoadTask companyListLoadTask = new CompanyListLoadTask(this);
        companyListLoadTask.execute();
    }

    @Override
    protected void onPrepareLogin() {
        // Saves the login data, stores phoneNumber as the user's email in the contact record, then
        // opens the home screen and finishes this one.
        super.onPrepareLogin();
        saveLoginData();
        UserInfo user = UserPrefs.getUser();
        user.email = phoneNumber;
        LoginFlowUtil.getInstance().saveContact(user);
        ActivityNavigator.startActivityAndFinish(this, HomeMainFragmentActivity.class);

    }

    @Override
    protected boolean isExtraLogin() {
        // Always true for this screen.
        return true;
    }

    @Override
    protected void onBeforeRequest() {
        // Unlike the login screen, any non-empty list opens the selection; only an empty list
        // saves the session and connects directly.
        super.onBeforeRequest();
        if (enterprises.size() > 0) {
            // 选择要登录的企业
            goToSelectCompany();
        } else {
            // 直接登录
            saveSessionInfo();
            startConnection();
        }
    }

    @Override
    protected void onRequestSuccess(String xmlData) {
        // Reports false to onLoginResult after saving the login data.
        super.onRequestSuccess(xmlData);
        saveLoginData();
        LoginFlowUtil.getInstance().onLoginResult(activity, false);
    }

    /**
     * 保存登陆数据
     */
    private void saveLoginData() {
        // Broadcasts login success and stores the eid data, phoneNumber, mid and name under their
        // preference keys.
        final Intent intent = new Intent("com.dornemex.xt.login_succeed");
        sendBroadcast(intent);
        ShellPreferences.getInstance().putString("login_eid_data", eidData);
        ShellPreferences.getInstance().putString("login_user_name", phoneNumber);
        ShellPreferences.getInstance().putString("login_eid_3gno", mid);
        ShellPreferences.getInstance().putString("login_eid_da", name);
    }

    /**
     * mid becomes both the account id and the "eid" extra, and name is stored as the legacy token.
     */
    public void saveSessionInfo(){
        session.setAccountId(mid);
        session.setLegacyToken(name);
        session.setUserName(phoneNumber);
        session.setCredential(password);
        session.putExtra("eid", mid);
    }


    @Override
    protected void initLayout() {
        super.initLayout();
        completeButton = (Button) findViewById(R.id.btn_complete);
        companyListView = (ListView) findViewById(R.id.list_register_count_bind);
    }

    @Override
    protected void initListener() {
        // The adapter is attached here, so initLayout must already have found the list. companies
        // is filled before this runs, so the first draw shows it.
        super.initListener();
        companyAdapter = new CompanyListAdapter(this);
        companyListView.setAdapter(companyAdapter);
        completeButton.setOnClickListener(new CompanySelectConfirmListener(this));
    }

    @Override
    protected void initTitleBar() {
        // Sets the selection title, hides the right button and sets a custom back action.
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.select_workcycle_title);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new SelectCompanyCancelListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // extras comes from the base class; when it is null, or the screen was opened from
        // settings, companies stays empty until the async load fills it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enterprise_organize_select);

        if (extras != null) {
            fromSetting = extras.getBoolean("extra_isfrom_setting", false);
            if (!fromSetting) {
                loginName = extras.getString("lname");
                if (!"xtlogin".equals(loginName)) {
                    password = extras.getString("password");
                    eidData = extras.getString("eid_data");
                }
                enterprises = (ArrayList) extras.getSerializable("enterprises");
                invitedEnterprises = (ArrayList) extras
                        .getSerializable("enteringprises");

                if (enterprises != null && enterprises.size() > 0) {
                    companies.addAll(enterprises);
                    mid = companies.get(0).getId();
                    name = companies.get(0).getName();

                    waitingIndex = enterprises.size();
                }

                if (invitedEnterprises != null && !invitedEnterprises.isEmpty()) {
                    companies.addAll(invitedEnterprises);
                }
            }


        }


        initLayout();
        initListener();

        if (fromSetting) {
            startAsyncLogin();
        }
    }


    /**
     * selectedIndex starts at 0, which matches mid and name defaulting to the first company.
     */
    class CompanyListAdapter extends BaseAdapter {
        final ECSelectCompanyActivity activity = ECSelectCompanyActivity.this;

        class ViewHolder {
            TextView companyNameView;
            TextView eidView;
            ImageView checkIcon;
            TextView networkTypeView;
        }

        private LayoutInflater mInflater = null;

        private Context mContext = null;
        int selectedIndex = 0;

        public CompanyListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public int getCount() {
            return companies != null ? companies.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return companies.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The label and check icon visibility are reset on every bind, because a recycled row
            // keeps the state of its last position. The position tag is written and read straight
            // back, so position2 always equals position. Row 0 gets the "login right now" label
            // ahead of the waiting label.
            OpenContactModel company = companies.get(position);

            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.enterprise_organize_list_item, null);
                holder = new ViewHolder();
                holder.companyNameView = (TextView) convertView
                        .findViewById(R.id.TextCompany);
                holder.eidView = (TextView) convertView.findViewById(R.id.TextEid);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.check_btn);
                holder.networkTypeView = (TextView) convertView.findViewById(R.id.network_type_tv);

                convertView.setTag(R.id.list_register_item_lay, position);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.networkTypeView.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.VISIBLE);

            if (company != null) {
                holder.eidView.setText(company.getId());
                holder.companyNameView.setText(company.getName());

                convertView.setTag(R.id.list_register_item_lay, position);
                int position2 = Integer.parseInt(String
                        .valueOf(convertView.getTag(R.id.list_register_item_lay)));
                if (selectedIndex != -1) {
                    if (selectedIndex == position2) {
                        holder.checkIcon.setImageResource(R.drawable.file_img_tick_down);
                    } else {
                        holder.checkIcon.setImageResource(R.drawable.file_img_tick_normal);
                    }
                } else {
                    holder.checkIcon.setImageResource(R.drawable.file_img_tick_normal);
                }

                // A new listener is created on each bind and carries this row's position and
                // company.
                convertView.setOnClickListener(new CompanyItemClickListener(this, position, company));

                if (0 == position) {
                    holder.networkTypeView.setVisibility(View.VISIBLE);
                    holder.networkTypeView.setText(R.string.login_right_now);
                }else if(position == waitingIndex){
                    holder.networkTypeView.setVisibility(View.VISIBLE);
                    holder.networkTypeView.setText(R.string.wait_to_checked);
                }

                // Invited rows cannot show a check icon.
                if(position >= waitingIndex){
                    holder.checkIcon.setVisibility(View.GONE);
                }

            }

            return convertView;
        }

        /**
         * Only stores the index; rows show it the next time getView runs.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    /**
     * 从退出流程进入时屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed when the starting intent has "isFromQuit" set to true; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            boolean isFromQuit = false;
            if (intent != null) {
                isFromQuit = intent.getBooleanExtra("isFromQuit", false);
            }
            if (isFromQuit) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
