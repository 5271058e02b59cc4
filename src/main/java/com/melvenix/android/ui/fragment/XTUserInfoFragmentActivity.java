/*
 * Shows a colleague's profile screen: name, a blurred default portrait, organisation, department
 * and job rows, a list of phone contacts, and social counts with follow and favourite actions.
 * onCreate runs initViews, initData and bindListeners in that order. initData reads the intent
 * extras, decides whether the profile is the viewer's own, and posts a delayed message to
 * UserInfoHandler. Network and dialog results come back through helper classes that are each given
 * this activity, so they can reach its package-visible fields and methods. ContactAdapter sorts
 * and renders the contact rows and offers call or SMS dialogs, while the address-book methods use
 * contactId, which a background matcher fills, to insert a new contact or merge into an existing
 * one. Pending request ids are kept so onDestroy can cancel them.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Contacts;
import android.provider.Contacts.People;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dailog.BottomListDialog;
import com.melvenix.android.api.request.ApiRequests;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.activity.MultiImagesFrameActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.ui.view.WaterMarkLayout;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.ContactActionHandler;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.android.util.UiLabels;
import com.melvenix.android.util.LoginFlowUtil;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.message.FavoriteRequest;
import com.dornemex.eas.eclite.message.NoOpResponse;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.message.openaccess.PersonByOpenIdRequest;
import com.dornemex.eas.eclite.message.openaccess.PersonIdResponse;
import com.dornemex.eas.eclite.model.ContactItem;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.DepartmentInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.support.dialog.FloatingToast;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.ChatActivity;
import com.dornemex.eas.eclite.ui.NavOrgActivity;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import ru.truba.touchgallery.model.PictureInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Activity behind the profile screen and its own click listener for the header and bottom-bar
 * views wired in bindListeners; the listener, callback and handler classes it creates each receive
 * this activity.
 */
public class XTUserInfoFragmentActivity extends KDBaseActivity  implements View.OnClickListener{
    
    private TextView backButton;
    private TextView followCountView;
    private TextView friendCountView;
    private TextView statusCountView;
    ImageView portraitView;
    TextView nameView;
    private WaterMarkLayout departmentLayout;
    TextView attentionView;
    TextView collectionView;
    ImageView portraitImage;
    PersonDetail person;
    String title;
    String defaultPhone;
    String personName;
    LinearLayout moreButtonLayout;
    LinearLayout sendMsgLayout;
    private LinearLayout callLayout;
    ImageView moreButton;
    LinearLayout bottomLayout;
    RelativeLayout weiboContentLayout;
    private LinearLayout userLayout;
    RelativeLayout collectAttentionLayout;
    private LinearLayout followLayout;
    private LinearLayout friendLayout;
    private LinearLayout statusLayout;
    List<DepartmentInfo> departmentInfos;
    List<ContactItem> contactItems;
    HeaderController.PhotoItem headerInfo;

    /**
     * Holds the last readOnly passed to showContactItems; when true, department rows get no click
     * listener.
     */
    boolean readOnly;
    /**
     * Comes from the "extra_group_type" extra, 0 when absent; the value 1 makes the send-message
     * button finish this screen instead of starting ChatActivity.
     */
    private int groupType;
    /**
     * The call button walks both lists, primary first, so they must be filled before that button
     * is tapped.
     */
    LinkedList<ContactItem> primaryContacts;
    LinkedList<ContactItem> secondaryContacts;
    /**
     * Header background loaded in initViews; onDestroy clears its callback.
     */
    private Drawable backgroundDrawable;

    Activity activity = this;
    /**
     * Expanded state of the department "more" footer; it is reset to false only when
     * showContactItems first creates that footer.
     */
    boolean isOpen;
    View divider;
    /**
     * Bit 0 of person.hasOpened, set in initData and forwarded to ChatActivity by sendMessage.
     */
    boolean hasOpened;
    /**
     * Set in initViews when ShellPreferences2 reports a partner type other than 1.
     */
    boolean isExternal;
    /**
     * Id of the profile shown, from the "userId" extra; isSelf compares it with the logged-in
     * user's id.
     */
    String userId = "";
    /**
     * Address-book contact id matched for this person, empty until found; saveContactsAsync clears
     * it, showAddContactDialog offers merging only when it is non-empty, and mergeContact parses
     * it as an int.
     */
    String contactId = "";
    private ScrollView scrollView;
    WaterMarkListView contactListView=null;

    /**
     * This screen as the context the contact actions report their statistics with.
     */
    final Context context = this;
    /**
     * Second id, read from the UiLabels.USER_ID_KEY extra or, failing that, from the last path
     * segment of the intent's data URI.
     */
    String userIdentifier= "";
    String orgId= "";
    boolean hasIdentifier=false;
    /**
     * When true, leaving by the back button or the back key sends the recent-contacts broadcast
     * and result 4386.
     */
    boolean fromRecent=false;
    /**
     * Default avatar decoded in initData and its blurred copy; onDestroy recycles both, so neither
     * may still be drawn anywhere after that.
     */
    private Bitmap avatarBitmap;
    private Bitmap blurredBitmap;
    BadgeView portraitBadge;
    UserInfo mUser;
    /**
     * Ids returned by the network engine for the profile load and the follow-state check; -1 means
     * nothing was submitted, and onDestroy cancels only ids other than -1.
     */
    private int loadRequestId = -1;
    private int followRequestId = -1;
    /**
     * Whole-string match for eleven-digit mobiles: a prefix of 13x, 15x except 154, or 18 followed
     * by 0 or 5–9, then eight digits. For example, "13912345678" matches and "15412345678" does
     * not. ContactAdapter uses it to decide whether to offer SMS.
     */
    Pattern mobilePattern=Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");

    boolean isActive = true;

    /**
     * Opens NavOrgActivity for one department; the org id travels in a Bundle merged into the
     * extras, the partner type as a direct extra, and the screen slides in from the right.
     */
    final void openNavOrg(String orgId, int partnerType) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("orgId", orgId);
        intent.putExtra("partnerType", partnerType);
        intent.putExtras(b);
        intent.setClass(this, NavOrgActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    private void collectPerson() {
        // 不是自己时才切换收藏
        if (!isSelf()) {
            toggleCollection(person);
        }
    }
    
    /**
     * Builds a plain-text card and hands it to the SMS share helper. For the viewer's own profile,
     * name, department and job come from CurrentUser. For anyone else, a loaded person with a real
     * id is required; otherwise a toast is shown and nothing is sent. Each line is a label
     * resource plus its value, ending in CRLF.
     */
    final void shareContactCard(){
    	String name = null;
        String department = null;
        String job = null;
        
        StringBuilder sb = new StringBuilder();
        if (isSelf()) {
            name = CurrentUser.get().name.trim();
            department = CurrentUser.get().department.trim();
            job = CurrentUser.get().jobTitle.trim();
        } else {
            if (person == null
                    || !StringUtils2.isNotEmpty(person.id)
                    || "null".equals(person.id)) {
                ToastUtils.showToast(activity, getString(R.string.without_person_info));
                return;
            }
            name = person.name!=null?person.name.trim():"";
            department = person.department != null?person.department.trim():"";
            job = person.jobTitle != null?person.jobTitle.trim():"";
        }
        sb.append(getString(R.string.name1) + name).append("\r\n");
        sb.append(getString(R.string.department1) + department).append("\r\n");
        sb.append(getString(R.string.job1) + job).append("\r\n");
        // Reads the rows as sorted by ContactAdapter.setContacts, so the card lists contacts in
        // screen order; each row needs both a label and a value and is written as label,
        // full-width colon, value. contactAdapter is created in initData.
        List<ContactItem> contacts = contactAdapter.contacts;
        for (int i = 0; i < contacts.size(); i++) {
            if(StringUtils2.isNotEmpty(contacts.get(i).getText())&&StringUtils2.isNotEmpty(contacts.get(i).getValue()))
            sb.append(contacts.get(i).getText() + "："+contacts.get(i).getValue()).append("\r\n");
        }
        ContactActionHandler.shareTextViaSms(this, sb.toString());
        AnalyticsHelper.logEvent(activity, "contact_info_card");
    }

    /**
     * Binds the adapter, then fixes the list height to fit all rows; the height is only recomputed
     * here, so a later change in row count keeps the old height until this runs again.
     */
    final void showContactList() {
        contactListView.setAdapter(contactAdapter);
        adjustListHeight(contactListView);
    }

    /**
     * Chat extras: headerInfo when the caller passed one, otherwise the person record, plus title,
     * hasOpened and defaultPhone from initData; the group type sent is always 1.
     */
    private void sendMessage() {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("header", headerInfo != null?headerInfo:person);
        intent.putExtra("title", title);
        intent.putExtra("hasOpened", hasOpened);
        intent.putExtra("defaultPhone", defaultPhone);
        intent.putExtra("extra_group_type", 1);
        // With group type 1 this screen simply finishes, and the intent built above goes unused.
        if (1 == groupType) {
            finish();
        } else {
            intent.setClass(this, ChatActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Compares with CurrentUser's id, so userId must already be set by initData before any call.
     */
    final boolean isSelf() {
        return CurrentUser.get().id.equals(userId);
    }

    /**
     * The three string ids are the menu rows; UserInfoMenuListener is given the dialog together
     * with this activity.
     */
    private void showMoreMenu() {
        List<Integer> items = new ArrayList<Integer>();
        items.add(R.string.user_info_savel_local_operation);
        items.add(R.string.user_info_send_card_operation);
        items.add(R.string.user_info_cancle_operation);
        final BottomListDialog dialog = new BottomListDialog(activity);
        dialog.showWithValues(items,new UserInfoMenuListener(this,dialog));
    }

    /**
     * Treats null, empty and the literal "null" alike and clears the view; other values are
     * trimmed, so "  Sales " shows "Sales".
     */
    final void setTextOrEmpty(TextView control, String value) {
        if (StringUtils2.isNotEmpty(value) && !value.equals("null")) {
            control.setText(value.trim());
        } else {
            control.setText("");
        }
    }
    /**
     * Same text rule as setTextOrEmpty, plus a left drawable when addDrawable is true; on an empty
     * value the existing drawables are left as they were.
     */
    void setTextWithTip(TextView control, String value,boolean addDrawable) {
        if (StringUtils2.isNotEmpty(value) && !value.equals("null")) {
            control.setText(value.trim());
            if (addDrawable) {
                UiHelper.setLeftDrawable(control,R.drawable.message_tip_shang);
            } else {
                UiHelper.clearDrawables(control);
            }
        } else {
            control.setText("");
        }
    }
    
    /**
     * Starts MyInfoFragment as an activity with the user and a tab position: 0 for the follow tab,
     * 1 for the friend tab, 2 for statuses, as onClick passes them. A negative count for that tab
     * opens nothing, while zero still opens it.
     */
    private void openFollowList(UserInfo user, int position, int followers_Friends_Statuses){
    	if (followers_Friends_Statuses < 0) {
    		return;
    	}
        Intent intent = new Intent();
        intent.setClass(this, MyInfoFragment.class);
        intent.putExtra("user_weibo_bundle",user);
        intent.putExtra("position",position);
        startActivity(intent);
    }
    
    /**
     * Rebuilds the organisation block from scratch. For each DepartmentInfo it inflates three rows
     * from one item layout: organisation, department and job. Rows whose value is blank or "null"
     * are hidden, and the visible ones are appended in that order. With isOnlyShowOne the loop
     * stops once the block holds three rows. The method is synchronized on the activity, so two
     * calls cannot interleave their view changes.
     */
    synchronized void showContactItems(boolean readOnly, List<DepartmentInfo> departmentInfos, boolean isOnlyShowOne) {
        this.readOnly = readOnly;
        this.departmentInfos = departmentInfos;
        departmentLayout.removeAllViews();
        for (DepartmentInfo detailInfo: departmentInfos) {

            LinearLayout layoutOrg = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.act_user_info_contact_item, null , false);
            TextView contactText = (TextView) layoutOrg.findViewById(R.id.contact_text);
            contactText.setText(R.string.zuzhi);
            layoutOrg.findViewById(R.id.clickable_left).setVisibility(View.GONE);

            LinearLayout layoutDepartment = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.act_user_info_contact_item, null , false);
            contactText = (TextView) layoutDepartment.findViewById(R.id.contact_text);
            contactText.setText(R.string.department);
            if (StringUtils2.isBlank(detailInfo.departmentName) || detailInfo.departmentName.equals("null")) {
                layoutDepartment.setVisibility(View.GONE);
            }
            View dividerV;
            LinearLayout layoutJob = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.act_user_info_contact_item, null , false);
            contactText = (TextView) layoutJob.findViewById(R.id.contact_text);
            contactText.setText(R.string.zhiwei);
            if (StringUtils2.isBlank(detailInfo.jobTitle) || detailInfo.jobTitle.equals("null")) {
                layoutJob.setVisibility(View.GONE);
            }
            layoutJob.findViewById(R.id.clickable_left).setVisibility(View.INVISIBLE);
            layoutJob.findViewById(R.id.clickable_left).setVisibility(View.GONE);
            // With a single department, the last visible row loses its bottom line: the job row
            // always, the department row when the job is hidden, and the organisation row when
            // both are hidden.
            if (departmentInfos.size() == 1) {
                dividerV = layoutJob.findViewById(R.id.bottom_line);
                dividerV.setVisibility(View.GONE);
                if (layoutJob.getVisibility() == View.GONE) {
                    dividerV = layoutDepartment.findViewById(R.id.bottom_line);
                    dividerV.setVisibility(View.GONE);
                    if (layoutDepartment.getVisibility() == View.GONE) {
                        dividerV = layoutOrg.findViewById(R.id.bottom_line);
                        dividerV.setVisibility(View.GONE);
                    }
                }
            }

            TextView tvOrgText = (TextView) layoutOrg.findViewById(R.id.contact_value);
            TextView tvJobText = (TextView) layoutJob.findViewById(R.id.contact_value);
            TextView tvDepartmentText = (TextView) layoutDepartment.findViewById(R.id.contact_value);

            String orgId = detailInfo.getDepartmentId();
            int partnerType = detailInfo.getPartnerType();

            // A department row links to NavOrgActivity through UserDepartmentClickListener only
            // when it carries a department id and the screen is not read-only; without an id the
            // row is not clickable and its arrow is hidden.
            if (StringUtils2.isBlank(detailInfo.departmentId) || "null".equals(detailInfo.departmentId)) {
                layoutDepartment.setClickable(false);
                layoutDepartment.findViewById(R.id.clickable_left).setVisibility(View.GONE);
            } else {
                layoutDepartment.setClickable(true);

                if (!readOnly)
                    layoutDepartment.setOnClickListener(new UserDepartmentClickListener(this, orgId, partnerType));
            }
            
            // A missing organisation name hides that row instead of adding it; if adding it
            // reaches the limit, this entry's department and job are skipped.
            if (!StringUtils2.isBlank(detailInfo.getOrgName())) {
                setTextOrEmpty(tvOrgText, detailInfo.getOrgName());
                if(addVisibleItem(departmentLayout, layoutOrg, isOnlyShowOne)){
                    break;
                }
            } else {
                layoutOrg.setVisibility(View.GONE);
            }
            setTextOrEmpty(tvJobText, detailInfo.jobTitle);
            setTextOrEmpty(tvDepartmentText, detailInfo.departmentName);
            
           // The || short-circuits, so when the department row already reaches the limit, the job
           // row is never added.
           if(addVisibleItem(departmentLayout, layoutDepartment, isOnlyShowOne)||addVisibleItem(departmentLayout, layoutJob, isOnlyShowOne)){
               break;
           }
        }
        // The "more" footer is created and given its listener once, then appended after the rows
        // only when there is more than one department.
        if (moreButtonLayout == null) {
            moreButtonLayout = (LinearLayout)LayoutInflater.from(activity).inflate(R.layout.list_foot_more_btn, null, false);
            isOpen = false;
            moreButtonLayout.setOnClickListener(new MoreButtonClickListener(this));
        }
        if (departmentInfos.size() > 1) {
            departmentLayout.addView(moreButtonLayout);
        }

    }
    
    /**
     * Adds the row unless it is GONE. Returns true, meaning the caller should stop, only with
     * isOnlyShowOne and three or more children. For example, org, department and job all visible
     * for the first entry give three children and true.
     */
    private boolean addVisibleItem(WaterMarkLayout layout, LinearLayout view,boolean isOnlyShowOne ){
        if(view.getVisibility()!= View.GONE){
            layout.addView(view);
        }
      return isOnlyShowOne && layout.getChildCount()>=3;
        
    }
    
    /**
     * Sets the list height to the sum of its rows plus the dividers between them, so the list
     * never scrolls on its own. Each row is built through the adapter and measured with an
     * unspecified size. For example, four rows of 60 px and a 1 px divider give 240 + 3 × 1 = 243
     * px. A list without an adapter is left unchanged, and an empty adapter yields height 0.
     */
    public static void adjustListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);

            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
       params.height =listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1)+ totalHeight ;
        listView.setLayoutParams(params);
    }

    /**
     * Shows a progress dialog and submits a create- or destroy-friendship request.
     * XTUserFollowCallback is handed the direction and the dialog together with this activity.
     */
    final void changeFollow(boolean isFollow,String userId) {
        final ProgressDialog pDialog=new ProgressDialog(XTUserInfoFragmentActivity.this);
        pDialog.setMessage(getString(R.string.oprating));
        pDialog.show();
        FormPostRequest request;
        if (isFollow) {
            request = ApiRequests.createFriendship(userId);
        } else {
            request = ApiRequests.destroyFriendship(userId);
        }
        
        NetworkManager.getInstance().getLimitedEngine().submit(request, EContactApplication.getContext(), new XTUserFollowCallback(this,isFollow,pDialog));
}

    
    /**
     * followed drives the follow button: onClick requests the opposite state.
     */
    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /**
     * Receives the delayed messages 16 and 17 posted by initData.
     */
    Handler mHandler = new UserInfoHandler(this);
    /**
     * Created lazily by loadUserDetail and reused for later loads.
     */
    ProgressDialog progressDialog;
    ContactAdapter contactAdapter = null;
    boolean followed;
    
    /**
     * The item listener receives the tapped index, so the item order matters to it. With no
     * matched contactId only "create" and "cancel" are offered; otherwise "create", "add to
     * existing" and "cancel" go through a different listener.
     */
    final void showAddContactDialog(String title) {
        DialogInterface.OnClickListener itemListener;
        String items[];
        android.app.AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (CommonUtils.isEmptyOrNull(contactId)) {
            items = new String[] { getString(R.string.create_new_contact), getString(R.string.cancel) };
            itemListener = new UserInfoDeleteDialogListener(this);
            builder.setTitle(title).setItems(items, itemListener);
        } else {
            items = new String[] { getString(R.string.create_new_contact),  getString(R.string.add_new_contact), getString(R.string.cancel) };
            itemListener = new UserInfoDialogListener(this);
            builder.setTitle(title).setItems(items, itemListener);
        }        
        builder.create().show();
    }
    
    /**
     * Shows the loading dialog and fetches the profile. If NetworkUtils.isCmwapConnected reports
     * no connection, or the id is empty, it only toasts no_connection. The request id is kept so
     * onDestroy can cancel it.
     */
    final void loadUserDetail(String id) {
        if (!NetworkUtils.isCmwapConnected(this) || !StringUtils2.isNotEmpty(id)) {
            ToastUtils.showToastSimple(this, getString(R.string.no_connection));
            return;
        }
        if (progressDialog==null) {
            progressDialog= new ProgressDialog(this);
            progressDialog.setMessage(AppUtils.getAppString(R.string.gzit_loading_dialog_content));
        }
        progressDialog.show();
        JsonRequest request = ApiRequests.getUserProfile(id);
        loadRequestId = NetworkManager.getInstance().getLimitedEngine().submit(request, EContactApplication.getContext(), new UserLoadCallback(XTUserInfoFragmentActivity.this));
    }
    
    /**
     * Requests person details; the id "XT-10000" is skipped without any request, and
     * UserInfoCallback receives the id that was asked for.
     */
    final void queryPersonInfo(String id) {
        if ("XT-10000".equals(id))
            return;
        PersonInfoRequest request = new PersonInfoRequest();
        request.setPersonId(id);
        RequestHelper.send(request, new PersonInfoResponse2(), new UserInfoCallback(this,id));
    }
    
    /**
     * Resolves an open id to a person id using the stored "openToken" and the current user's open
     * eid; UserIdCallback receives the response.
     */
    final void queryOpenUser(String openId) {
        PersonByOpenIdRequest request = new PersonByOpenIdRequest();
        request.token = ShellPreferences.getInstance().getStringOrEmpty("openToken");
        request.eid = CurrentUser.get().open_eid;
        request.openId = openId;
        
        RequestHelper.send(request, new PersonIdResponse(), new UserIdCallback(this));
    }

    /**
     * Opens the SMS app addressed to phone through an smsto: URI, with an empty body.
     */
    final void sendSms(String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", "");
        startActivity(intent);
    }

    /**
     * Asks whether the stored logged-in user follows mUser2; the request id is kept so onDestroy
     * can cancel it.
     */
    final void loadFollowState(UserInfo mUser2) {
            JsonRequest request = ApiRequests.checkFriendshipExists(AppConfig.UserPrefs.getUser().getId(), mUser2.getId());
            followRequestId = NetworkManager.getInstance().getLimitedEngine().submit(request, EContactApplication.getContext(), new FollowStatusCallback(this));
    }

    /**
     * The follow count shows friendsCount and the friend count shows followersCount, matching the
     * counts onClick checks before opening tabs 0 and 1. A null user leaves the views unchanged.
     */
    final void updateCounts(UserInfo user) {
        if (user != null) {
            followCountView.setText(String.valueOf(user.getFriendsCount()));
            friendCountView.setText(String.valueOf(user.getFollowersCount()));
            statusCountView.setText(String.valueOf(user.getStatusesCount()));
        }
    }

    /**
     * Bit 1 of hasOpened marks a favourite. With hasOpened 3, (3 >> 1) & 1 = 1, so it counts as
     * collected and action 0 is sent; with hasOpened 1 the result is 0, so action 1 is sent.
     * CollectCallback is given the person and the state before the toggle. A null person, or an id
     * that is empty or "null", sends nothing.
     */
    private void toggleCollection(PersonDetail person) {
        if (person != null && StringUtils2.isNotEmpty(person.id) && !"null".equals(person.id)) {
            FavoriteRequest request = new FavoriteRequest();
            request.setUserId(person.id);
            // 第二位表示已收藏
            boolean collected;
            if ((person.hasOpened >> 1 & 1) == 1) {
                collected = true;
            } else {
                collected = false;
            }
            if (collected) {
                request.setAction(0);
            } else {
                request.setAction(1);
            }
            RequestHelper.send(this, request, new NoOpResponse(), new CollectCallback(this, person, collected));
        }
    }
    
	/**
	 * Reads one address-book contact's data rows through the contacts content URI. Only the name,
	 * phone and email mimetypes are kept, with every phone row going into mobilePhone; other rows
	 * are ignored.
	 */
	public PersonDetail readContact(Context activity, int contact_id) {
        PersonDetail person = new PersonDetail();;
        Cursor cursor = activity.getContentResolver().query(
                Uri.parse("content://com.android.contacts/contacts/"+contact_id+"/data"), new String[] { "data1", "mimetype" }, null, null,
                null);
        while (cursor.moveToNext()) {
            String data = cursor.getString(0);
            String mimeType = cursor.getString(1);
            if ("vnd.android.cursor.item/name".equals(mimeType)) { // 是姓名
                person.name = data;
            } else if ("vnd.android.cursor.item/phone_v2".equals(mimeType)) { // 是手机
                person.mobilePhone.add(data);
            } else if ("vnd.android.cursor.item/email_v2".equals(mimeType)) { // 是Email
                person.email.add(data);
            }
        }
        cursor.close();
        return person;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg:
                AnalyticsHelper.setUserIdentifier("personal_send_message");
                sendMessage();
                AnalyticsHelper.logEvent(activity, "contact_info_sendmsg ");
                break;
            case R.id.user_info_back_btn:
                // Same exit path as the back key in onKeyDown.
                if (fromRecent) {
                    sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
                    setResult(4386);
                }
                finish();
                break;
            case R.id.user_info_more_btn:
                showMoreMenu();
                break;
            case R.id.xt_info_call:
                AnalyticsHelper.setUserIdentifier("personal_call_phone");
                // A value is callable if only digits remain once ASCII and full-width brackets,
                // dashes and spaces are removed. For example, "(010) 8888-1234" becomes
                // "01088881234" and is kept in its original form. Primary contacts are listed
                // before secondary ones.
                Pattern numPattern = Pattern.compile("\\d+");
                List<String> phoneNumbers = new ArrayList<String>();
                String s;
                for (ContactItem con : primaryContacts) {
                   s = con.value.replace("(", "").replace(")", "").replace("-", "").replace("（", "").replace("）", "").replace(" ", "").replace("-", "");
                    if (numPattern.matcher(s).matches()) {
                        phoneNumbers.add(con.value);
                    }
                }
                for (ContactItem con : secondaryContacts) {
                    s = con.value.replace("(", "").replace(")", "").replace("-", "").replace("（", "").replace("）", "").replace(" ", "").replace("-", "");
                    if (numPattern.matcher(s).matches()) {
                        phoneNumbers.add(con.value);
                    }
                }
                // Without any callable number the tap does nothing; UserPhoneCopyDialogListener
                // gets the same array, so the tapped index maps back to a number.
                if (phoneNumbers.size() == 0) {
                    break;
                }
                String[] items = new String[phoneNumbers.size()];
                for (int i = 0; i < phoneNumbers.size(); i++) {
                    items[i] = phoneNumbers.get(i);
                }
                if (items.length != 0) {
                    new android.app.AlertDialog.Builder(XTUserInfoFragmentActivity.this).setItems(items, new UserPhoneCopyDialogListener(this, items)).setTitle(R.string.calling).create().show();
                }
                break;

            case R.id.user_portrait_icon:
                AnalyticsHelper.setUserIdentifier("personal_profile_photo");
                // Without a photo URL nothing opens. Otherwise the gallery opens on one picture
                // built from the original-size URL, at index 0, with extra buttons and index
                // display off.
                if (person == null || StringUtil.isBlank(person.photoUrl)) {
                    return;
                }
                PictureInfo image = new PictureInfo();
                image.original_pic = ImageUtils.getOriginalImageUrl(person.photoUrl);
                image.contentType = "image/jpg";
                ArrayList<PictureInfo> images = new ArrayList<PictureInfo>(1);
                images.add(image);
                Intent it = new Intent(getApplicationContext(), MultiImagesFrameActivity.class);
                it.putExtra("click_positon", 0);
                it.putExtra("pictures", images);
                it.putExtra("extra_buttons", false);
                it.putExtra("extra_index", false);
                it.putExtra("intent_is_from_userinfo", true);
                startActivity(it);
                overridePendingTransition(R.anim.head_in, -1);
                break;

            // Favouriting is allowed when person.hasOpened() is true or bit 1 of hasOpened is
            // already set, so an existing favourite can still be removed; collectPerson further
            // excludes the viewer's own profile.
            case R.id.detail_collection_img:
                AnalyticsHelper.setUserIdentifier("personal_favorite");
                // 当开通或者显示时，收藏有效
                if (person != null && (person.hasOpened() || (person.hasOpened >> 1 & 1) == 1)) {
                    collectPerson();
                } 
                break;

            // Toggles following of mUser: when already followed it unfollows, otherwise it needs
            // person.hasOpened() to be true.
            case R.id.attention_member:
                AnalyticsHelper.setUserIdentifier("personal_tofollow");
                if(mUser!=null && (followed || person.hasOpened())) {
                    changeFollow(!followed,mUser.getId());
                }
                break;
            
            // Each tab opens only after LoginFlowUtil grants permission, which may prompt, and
            // once mUser is loaded; the count passed lets openFollowList decide whether anything
            // opens.
            case R.id.user_follow_layout:
            	// 校验权限
            	if(LoginFlowUtil.getInstance().checkPermissionOrPrompt(this, true) && mUser != null)
            		openFollowList(mUser,0,mUser.getFriendsCount());
                break;
            case R.id.user_friend_layout:
            	if(LoginFlowUtil.getInstance().checkPermissionOrPrompt(this, true) && mUser != null)
            		openFollowList(mUser,1,mUser.getFollowersCount());
                break;
            case R.id.user_status_layout:
            	if(LoginFlowUtil.getInstance().checkPermissionOrPrompt(this, true) && mUser != null)
            		openFollowList(mUser,2,mUser.getStatusesCount());
                break;
        }
    }

    /**
     * initViews must come first because initData writes to collectionView, portraitView and other
     * views it looks up; listeners are bound last, after the adapter exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_user_info_detail);
        initViews();
        initData();
        bindListeners();
    }

    /**
     * Only forwards to the superclass; all screen setup happens in the one-argument onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }
    
    /**
     * Releases what the screen holds: the floating toast, both bitmaps, the background drawable's
     * callback and any request still pending. backgroundDrawable is set in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingToast.dismiss();
        if(avatarBitmap!=null){
            avatarBitmap.recycle();
        }
        if(blurredBitmap!=null){
            blurredBitmap.recycle();
        }
        backgroundDrawable.setCallback(null);
        if (followRequestId != -1) {
            NetworkManager.getInstance().getLimitedEngine().cancel(followRequestId, true);
        }
        if (loadRequestId != -1) {
            NetworkManager.getInstance().getLimitedEngine().cancel(loadRequestId, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the back button: when a favourite changed here it tells the colleague
        // lists (the broadcast, and the result 4386 their openers reload on), then finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The broadcast and result 4386 depend only on fromRecent; any other key goes to the
            // superclass.
            if (fromRecent) {
                sendBroadcast(new Intent("com.dornemex.xt.recent_contacts"));
                setResult(4386);
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * FloatingToast is dismissed on pause, resume and destroy, so one left from earlier is cleared
     * at each of these points.
     */
    @Override
    protected void onPause() {
        super.onPause();
        FloatingToast.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatingToast.dismiss();
    }

    /**
     * Adapter for the contact list; as an inner class it uses the activity's mobilePattern and
     * setTextOrEmpty. contacts starts empty and is filled only through setContacts.
     */
    class ContactAdapter extends BaseAdapter {
        final XTUserInfoFragmentActivity activity = XTUserInfoFragmentActivity.this;
        List<ContactItem> contacts = new ArrayList<ContactItem>();

        private Context context = null;

        public ContactAdapter(Context context) {
            this.context = context;
        }

        /**
         * Offers call, SMS and cancel when the value matches mobilePattern, otherwise only call
         * and cancel; each dialog listener receives this adapter and the tapped item.
         */
        final void showContactActions(ContactItem item) {
            android.app.AlertDialog.Builder builder = null;
            if(mobilePattern.matcher(item.value).matches()){
                String[] items = new String[] { getString(R.string.calling), getString(R.string.send_msg),getString(R.string.cancel) };
                builder = new AlertDialog.Builder(XTUserInfoFragmentActivity.this).setItems(items, new PhoneMessageDialogListener(this, item)).setTitle(R.string.please_select);
                builder.create().show(); 
            } else {
                String[] items = new String[] { getString(R.string.calling), getString(R.string.cancel) };
                builder = new AlertDialog.Builder(XTUserInfoFragmentActivity.this).setItems(items, new PhoneDialogListener(this, item)).setTitle(getString(R.string.calling));
                builder.create().show();
            }
        }

        final ContactItem getContact(int i) {
            return contacts == null ? null : contacts.get(i);
        }

        @Override
        public int getCount() {
            return contacts == null ? 0 : contacts.size();
        }

        @Override
        public Object getItem(int position) {
            return contacts == null ? null : contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * New rows are inflated and their views cached in a holder stored as the tag; recycled
         * rows reuse that holder.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i("position", position + "");
            ContactViewHolder holder;
            if (convertView == null) {
                LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = infalInflater.inflate(R.layout.act_user_info_contact_item, null);
                holder = new ContactViewHolder();
                holder.rootView = convertView;
                holder.labelView = (TextView)convertView.findViewById(R.id.contact_text);
                holder.valueView = (TextView)convertView.findViewById(R.id.contact_value);
                holder.arrowView = (ImageView)convertView.findViewById(R.id.clickable_left);
                holder.dividerView = (ImageView)convertView.findViewById(R.id.bottom_line);           
                convertView.setTag(holder);
            } else {
                holder = (ContactViewHolder)convertView.getTag();
            }
            try {
                ContactItem contactItem = contacts.get(position);
                holder.labelView.setText(contactItem.text);
                setTextOrEmpty(holder.valueView, contactItem.value);
                // The arrow is hidden for type 4 items, and for every row when the session's
                // company code equals "1".
                if (contactItem.type == 4
                        || ShellSession.getInstance().getCompanyCode().equals("1")) {
                    holder.arrowView.setVisibility(View.INVISIBLE);
                } else {
                    holder.arrowView.setVisibility(View.VISIBLE);
                }
                
                // The click listener is replaced on every bind, so a recycled row always acts on
                // the item it now shows.
                holder.rootView.setOnClickListener(new ContactInfoItemClickListener(this, contactItem));
                
                // The last row's divider is hidden only when there are fewer than three contacts:
                // with two rows the second has none, with three the third keeps it.
                if(position == contacts.size()-1){
                    if(contacts.size()<3){
                        holder.dividerView.setVisibility(View.GONE);
                    } else {
                        holder.dividerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.dividerView.setVisibility(View.VISIBLE);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.error("getContentView:", "getContentView"+e.getMessage(), e);
            }
            return convertView;
        }

        /**
         * Replaces the rows with the input sorted by type, keeping input order within each group:
         * types 1 and 4 first, then 2, 3 and 5; any other type is dropped. For example, [type 3 A,
         * type 2 B, type 4 C, type 7 D] becomes C, B, A. The adapter copies into its own list, so
         * later changes to the argument do not show. It notifies only when asked.
         */
        public void setContacts(List<ContactItem> contacts, boolean notifyDataChanged) {
            this.contacts.clear();
            List<ContactItem> extensions = new LinkedList<ContactItem>();
            List<ContactItem> mission_phones = new LinkedList<ContactItem>();
            List<ContactItem> telphones = new LinkedList<ContactItem>();
            List<ContactItem> mobiles = new LinkedList<ContactItem>();
            for (ContactItem item: contacts) {
                if (item.type == 1 || item.type == 4) {
                    extensions.add(item);
                } else if (item.type == 2) {
                    mobiles.add(item);
                } else if (item.type == 3) {
                    telphones.add(item);
                } else if (item.type == 5) {
                    mission_phones.add(item);
                }
            }            
            if(extensions.size()>0){
                this.contacts.addAll(extensions);
            }
            if(mobiles.size()>0){
                this.contacts.addAll(mobiles);
            }
            if(telphones.size()>0){
                this.contacts.addAll(telphones);
            }
            if(mission_phones.size()>0){
                this.contacts.addAll(mission_phones);
            }
            if (notifyDataChanged)
                this.notifyDataSetChanged();
        }
        
        /**
         * Cached views of one row, stored as that row's tag.
         */
        class ContactViewHolder {
            public TextView labelView;
            public TextView valueView;
            public ImageView dividerView;
            public ImageView arrowView;
            public View rootView;
        }
    }
    
    private void initData() {
        Bundle extras = getIntent().getExtras();
        userId = extras.getString("userId");
        userIdentifier = extras.getString(UiLabels.USER_ID_KEY);
        
        // link
        if (userIdentifier == null || userIdentifier.trim().length() <= 0) {
            // A data URI ending in "/abc" yields the id "abc".
            Uri uri = getIntent().getData();
            if (uri != null) {
                userIdentifier = uri.getLastPathSegment();
            }
        }
        // hasIdentifier is set only for a non-empty value other than "null".
        if (StringUtils2.isNotEmpty(userIdentifier)&&!"null".equals(userIdentifier)) {
            hasIdentifier = true;
        }        
        groupType = extras.getInt("extra_group_type", 0);
        // headerInfo and person are both read from the same "header" extra; person is set only for
        // another user's profile.
        headerInfo = (HeaderController.PhotoItem) extras.getSerializable("header");
        // Another user's profile posts message 16 and the viewer's own profile message 17, each
        // after 150 ms. The own profile also hides favourite, follow and the bottom bar, and keeps
        // send-message disabled.
        if (!isSelf()) {
            person = (PersonDetail)extras.getSerializable("header");
            Message msg = mHandler.obtainMessage();
            msg.what = 16;
            mHandler.sendMessageDelayed(msg,150);
        } else {
            collectionView.setVisibility(View.GONE);
            attentionView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            sendMsgLayout.setClickable(false);
            sendMsgLayout.setEnabled(false);
            Message msg = mHandler.obtainMessage();
            msg.what = 17;
            mHandler.sendMessageDelayed(msg, 150);
        }
        
        // title, hasOpened and defaultPhone come from the passed person; hasOpened is bit 0, so 2
        // gives false and 3 gives true. Without a person they keep their defaults.
        if (person != null) {
            title = person.name;
            hasOpened = (person.hasOpened & 1) == 1;
            defaultPhone = person.defaultPhone;
        }
        
        // The portrait starts as the default avatar blurred with radius 6.
        avatarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.common_img_userpic_normal_90);
        blurredBitmap = ImageUtils.blur(avatarBitmap, 6);
        
        portraitView.setImageBitmap(blurredBitmap);
        // The list starts bound to an empty adapter; rows appear only after setContacts and
        // another showContactList.
        contactAdapter = new ContactAdapter(this);
        showContactList();
    }
    
    /**
     * Looks up the views. The contact list and the department block get a watermark made of the
     * app name and the logged-in phone number, shown according to AppSettings.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        contactListView = (WaterMarkListView) findViewById(R.id.user_info_listview);
        contactListView.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        contactListView.setWaterMarkUserName(AppConfig.UserPrefs.getPhoneNumber());
        contactListView.setIsShowWaterMark(AppConfig.AppSettings.isMidBitWaterMark());
        userLayout = (LinearLayout) findViewById(R.id.user_layout);
        backgroundDrawable = getResources().getDrawable(R.drawable.user_img_bg_normal);
        
        // setBackground exists from API 16 (Jelly Bean); older versions use the deprecated setter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            userLayout.setBackground(backgroundDrawable);
        } else {
            userLayout.setBackgroundDrawable(backgroundDrawable);
        }
        
        backButton = (TextView) findViewById(R.id.user_info_back_btn);
        moreButton = (ImageView) findViewById(R.id.user_info_more_btn);
        moreButton.setVisibility(View.GONE);
        
        collectAttentionLayout = (RelativeLayout) findViewById(R.id.rl_collect_attention);
        weiboContentLayout = (RelativeLayout) findViewById(R.id.rl_weibo_content);
        collectionView = (TextView) findViewById(R.id.detail_collection_img);
        attentionView = (TextView) findViewById(R.id.attention_member);
        portraitView = (ImageView) findViewById(R.id.user_portrait_icon);
        portraitBadge=new BadgeView(portraitView.getContext(), portraitView);
        nameView = (TextView) findViewById(R.id.user_name);
        followCountView = (TextView) findViewById(R.id.user_follow_count);
        friendCountView = (TextView) findViewById(R.id.user_friend_count);
        statusCountView = (TextView) findViewById(R.id.user_status_count);
        followLayout = (LinearLayout) findViewById(R.id.user_follow_layout);
        friendLayout = (LinearLayout) findViewById(R.id.user_friend_layout);
        statusLayout = (LinearLayout) findViewById(R.id.user_status_layout);
        
        departmentLayout = (WaterMarkLayout) findViewById(R.id.departmentInfo);
        departmentLayout.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        departmentLayout.setWaterMarkUserName(AppConfig.UserPrefs.getPhoneNumber());
        departmentLayout.setIsShowWaterMark(AppConfig.AppSettings.isMidBitWaterMark());
        sendMsgLayout = (LinearLayout) findViewById(R.id.send_msg);
        callLayout = (LinearLayout) findViewById(R.id.xt_info_call);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_btn);
        
        // Send-message starts disabled here, and initData keeps it that way for the viewer's own
        // profile.
        sendMsgLayout.setClickable(false);
        sendMsgLayout.setEnabled(false);
        
        if (ShellPreferences2.getInstance().getPartnerType() != 1) {
            isExternal = true;
        }
    }
    
    /**
     * Header and bar views all route to onClick, which switches on the view id; long presses on
     * list rows go to ContactLongClickListener.
     */
    private void bindListeners() {
        attentionView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        collectionView.setOnClickListener(this);
        portraitView.setOnClickListener(this);
        
        followLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        statusLayout.setOnClickListener(this);
        sendMsgLayout.setOnClickListener(this);
        callLayout.setOnClickListener(this);   
        contactListView.setOnItemLongClickListener(new ContactLongClickListener(this));
    }
    
   /**
    * Returns the _id of the first contact whose display name contains name (SQL LIKE "%name%"), as
    * a string, or "" when none matches. Containment means "Li" also matches "Li Wei", and a % or _
    * inside name acts as a wildcard.
    */
   public String findContactId(Context activity,String name) {
        Uri uri = Uri.parse("content://com.android.contacts/contacts");
        Cursor contacts = null;
        String contact_id = "";
        contacts = activity.getContentResolver().query(uri,
                new String[] { "_id", "display_name" }, "display_name like ?",
                new String[] { "%" + name + "%" }, null);
        if (contacts != null && contacts.getCount() > 0) {
            contacts.moveToFirst();
            for (int i = 0; i < contacts.getCount(); i++) {
                contact_id += contacts.getInt(0);
                break;
            }
        }
        if (contacts != null) {
            contacts.close();
        }
        return contact_id;
    }

    /**
     * Clears contactId, then runs PhoneContactMatchRunnable on a new thread; contactId stays empty
     * unless that runnable sets it.
     */
    public void saveContactsAsync(final Context activity,final List<ContactItem> contacts) {
        contactId = "";
        new Thread(new PhoneContactMatchRunnable(this, contacts, activity)).start();
    }

    /**
     * Opens the system insert-contact screen prefilled with the name and one data row per mobile
     * (work mobile), phone (work) and email (work), passed as ContactsContract Insert.DATA; saving
     * is left to the user in that screen.
     */
    final void addToContacts(PersonDetail person) {
    	Intent intent =new Intent(Intent.ACTION_INSERT); 
		intent.setType("vnd.android.cursor.dir/person"); 
		intent.setType("vnd.android.cursor.dir/person"); 
		intent.setType("vnd.android.cursor.dir/contact"); 
		intent.setType("vnd.android.cursor.dir/raw_contact"); 
		intent.putExtra(Contacts.People.NAME, person.name); 
		ArrayList<ContentValues> data=new ArrayList<ContentValues>(); 
		for(int i=0; i<person.mobilePhone.size(); i++)
		{ 
			 ContentValues row=new ContentValues(); 
			 row.put(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE); 
			 row.put(Phone.NUMBER,person.mobilePhone.get(i)); 
			 row.put(Phone.TYPE, Phone.TYPE_WORK_MOBILE); 
			 data.add(row); 
        } 
		for(int i=0; i<person.phone.size(); i++)
		{ 
			 ContentValues row=new ContentValues(); 
			 row.put(Data.MIMETYPE,Phone.CONTENT_ITEM_TYPE); 
			 row.put(Phone.NUMBER,person.phone.get(i)); 
			 row.put(Phone.TYPE, Phone.TYPE_WORK); 
			 data.add(row); 
       } 
	 for(int i=0; i<person.email.size(); i++){
		 ContentValues row2=new ContentValues(); 
		 row2.put(Data.MIMETYPE,  Email.CONTENT_ITEM_TYPE); 
		 row2.put(Email.DATA, person.email.get(i)); 
		 row2.put(Email.TYPE, Email.TYPE_WORK); 
		 data.add(row2); 
	  }
		intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data); 
		
    	startActivity(intent);
    }

    /**
     * Opens the system editor for the matched contact with only the values it lacks: a different
     * name, and each mobile, phone or email not already stored there. contactId must hold a
     * numeric id, or parseInt throws. When nothing differs, a toast says no merge is needed and no
     * editor opens.
     */
    final void mergeContact(PersonDetail person) {
    	
    	 Boolean isModified = false;
        int id = Integer.parseInt(contactId);
        // readContact fills only name, mobilePhone and email, so every phone already stored for
        // the contact is in per.mobilePhone.
        PersonDetail per = readContact(this , id);
        Uri result = Uri.parse("content://com.android.contacts/contacts/" + id);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(result);
		if(!per.name.equals(person.name))
		{
			isModified = true;
			intent.putExtra(People.NAME, person.name);
		}
		if(person.mobilePhone.size()>0)
		{
			for(int i = 0; i< person.mobilePhone.size(); i++)
			{
       			if(!per.mobilePhone.contains(person.mobilePhone.get(i)))
       			{
       				isModified = true;
       				// The first missing mobile goes in secondary_phone with type 7 and later ones
       				// in tertiary_phone; when a key is written more than once, it keeps only the
       				// last value.
       				if(i == 0)
       				{
       					intent.putExtra("secondary_phone", person.mobilePhone.get(i));
       	       			intent.putExtra("phone_type", 7);
       				}else
       				{
       	       			intent.putExtra("tertiary_phone", person.mobilePhone.get(i));
       				}
       			}
            }
		}
		if(person.phone.size()>0)
		{
			for(int i = 0; i< person.phone.size(); i++)
			{
       			if(!per.phone.contains(person.phone.get(i)))
       			{
       				isModified = true;
       				// Missing desk phones go to the "phone" extra; only the first one also sets
       				// tertiary_phone_type to 7.
       				if(i == 0)
       				{
       		   			intent.putExtra("phone", person.phone.get(i));
       	       			intent.putExtra("tertiary_phone_type", 7);
       				}else
       				{
       					intent.putExtra("phone", person.phone.get(i));
       				}
       			}
            }
		}
		if(person.email.size()>0)
		{
			for(int i = 0; i< person.email.size(); i++)
			{
       			if(!per.email.contains(person.email.get(i)))
       			{
       				isModified = true;
       				// The first missing email goes in "email", later ones in "secondary_email".
       				if(i == 0)
       				{
       					  intent.putExtra("email",person.email.get(i));
       				}else
       				{
       					intent.putExtra("secondary_email",person.email.get(i));
       				}
       			}
            }
		}
		
		// isModified becomes true only when some value was missing from the stored contact.
		if (isModified) {
			startActivity(intent);
		} else {
			ToastUtils.showToastWithDuration(activity, getString(R.string.no_need_merge), Toast.LENGTH_SHORT);
		}
    }

}
