/*
 * Edits the remark text of a sign-in point. The field is prefilled from the "signremarkkeyvalue"
 * extra. Pressing back returns the current text under "signremarkkey" with RESULT_OK, before the
 * key event reaches the default handling.
 */
package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.client.R;

/**
 * 考勤点备注信息
 */
public class MobileSignPointRemarkActivity extends SwipeBackActivity {

	EditText remarkEdit;
	private void initViews(){
		remarkEdit=(EditText) this.findViewById(R.id.checkpoint_remark);
	}
	
	/**
	 * getExtras() must be non-null. A blank or missing remark leaves the field empty rather than
	 * filling it with whitespace.
	 */
	private void loadRemark(){
		Bundle bundle=this.getIntent().getExtras();
		String remark=bundle.getString("signremarkkeyvalue");
		if(!StringUtils2.isBlank(remark)){
			this.remarkEdit.setText(remark);
		}
	}
	
	private void setupCallbacks(){
		this.getSwipeBackLayout().addSwipeListener(new MobileSignRemarkSwipeListener(this));
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			 // Only the first down event of a back press sets the result and finishes, so holding
			 // the key does not repeat it. The event still goes on to super afterwards.
			 if (event.getRepeatCount() == 0) {
		        	Intent intent=new Intent();
		        	intent.putExtra("signremarkkey", remarkEdit.getText().toString());
		        	this.setResult(Activity.RESULT_OK, intent);
		        	this.finish();
			 }
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(this.getResources().getString(
				R.string.remarks_name));
		mTitleBar.setRightBtnText(this.getResources().getString(
				R.string.sure));
		mTitleBar.setTopLeftClickListener(new RemarkSaveClickListener(this));
		mTitleBar.setTopRightClickListener(new RemarkConfirmClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_mobilepoint_addremark);
		this.initViews();
		this.loadRemark();
		this.setupCallbacks();
	}
}
