/*
 * Lets the user choose which groups a post is sent to. onCreate reads "isFromWeibo" and looks up
 * the views. initSearch then requests the group list through AttendanceApi.getGroupList on the
 * network manager's limited engine, showing a progress dialog, and MobileSignScopeGroupsCallback
 * receives the reply. The fields groups, selectedIds, includeAll and groupAdapter are shared with
 * helper listeners and callbacks that are each given this activity. send() joins the selection
 * into a comma-separated id string for commitScope, and returnResult hands selectedGroups back
 * with result code 32 and finishes.
 */
package com.melvenix.android.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.model.Group;
import com.melvenix.android.model.GroupResult;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.ui.adapter.TaskScopeAdapter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

import java.util.ArrayList;

/**
 * 群组发送范围选择
 */
public class MobileSignScopeActivity extends SwipeBackActivity2 implements TextView.OnEditorActionListener{
	
	boolean isFromWeibo;
	int scopeMode = 0;
	/**
	 * When true, send puts "-1" ahead of the selected ids.
	 */
	boolean includeAll = false; //是否包含全部
	GroupResult scopeInfo = null;
	ArrayList<Group> groups = null;
	ArrayList<Group> selectedGroups = null; //已选择
	ArrayList<String> selectedIds; //已选择的ids
	ListView groupListView;
	/**
	 * Holds the last non-empty filter result. The adapter shows either this list or the full
	 * groups list.
	 */
	private ArrayList<Group> filteredGroups;
	TaskScopeAdapter groupAdapter;
	TextView scopeGroupText;
	RelativeLayout networkLayout;
	ImageView networkImage; //网络
	EditText searchEdit;
	private TextWatcher mTextWatcher = new MobileSignScopeSearchWatcher(this);
	/**
	 * loadGroups and commitScope share this field. Each call replaces it with a new dialog.
	 */
	ProgressDialog mProgressDialog;

	private void loadGroups(){
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.getting_wait));
		mProgressDialog.setCanceledOnTouchOutside(false);
    	mProgressDialog.show();
		
		JsonRequest scopeReq = AttendanceApi.getGroupList();
		NetworkManager.getInstance().getLimitedEngine().execute(scopeReq, this, new MobileSignScopeGroupsCallback(this));
	}
	
	final void returnResult(){
		Intent intent = new Intent();  
        intent.putExtra("selectedGroups", selectedGroups);  
        this.setResult(32, intent);
        finish();
	}
	
	/**
	 * Does nothing until groups has been loaded. A non-empty term keeps the groups whose names
	 * contain it, matched case-sensitively by indexOf, so "Sa" keeps "Sales" but not "sales". An
	 * empty term restores the full list. Both branches hand the same selectedIds to the adapter,
	 * so check marks persist across filtering.
	 */
	final void filterGroups(String desc) {
		if(groups != null){
		   if (StringUtils2.isNotEmpty(desc)) {
            filteredGroups = new ArrayList<Group>();
            for (Group scopeGroup : groups) {
                if (scopeGroup.getName().indexOf(desc) > -1) {
                	filteredGroups.add(scopeGroup);
                }
            }
            groupAdapter.items = filteredGroups;
            groupAdapter.checkedIds = selectedIds;
        } else {
            groupAdapter.items = groups;
            groupAdapter.checkedIds = selectedIds;
        }
		notifyDataSetChanged();
        }
    }
	
	final void commitScope(String groupids){
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.commiting_wait));
		mProgressDialog.setCanceledOnTouchOutside(false);
    	mProgressDialog.show();

    	FormPostRequest commitReq = AttendanceApi.updateUserGroup(groupids);
		NetworkManager.getInstance().getLimitedEngine().execute(commitReq, this, new MobileSignScopeSelectedCallback(this));
		
	}
	
	final void notifyDataSetChanged(){
        if(groupAdapter != null){
            groupAdapter.notifyDataSetChanged();
        }		
	}
	
	/**
	 * Example: includeAll set and selectedIds ["12","7"] build "-1,12,7,", and the trailing comma
	 * is then removed to give "-1,12,7".
	 */
	final void send(){
		StringBuffer groupids = new StringBuffer();
		if(includeAll)
		{
			groupids.append("-1,");
		}
		if(selectedIds != null && selectedIds.size() > 0){
			for (String gid : selectedIds) {
				groupids.append(gid);
				groupids.append(",");
			}
		}
    	
    	// Any non-empty buffer ends in a comma, so deleting the last character removes exactly
    	// that separator.
    	if(groupids.length() >= 1){
    		groupids.deleteCharAt(groupids.length() -1);
			commitScope(groupids.toString());
    	}else{
			// 未选择任何范围时默认使用 -1，并提示用户确认
			groupids.append("-1");
			new AlertDialog.Builder(this).setMessage("无发送范围，将默认发微博大厅")
					.setPositiveButton(getResources().getString(R.string.sure), new MobileSignScopeCopyConfirmListener(this, groupids))
					.setNeutralButton(getResources().getString(R.string.cancel), new MobileSignScopeDismissListener(this))
				.create().show();
    	}

	}
	
	/**
	 * Clears the hint, then starts the group load.
	 */
	private void initSearch(){
		searchEdit.setHint("");
		initScopeData();
	}
	
	private void initViews(){
		this.searchEdit = (EditText) findViewById(R.id.txtSearchedit);
		this.groupListView = (ListView)findViewById(R.id.lv_group);
		
		//来自微博时隐藏最大数量提示
		TextView select_num_max_lable = (TextView)findViewById(R.id.select_num_max_lable);
		if(isFromWeibo){
			select_num_max_lable.setVisibility(View.INVISIBLE);
		}
		
		this.scopeGroupText = (TextView)findViewById(R.id.tv_scope_group);
		this.networkLayout = (RelativeLayout) findViewById(R.id.ll_scope_network);
		this.networkImage = (ImageView) findViewById(R.id.iv_scope_network);
	}
	
	private void initScopeData(){
		// From that source, the all-option starts selected and its image shows the tick before any
		// groups arrive.
		if(isFromWeibo){
			includeAll = true;
	        this.networkImage.setImageResource(R.drawable.file_img_tick_down);
		}
		try {		
			loadGroups();
		} catch (Exception e) {
		}
		
	}
	
	private void bindListeners(){
		this.networkLayout.setOnClickListener(new MobileSignScopeToggleListener(this));	
		this.groupListView.setOnItemClickListener(new MobileSignScopeItemClickListener(this));
		this.searchEdit.addTextChangedListener(mTextWatcher);
		this.searchEdit.setOnEditorActionListener(this);
	}
	
	@Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.mTitleBar.setTopTitle(getString(R.string.share_range));
        this.mTitleBar.setRightBtnText(getString(R.string.sure));
        this.mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false,true);
        this.mTitleBar.setSystemStatusBg(this);
        
        mTitleBar.setTopRightClickListener(new MobileSignScopeConfirmListener(this));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mobile_checkin_scope);
		isFromWeibo = getIntent().getBooleanExtra("isFromWeibo", false);
		initActionBar(this);
		
		initViews();
		initSearch();
		bindListeners();
	}

     /**
      * A search action and an IME_NULL key-up both filter only when the text is non-empty, hiding
      * the keyboard first. An empty query leaves the current filter unchanged here. The method
      * returns true in every case, consuming the action.
      */
     @Override
     public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
     {
    	 String strFilter = searchEdit.getText().toString();
    	 switch(actionId)
    	 {
	    	 case EditorInfo.IME_ACTION_SEARCH:
	    	 {	    		
	    		// 隐藏掉软键盘
	    		if (!CommonUtils.isEmptyOrNull(strFilter))
	    		{
	    			UiHelper.hideKeyboard(MobileSignScopeActivity.this);
	    			filterGroups(strFilter);
	    		}    	    			
	    	 }
	    	 break;
	    	 case EditorInfo.IME_NULL:
	    	 {
	    		 if (actionId == EditorInfo.IME_NULL) {
		    			if (event.getAction() == KeyEvent.ACTION_UP) {
		    				
		    				if (!CommonUtils.isEmptyOrNull(strFilter))
		    		    		{
		    		    			UiHelper.hideKeyboard(MobileSignScopeActivity.this);
		    		    			filterGroups(strFilter);
		    		    		}
		    				
		    			} 
		    	}
	    		 
	    	 }
	    	 
	    	 break;
    	 }
    	 
    	 return true;
     }
	
}
