/*
 * A transparent full-screen invite tip. The base onCreate inflates the layout and calls initViews,
 * which finds the views, underlines the text, sizes the first image and binds the listeners.
 * adjustLayout shows the dialog first so those views exist, then sets the contact block's bottom
 * margin by screen height and writes the count into the title.
 */
package com.melvenix.android.dailog;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.client.R;

public class ColleagueInviteDialog  extends TransparentTipsDialog {
	private TextView titleView;
	private ImageView img1;
	private ImageView img2;
	private Button inviteBtn;
	private TextView txtView;
	private RelativeLayout contactLayout;
	private LinearLayout btnLayout;
	
	/**
	 * Must be an Activity, because it is cast to one for the title bar height and the display
	 * metrics.
	 */
	Context context;
	
	public ColleagueInviteDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public int getLayoutId() {
		return R.layout.colleague_masking_dialog_layout;
	}
	
	private void setupText(){
		txtView.setText(Html.fromHtml("<u>"+context.getResources().getString(R.string.knowed_not_bother_me)+"</u>"));
		int height = ActivityNavigator.getTitleBarHeight((Activity)context);
		// The image height is the title bar height plus a third, so 48 gives 64.
		img1.setMaxHeight(height+height/3);
		img1.setMinimumHeight(height+height/3);
	}

	private void bindListeners(){
		txtView.setOnClickListener(new ColleagueHideListener(this));
		inviteBtn.setOnClickListener(btnListener);
		img1.setOnClickListener(btnListener);
	}

	@Override
	public void initViews() {
		this.titleView = (TextView) this.findViewById(R.id.tv_colleague_invite);
		this.txtView = (TextView) this.findViewById(R.id.tv_colleague_txt);
		this.inviteBtn = (Button) this.findViewById(R.id.btn_colleague_invite);
		this.img1 = (ImageView) this.findViewById(R.id.iv_invite_img1);
		this.img2 = (ImageView) this.findViewById(R.id.iv_invite_img2);
		this.contactLayout = (RelativeLayout) this.findViewById(R.id.ly_Contact_size);
		this.btnLayout = (LinearLayout) this.findViewById(R.id.ly_btn_txt);

		setupText();
		bindListeners();
	}
	
	/**
	 * Field initializers run before the constructor body and long before initViews, so this is
	 * already set when bindListeners uses it.
	 */
	View.OnClickListener btnListener = new ContactInviteClickListener(this);

	public void adjustLayout(int margin,int count) {
		super.show();
		
		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		RelativeLayout.LayoutParams rp = (RelativeLayout.LayoutParams)contactLayout.getLayoutParams();
		// The default margin is margin plus half of it. Screens up to 480 px high use the bare
		// margin, and screens up to 800 px add a third. With margin 30 these give 45, 30 and 40.
		rp.bottomMargin=margin/2+margin;
		if(height<=480){
			rp.bottomMargin=margin;
		}else if(height<=800){
			rp.bottomMargin=margin/3+margin;
		}
		
		titleView.setText(count+context.getResources().getString(R.string.contacts));
	}
}
