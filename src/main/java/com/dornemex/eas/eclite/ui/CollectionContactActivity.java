/*
 * A contact-picker screen that shows a candidate list of people, lets the user tick them into a
 * selected list, and then starts a one-to-one chat, creates a group chat, shares a message or
 * returns the selection to the caller. onCreate builds the views, then initFromIntent loads the
 * selected and candidate lists from the intent or from the TempDataHolder singleton, and then
 * binds the list and header listeners. Taps go through CollectionContactItemClickListener, which
 * filters by check-in and person type and calls togglePerson; togglePerson and refreshSelectedBar
 * keep the avatar strip, the select-all tick and the confirm button in step with selectedList.
 * Leaving with finish() writes selectedList back into TempDataHolder; the chat, group and result
 * paths call super.finish() and skip that write.
 */
package com.dornemex.eas.eclite.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.dailog.ShareConfirmDialog;
import com.melvenix.android.image.ImageLoaderUtils;
import com.dornemex.eas.eclite.ui.image.util.ImageUtils;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.activity.MyDialogActivity;
import com.melvenix.android.ui.adapter.MemberListAdapter;
import com.melvenix.android.ui.view.WaterMarkListView;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.message.CreateGroupRequest;
import com.dornemex.eas.eclite.message.GroupInfoResponse;
import com.dornemex.eas.eclite.message.OrgTreeResponse;
import com.dornemex.eas.eclite.message.PersonInfoRequest;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.MessageItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.PhotoSize;
import com.dornemex.eas.eclite.support.net.BaseResponse2;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two shared lists: candidateList is what the adapter shows, and selectedList is what is
 * ticked; the MemberListAdapter receives both lists, and every selection change ends with
 * notifyDataSetChanged so the rows redraw their ticks.
 */
public class CollectionContactActivity extends SwipeBackActivity{
    private LinearLayout selectedContainer;
   HorizontalScrollView selectedScroll;
    private TextView departmentName;
    /**
     * Header row that acts as the select-all control; it is visible only in the choose-item mode
     * set up in initFromIntent, and refreshSelectAllState updates its tick only while it is
     * visible.
     */
    private LinearLayout departmentHeader; //部门信息
    List<PersonDetail> candidateList;
    List<PersonDetail> selectedList;
    private WaterMarkListView personListView;
    private MemberListAdapter personAdapter;
    private RelativeLayout bottomLayout;
    private ImageView selectAllTick;
    private Button confirmButton;




    private String sourceTitle;

    /**
     * Tracks whether the header tick is set; applySelectAll reads it to decide between clearing
     * and adding, and refreshSelectAllState recomputes it after each single toggle.
     */
    private boolean allSelected = false;

    boolean isFromCheckIn;
    boolean confirmToShare = false;

    private String orgName="";
    /**
     * When false, togglePerson clears selectedList before adding, so at most one person stays
     * selected, and the select-all header is disabled.
     */
    private boolean multipleChoice = true;
    boolean forwardMultiMode = false;
    private String fromWhere = "";
    /**
     * Set when the candidates came from JSON in the intent; it shifts list click positions by one,
     * relaxes the check-in phone rule, and tells the adapter to use wbUserId.
     */
    boolean fromOriginalData = false;
    String createGroupFlag;
    /**
     * Person-type filter from the "pType" extra: "2" blocks partnerType 1, "3" blocks partnerType
     * 0, and any other value blocks neither.
     */
    String personType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_contact_layout);
        // initFromIntent touches the views found here and sets up the adapter, so initViews must
        // run first, and the listener binding needs the adapter to exist.
        initViews();
        initFromIntent();
        bindListeners();


    }

    /**
     * Looks up every view this screen uses, starts the confirm button in its disabled look, and
     * configures the list watermark from app settings with the app name and the stored phone
     * number.
     */
    private void initViews(){
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        confirmButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
        confirmButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
        departmentName = (TextView) findViewById(R.id.opened_deparment);
        departmentHeader = (LinearLayout) findViewById(R.id.department_header_layout);
        bottomLayout = (RelativeLayout) findViewById(R.id.person_select_bottom_layout);
        selectedContainer = (LinearLayout) findViewById(R.id.add_person_layout);
        selectedScroll = (HorizontalScrollView) findViewById(R.id.bottom_horizontalScoll_view);
        selectAllTick = (ImageView) findViewById(R.id.choose_tick);
        personListView = (WaterMarkListView) findViewById(R.id.collection_person_list_view);
        //设置水印
        boolean isShowWaterMark = AppSettings.isMidBitWaterMark();
        personListView.setIsShowWaterMark(isShowWaterMark);
        personListView.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        personListView.setWaterMarkUserName(UserPrefs.getPhoneNumber());
    }

    private void bindListeners(){
        personListView.setOnItemClickListener(new CollectionContactItemClickListener());
        departmentHeader.setOnClickListener(new CollectionContactRefreshClickListener(this));
    }


    /**
     * The confirm and avatar click handlers live in separate classes that receive this activity,
     * which is why the methods they call are package-visible finals.
     */
    View.OnClickListener confirmClickListener = new CollectionContactConfirmClickListener(this);
    private View.OnClickListener photoClickListener =  new CollectionContactTagClickListener(this);
    /**
     * Parses msgItem.param as JSON to get the "fileId", builds a thumbnail URL, and opens
     * MyDialogActivity as a confirm dialog carrying the image paths, the selected person ids, the
     * message and the share extras copied from this activity's own intent. If the JSON is
     * malformed or has no "fileId", the exception is printed and no dialog starts.
     */
    public void shareImageMessage(MessageItem msgItem, GroupInfo shareTo){
        try {
            JSONObject picObj = new JSONObject(msgItem.param);
            String shareUrl = ImageLoaderUtils.buildImageUrl(picObj.getString("fileId"), "thumbnail");
            Intent intent = new Intent(this, MyDialogActivity.class);
            intent.putExtra("ShareMsgS", getIntent().getSerializableExtra("ShareMsgS"));
            intent.putExtra("ShareMergeMsgs", getIntent().getSerializableExtra("ShareMergeMsgs"));
            intent.putExtra("ShareMergeMsgGroupName", getIntent().getStringExtra("ShareMergeMsgGroupName"));
            intent.putExtra("shareMergeMsgGroupId", getIntent().getStringExtra("shareMergeMsgGroupId"));//合并转发 用于异步接口的grpId
            intent.putExtra("shareMergeMsgGroupType", getIntent().getIntExtra("shareMergeMsgGroupType",1));
            intent.putExtra("IMAGE_PATH", shareUrl);
            intent.putExtra("TITLE", getResources().getString(R.string.send_picture));
            intent.putExtra("LEFT_STR", getResources().getString(R.string.btn_cancel));
            intent.putExtra("RIGHT_STR", getResources().getString(R.string.btn_confirm));

          // selectedIds is a reused field, so it is emptied before being refilled from
          // selectedList; otherwise ids from an earlier share would be sent again.
          selectedIds.clear();
            for (PersonDetail pd:selectedList){
                selectedIds.add(pd.id);
            }
            intent.putExtra("SELECTED_PERSON_IDS",(Serializable) selectedIds);
            intent.putExtra("SHARED_MESSAGE_ITEM", msgItem);
            String originalImg = ImageUtils.getOriginalImageUrl(msgItem.from_server, 0, "", msgItem.msgId, PhotoSize.LARGE_SIZE.x, PhotoSize.LARGE_SIZE.y);
            intent.putExtra("ORIGN_PATH", originalImg);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the avatar strip from fillData, scrolls it to the right end, and updates the
     * confirm button. With two people the button shows the btn_start_count text for 2 and is
     * enabled; with none it shows btn_start and is disabled.
     */
    private List<String> selectedIds = new ArrayList<String>();
    final void refreshSelectedBar(List<PersonDetail> fillData){
        selectedContainer.removeAllViews();
        // A null list only clears the strip and refreshes the rows; the button and the cap check
        // below are skipped.
        if(fillData == null) {
            personAdapter.notifyDataSetChanged();
            return;
        }
        for (PersonDetail pd : fillData) {
            // Each avatar is tagged with its PersonDetail so photoClickListener can tell which
            // person was tapped.
            View v = LayoutInflater.from(CollectionContactActivity.this).inflate(R.layout.person_contacts_selected_item, null);
            ImageView pic = (ImageView) v.findViewById(R.id.photo);
            pic.setTag(pd);
            pic.setOnClickListener(photoClickListener);
            String photoUrl = ImageLoaderUtils.appendSpecParam(pd.photoUrl,180);
            ImageLoaderUtils.displayRounded(getApplicationContext(), photoUrl, pic, R.drawable.common_img_userpic_normal, false, 90);
            selectedContainer.addView(v);
        }
        // Scrolls by the placeholder image's screen position plus its size, then repeats with
        // fullScroll after 50 ms, because the new child views are not yet laid out when this
        // method runs.
        ImageView last = (ImageView)findViewById(R.id.last_null_photo);
        int[] location =new int[2] ;
        last.getLocationOnScreen( location);
        final int touchX = location[0];
        final int touchY = location[1];
        int lastWidth=last.getLayoutParams().width;
        int lastHeight=last.getLayoutParams().height;
        selectedScroll.scrollBy(lastWidth+touchX, lastHeight+touchY);


        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                selectedScroll.fullScroll(selectedScroll.FOCUS_RIGHT);
            }
        }, 50);

        if (fillData.size() > 0) {
            if("bottom_right".equals("bottom_right")) {
                confirmButton.setText(getResources().getString(R.string.btn_start_count, fillData.size()));
                confirmButton.setBackgroundResource(R.drawable.login_bg_select);
                confirmButton.setTextColor(getResources().getColor(R.color.white));
                confirmButton.setEnabled(true);
            }
            else if("bottom_right".equals("top_right")) {
                mTitleBar.setRightBtnText(getResources().getString(R.string.btn_start_count, fillData.size()));
                mTitleBar.setRightBtnEnable(true);
            }
            bottomLayout.postInvalidate();
        } else {
            if("bottom_right".equals("bottom_right")) {
                confirmButton.setText(R.string.btn_start);
                confirmButton.setEnabled(false);
                confirmButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
                confirmButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
            }
            else if("bottom_right".equals("top_right")) {
                mTitleBar.setRightBtnText(R.string.btn_start);
                mTitleBar.setRightBtnEnable(false);
            }
        }
        // Caps a selection at 400 people: with 401 selected the button is forced off and a toast
        // is shown, even though the branch above enabled it.
        if(selectedList.size()>400 ){
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
            confirmButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
            Toast.makeText(this, R.string.person_limite, Toast.LENGTH_LONG).show();
        }else if(fillData.size() > 0){
            confirmButton.setBackgroundResource(R.drawable.login_bg_select);
            confirmButton.setTextColor(getResources().getColor(R.color.white));
            confirmButton.setEnabled(true);
        }
        personAdapter.notifyDataSetChanged();
    }
    /**
     * Returns true only when every non-null entry of totalList is in selected; an empty candidate
     * list counts as not all selected, so the header tick stays off when there is nothing to pick.
     */
    private boolean isAllSelected(List<PersonDetail> selected,List<PersonDetail> totalList){
        if(totalList != null && totalList.size() == 0){
            return false;
        }else{
            for (int i = 0; i < totalList.size(); i++) {
                PersonDetail pd = totalList.get(i);
                if(pd != null && !selected.contains(pd)){
                    return false;
                }
            }

            return true;
        }
    }


    /**
     * Chooses the action by count: one id opens a direct chat, two or more create a group on the
     * server, and an empty list does nothing.
     */
    private void startChatOrGroup(List<String> personIds) {
        String[] arr = personIds.toArray(new String[personIds.size()]);

        int count = arr.length;
        if (count == 1) {
            openPersonChat(arr[0]);
        } else if (count > 1) {
            remoteCreateGroup(arr);
        }
    }



    /**
     * Maps a tapped row to a PersonDetail and applies the selection rules before toggling it.
     */
    private class CollectionContactItemClickListener implements AdapterView.OnItemClickListener
    {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // When the candidates came from JSON the position is reduced by one before the adapter
            // lookup, so tapping position 3 reads item 2.
            int selectP = position;
            if (fromOriginalData) {
                selectP = selectP - 1;
            }
            PersonDetail pd = (PersonDetail) personAdapter.getItem(selectP);
            if(pd != null ){
                // For check-in picks a person needs a wbUserId and must not be a partner
                // (partnerType 1); unless the data came from JSON, a defaultPhone is also
                // required.
                if(isFromCheckIn ){
                    if(fromOriginalData ){
                        if(StringUtils2.isBlank(pd.wbUserId)|| pd.partnerType ==1)
                            return;
                    }else{
                        if(StringUtils2.isBlank(pd.wbUserId)||StringUtils2.isBlank(pd.defaultPhone) || pd.partnerType ==1)
                            return;
                    }
                }

                if(!StringUtils2.isBlank(personType) && personType.equals("2")){//只能选内部人员
                    if(pd.partnerType ==1)
                        return;

                }

                if(!StringUtils2.isBlank(personType) && personType.equals("3")){//只能选合作人员
                    if(pd.partnerType ==0)
                        return;

                }

                // Only a person that passes every filter reaches togglePerson, so blocked rows
                // ignore taps without any feedback.
                togglePerson(pd);
            }
        }
    }

    /**
     * Saves the selected people into the person cache so the chat screens can find them, then
     * hands their ids to startChatOrGroup.
     */
    final void  confirmSelectedPersons(){
        if(selectedList != null && selectedList.size() > 0){
            PersonCacheItem.insertOrUpdate(selectedList);
        }

        List<String> selectedPersons = new ArrayList<String>();
        for (PersonDetail item : selectedList) {
            selectedPersons.add(item.id);
        }
        startChatOrGroup(selectedPersons);
    }

    /**
     * Returns the selected ids as "intent_selected_from" with RESULT_OK and closes. It calls
     * super.finish() on purpose, so the overridden finish() cannot replace this result with the
     * empty one from persistSelectedList.
     */
    final void  finishWithSelection(){
        if(selectedList != null && selectedList.size() > 0){
            PersonCacheItem.insertOrUpdate(selectedList);
        }
        Intent it = new Intent();

        List<String> selectedPersons = new ArrayList<String>();
        for (PersonDetail item : selectedList) {
            selectedPersons.add(item.id);
        }
        it.putExtra("ComeFrom",CollectionContactActivity.class.getName());
        it.putStringArrayListExtra("intent_selected_from", (ArrayList<String>) selectedPersons);
        it.putExtra("intent_is_confirm_to_end", true);
        setResult(Activity.RESULT_OK, it);
        super.finish();
    }


    /**
     * Sends an app-wide broadcast with the action "light_app_share" and no extras; any receivers
     * decide what to do with it.
     */
    final void  broadcastLightAppShare(){
       Intent it = new Intent();
                it.setAction("light_app_share");
                sendBroadcast(it);
    }

    /**
     * Puts each id into both the create-group request and the response object, then sends the
     * request through RequestHelper, which reports errors in a dialog. On success it opens
     * ChatActivity with the returned group info, forwards the createGroup flag and the createVoice
     * extra, and closes this screen with super.finish() so the temp-data write is skipped.
     */
    private void remoteCreateGroup(final String[] arr) {
        CreateGroupRequest request = new CreateGroupRequest();
        GroupInfoResponse response = new GroupInfoResponse();

        for (int i = 0; i < arr.length; i++) {
            request.addUserId(arr[i]);
            response.addUserId(arr[i]);
        }

        RequestHelper.sendWithErrorDialog(this, request, response, new RequestHelper.JsonCallBack() {
            public void onRequestJsonOk(BaseResponse2 m, String json) {
                GroupInfoResponse response = (GroupInfoResponse) m;
                Intent intent = new Intent();
                intent.putExtra("ChatActivity_GroupInfoResponse",response.getGroupInfo());
                if (!TextUtils.isEmpty(createGroupFlag)) intent.putExtra("createGroup", createGroupFlag);
                boolean createVoice = getIntent().getBooleanExtra("createVoice", false);
                if (createVoice) {
                    intent.putExtra("createVoice", true);
                }
                intent.setClass(CollectionContactActivity.this, ChatActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                CollectionContactActivity.super.finish();
            }
        });  
    }
    /**
     * Recomputes allSelected against candidateList and switches the header tick image to match;
     * nothing happens while the header is hidden.
     */
    private void refreshSelectAllState(){
        if (departmentHeader.getVisibility() == LinearLayout.VISIBLE){
            allSelected = isAllSelected(selectedList, candidateList);
            if(allSelected){
                selectAllTick.setImageResource(R.drawable.file_img_tick_down);
            }else{
                selectAllTick.setImageResource(R.drawable.file_img_tick_normal);
            }
        }
    }
    /**
     * Adds or removes one person and keeps the avatar strip in the same order as selectedList, so
     * the index found in the list is also the index of the view to remove. People with hasOpened
     * -1 cannot be selected.
     */
    final void togglePerson(PersonDetail pd){
        if(pd.hasOpened == -1){
             return;
        }
        if(selectedList.contains(pd)){
            int position = selectedList.indexOf(pd);
            selectedList.remove(position);
                selectedContainer.removeViewAt(position);
        }else{
            // In single-choice mode the old pick is dropped from the list here; its avatar is
            // cleared later when refreshSelectedBar rebuilds the strip.
            if(!multipleChoice)
                selectedList.clear();
            selectedList.add(pd);

            View v = LayoutInflater.from(CollectionContactActivity.this).inflate(R.layout.person_contacts_selected_item, null);
            ImageView pic = (ImageView) v.findViewById(R.id.photo);
            pic.setTag(pd);
            pic.setOnClickListener(photoClickListener);
            String photoUrl = ImageLoaderUtils.appendSpecParam(pd.photoUrl,180);
            ImageLoaderUtils.displayRounded(getApplicationContext(), photoUrl, pic, R.drawable.common_img_userpic_normal, false, 90);
            selectedContainer.addView(v);
            // An analytics event is logged only when someone is added, not when someone is
            // removed.
            reportSessionSource();
        }
        // The tick state must be set before refreshSelectedBar, because that method ends by
        // redrawing the rows.
        refreshSelectAllState();
        refreshSelectedBar(selectedList);
    }
    /**
     * Logs a "session_adduser" event whose label depends on fromWhere ("department",
     * "organization" or "existing_multisession"); any other value logs nothing.
     */
    private void reportSessionSource(){
        //这里上报人数
        if ("department".equals(fromWhere)) {
            AnalyticsHelper.logEventWithLabel(CollectionContactActivity.this, "session_adduser", "\u6211\u7684\u90e8\u95e8");
        } else if ("organization".equals(fromWhere)) {
            AnalyticsHelper.logEventWithLabel(CollectionContactActivity.this, "session_adduser", "\u7ec4\u7ec7\u67b6\u6784");
        } else if ("existing_multisession".equals(fromWhere)) {
            AnalyticsHelper.logEventWithLabel(CollectionContactActivity.this, "session_adduser", "\u5df2\u6709\u4f1a\u8bdd");
        }
    }

    /**
     * Share confirm callback; it is handled outside this class and receives the activity.
     */
    ShareConfirmDialog.ShareConfirmListener dialogCallback = new CollectionContactShareCallback(this);

    /**
     * Works as a toggle on arr: when everything is ticked it removes each entry of arr from
     * selectedList; otherwise it adds every entry that passes the same check-in and person-type
     * filters as a single tap. It flips allSelected and the header image but leaves the avatar
     * strip to be refreshed by the caller.
     */
    final void  applySelectAll(List<PersonDetail> arr){
        if(allSelected){
            for (PersonDetail pd:arr){
                if(pd != null && selectedList.contains(pd))
                    selectedList.remove(pd);
            }
            selectAllTick.setImageResource(R.drawable.file_img_tick_normal);
            allSelected = false;
        }else{
            for (PersonDetail pd:arr){
                //过滤合作伙伴
                if(isFromCheckIn && (fromOriginalData ? (pd.partnerType == 1 || StringUtils2.isBlank(pd.wbUserId)): (pd.partnerType == 1 || StringUtils2.isBlank(pd.wbUserId)|| StringUtils2.isBlank(pd.defaultPhone)))){
                   continue;
                }
                if(pd != null && !selectedList.contains(pd)) {
                    if(!StringUtils2.isBlank(personType) && personType.equals("2")) {//只能选内部人员
                        if (pd.partnerType != 1)
                            selectedList.add(pd);
                    }else if(!StringUtils2.isBlank(personType) && personType.equals("3")){//只能选合作人员
                        if (pd.partnerType != 0)
                            selectedList.add(pd);
                    }else {
                        selectedList.add(pd);
                    }
                }


                }
            selectAllTick.setImageResource(R.drawable.file_img_tick_down);
            allSelected = true;
            // One analytics event is logged for each entry now in selectedList, including people
            // chosen earlier, so with 3 already picked and 5 added it logs 8 events.
            for (int position =0;position<selectedList.size();position++){
                reportSessionSource();
            }
        }
    }

    /**
     * Reads the mode flags and both lists, sets up the adapter and the header, and picks which
     * confirm control is live. The TempDataHolder data and tag are cleared right after they are
     * read, so they feed only one screen.
     */
    private void initFromIntent(){
        multipleChoice = getIntent().getBooleanExtra("is_multiple_choice", true);
        forwardMultiMode = getIntent().getBooleanExtra("forward_multi_mode", false);
        selectedList = (List<PersonDetail>) TempDataHolder.getInstance().getData();
        TempDataHolder.getInstance().clear();
        createGroupFlag = getIntent().getStringExtra("createGroup");
        personType = getIntent().getStringExtra("pType");
        isFromCheckIn = getIntent().getBooleanExtra("isFromCheckIn",false);
        // The "PersonDetail_Json" extra selects the candidate source: the OrgTreeResponse class
        // name means parse org-tree JSON, "noassigned_personnel" means parse the unallotted list
        // from the same JSON, and anything else means take the list stored in the TempDataHolder
        // tag.
        String fromNoAssignPersonnel = getIntent().getStringExtra("PersonDetail_Json");

        //原始数据的问题
        fromOriginalData = false;
        if(OrgTreeResponse.class.getName().equals(fromNoAssignPersonnel)){
            fromOriginalData = true;
            String json = getIntent().getStringExtra("intent_original_datas");
            if(!TextUtils.isEmpty(json)){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    OrgTreeResponse orgTree = new OrgTreeResponse();
                    orgTree.setFromCheckIn(isFromCheckIn); 
                    orgTree.parse(jsonObject);
                    List<PersonDetail> employees = orgTree.getEmployees();
                    List<PersonDetail> manager = orgTree.getManagers();
                    List<PersonDetail> totalManagerEmployee=new ArrayList<PersonDetail>();
                    // With no person type, employees and managers are both kept except for the
                    // current user; with a person type, all employees are kept, the current user
                    // included, and all managers are dropped.
                    for (PersonDetail pd:employees){
                        if(!StringUtil.isBlank(personType) ){
                            totalManagerEmployee.add(pd);
                            continue;
                        }
                        if (!CurrentUser.get().id.equals(pd.id)) {
                            totalManagerEmployee.add(pd);
                        }
                    }

                    for(PersonDetail pd: manager){
                        if(!StringUtil.isBlank(personType) ){
                            continue;
                        }
                        if(StringUtil.isBlank(personType) && !CurrentUser.get().id.equals(pd.id)) {
                            totalManagerEmployee.add(pd);
                        }
                    }
                    candidateList = totalManagerEmployee;
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else if("noassigned_personnel".equals(fromNoAssignPersonnel)){
            fromOriginalData = true;
            String json = getIntent().getStringExtra("intent_original_datas");
            if(!TextUtils.isEmpty(json)){
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    OrgTreeResponse orgTree = new OrgTreeResponse();
                    orgTree.setFromCheckIn(isFromCheckIn);
                    orgTree.parse(jsonObject);
                    candidateList = orgTree.getUnallottedPersons();

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        }else{
            candidateList = (List<PersonDetail>) TempDataHolder.getInstance().getTag();
            TempDataHolder.getInstance().clearTag();
        }


        confirmToShare = getIntent().getBooleanExtra("intent_is_confirm_to_share",false);
        sourceTitle = getIntent().getStringExtra("intent_is_from_what");
        orgName = getIntent().getStringExtra("intent_org_name");
        if(sourceTitle == null){
            sourceTitle = "";
        }
        getTitleBar().setTopTitle(sourceTitle);
        if(!multipleChoice){
            departmentHeader.setEnabled(false);
        }
        // Both lists are made non-null here because the adapter, isAllSelected and togglePerson
        // use them without null checks.
        if(selectedList == null ){
            selectedList = new ArrayList<PersonDetail>();
        }
        if(candidateList == null){
            candidateList = new ArrayList<PersonDetail>();
        }


        personAdapter = new MemberListAdapter(this,candidateList,selectedList);
        personAdapter.setPartnerFilter(personType);
        personAdapter.setFromCheckIn(isFromCheckIn);
        personAdapter.setUseWbUserId(fromOriginalData);
        personListView.setAdapter(personAdapter);
        personListView.setDivider(null);
        personListView.setDividerHeight(0);
        if(candidateList != null && candidateList.size()>0){
           departmentName.setText(StringUtils2.isNotEmpty(orgName) ? orgName : "");
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The select-all header appears only when the title equals the choose-item string and
        // there is at least one candidate; in that case its label is replaced with the select-all
        // text.
        if(sourceTitle == null || !sourceTitle.equals(getResources().getString(R.string.person_select_choose_item)) || candidateList.size() <=0 ){
            departmentHeader.setVisibility(View.GONE);

        }else {
            departmentHeader.setVisibility(View.VISIBLE);
            departmentName.setText(R.string.select_all);
        }

        // The title-bar branch compares two different literals and the second compares equal ones,
        // so the bottom confirm button is the control that gets shown and wired to
        // confirmClickListener.
        if("bottom_right".equals("top_right")) {
            confirmButton.setVisibility(View.GONE);
            mTitleBar.setRightBtnStatus(View.VISIBLE);
            mTitleBar.setRightBtnText(getResources().getString(R.string.btn_start));
            mTitleBar.setRightBtnEnable(false);
            mTitleBar.setTopRightClickListener(confirmClickListener);
        }
        else if("bottom_right".equals("bottom_right")) {
            mTitleBar.setRightBtnStatus(View.INVISIBLE);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setBackgroundResource(R.drawable.bg_btn_roundcorner_unclickable);
            confirmButton.setTextColor(getResources().getColor(R.color.btn_unclickable));
            confirmButton.setEnabled(false);
            confirmButton.setOnClickListener(confirmClickListener);
        }

        // Draws the preselected people and the matching tick and button state before the user
        // touches anything.
        refreshSelectAllState();
        refreshSelectedBar(selectedList);

        // fromWhere is read last and is used only by the analytics labels.
        fromWhere = getIntent().getExtras().getString("fromwhere");
    }

    @Override
    public void finish() {
        persistSelectedList();
        super.finish();
    }

    /**
     * Puts selectedList into the TempDataHolder data slot and sets RESULT_OK with an empty intent,
     * so the caller gets the selection through the holder rather than through extras.
     */
    private void persistSelectedList(){
        Intent i = new Intent();
        TempDataHolder.getInstance().setData(selectedList);

        setResult(Activity.RESULT_OK, i);
    }


    /**
     * Closes any open ChatActivity (calling beforeFinish first) so only one chat screen stays
     * open. If the person is in the cache the chat opens at once; otherwise a progress dialog is
     * shown and a person-info request is sent, and OpenChatCallback gets the dialog and the id to
     * finish the job.
     */
    private void openPersonChat(String id) {
        if (ChatActivity.getInstance() != null) {
            ChatActivity.getInstance().beforeFinish();
            ChatActivity.getInstance().finish();
        }
        PersonDetail ad = Cache.getPersonDetail(id);
        if (ad == null) {
            final ProgressDialog dialog = new ProgressDialog(CollectionContactActivity.this);
            dialog.setMessage(getResources().getString(R.string.progressing_tip));
            dialog.show();

            PersonInfoRequest request = new PersonInfoRequest();
            request.setPersonId(id);
            RequestHelper.send(request, new PersonInfoResponse2(), new OpenChatCallback(CollectionContactActivity.this,dialog,id));
        }else{
            Intent i = new Intent();
            i.putExtra("userId", id);
            i.putExtra("personDetail", ad);
            i.putExtra("title", ad.name);
            i.putExtra("hasOpened", ad.hasOpened);
            // Group type 1 is passed for a one-to-one chat, and the createVoice extra is forwarded
            // from this screen's intent.
            i.putExtra("extra_group_type", 1);
            i.putExtra("defaultPhone", ad.defaultPhone);
            i.putExtra("createVoice", getIntent().getBooleanExtra("createVoice", false));
            i.setClass(this, ChatActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            super.finish();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle("");
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new CollectionContactCloseClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
