/*
 * Lets the user edit a check-in location remark and returns it to the caller. The field is
 * pre-filled from the "signremarkkeyvalue" extra, and a back press returns its text under
 * "signremarkkey" with RESULT_OK. Text changes, the clear button, swipe-back and both title
 * buttons are handled by separate listener classes built with this activity.
 */
package com.zenleMex.checkin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;

/**移动签到，填写地点备注*/
public class MobileSignPointRemarkActivity extends SwipeBackActivity2 {

	EditText remarkEdit;
	ImageView clearButton;
	
	private void initViews(){
		remarkEdit = (EditText)findViewById(R.id.checkpoint_remark);
		clearButton = (ImageView)findViewById(R.id.checkpoint_remark_clear);
		remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
		clearButton.setOnClickListener(new RemarkClearClickListener(this));
	}
	
	/**
	 * Expects extras on the intent; a blank remark leaves the field empty so its hint shows.
	 */
	private void loadRemark(){
		Bundle b = getIntent().getExtras();
		String remark = b.getString("signremarkkeyvalue");
		if(!StringUtils2.isBlank(remark)){
			remarkEdit.setText(remark);
		}
	}
	
	private void initCallbacks(){
		getSwipeBackLayout().addSwipeListener(new RemarkSwipeBackListener(this));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){

        int keyCode = event.getKeyCode();

        // Only the first key-down of back is handled; a repeat count of 0 keeps a held key from
        // setting the result and finishing more than once.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 按下了BACK键并且只处理第一次事件
            Intent data = new Intent();
            // The text is returned even when empty, so the caller can tell a cleared remark from a
            // cancel.
            data.putExtra("signremarkkey", remarkEdit.getText().toString());
    		setResult(Activity.RESULT_OK, data);

    		finish(); //退出Activity
        }
        // The event still goes to the superclass after finish is called.
        return super.dispatchKeyEvent(event);
		
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
		mTitleBar.setSystemStatusBg(MobileSignPointRemarkActivity.this);
		mTitleBar.setTopTitle(R.string.checkin_sign_point_remark_title);
		mTitleBar.setRightBtnText(getString(R.string.checkin_sign_point_remark_title_right));
		// The left and right title buttons get separate listeners; each is built with this
		// activity.
		mTitleBar.setTopLeftClickListener(new RemarkConfirmClickListener(this));
		mTitleBar.setTopRightClickListener(new PointRemarkSaveClickListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_mobilepoint_addremark_checkin);
		initActionBar(this);
		initViews();
		loadRemark();
		initCallbacks();
	}
}
