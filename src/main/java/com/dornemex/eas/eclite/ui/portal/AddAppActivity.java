/*
 * Hosts the screen for adding apps. onCreate loads the layout, reads the localized all-category
 * label and puts an EnterpriseAppFragment into R.id.application_add. When an app store URL is set,
 * the title bar shows two tabs. Their listeners call switchFragment with 0 or 1 to swap between
 * the enterprise and cloud fragments, and the back button goes through TopLeftClickListener. A
 * successful result from the search screen (request 1) is passed on to this activity's caller
 * before it closes. onClick and filterApps step through a cycling strip of category tabs and
 * change what the shared adapter shows.
 */
package com.dornemex.eas.eclite.ui.portal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.AppListAdapter;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.xuntong.lightapp.runtime.view.CloudAppFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddAppActivity extends SwipeBackActivity implements View.OnClickListener {

	private static ShellSession	appShell				= ShellSession.getInstance();
	/**
	 * Shared by all instances. onCreate overwrites it with the localized label, so filterApps
	 * matches the all-category tab correctly only after onCreate has run.
	 */
	private static String		ALL						= "";
	private HorizontalScrollView	scrollView;
	private AppListAdapter		appAdapter;
	private RelativeLayout		classificationLayout;
	private List<AppInfo>		canAddApps				= new ArrayList<AppInfo>();
	private List<String>		classNames				= new ArrayList<String>();
	private boolean				adapterFlag				= false;
	private int					scrollPosition			= 0;
	/**
	 * Holds the pixel width of each category tab, in the same order as typeContainer's children.
	 * onClick reads it by child position, so it needs at least as many entries as there are
	 * children.
	 */
	private ArrayList<Integer>	typeWidths				= new ArrayList<Integer>();

	private LinearLayout		typeContainer;
	private Button				chooseButton;
	private View				blankView;

	private int					selectedIndex			= 0;
	private FragmentTransaction	fragmentTransaction;

	private HashMap<String, ArrayList<AppInfo>>	map		= new HashMap<String, ArrayList<AppInfo>>();
	/**
	 * Holds the fragment last placed by switchFragment. TopLeftClickListener checks its type to
	 * decide whether back should first try to go back inside the cloud fragment.
	 */
	KDBaseFragment										currentFragment			= null;

	/**
	 * Index 0 builds a fresh EnterpriseAppFragment and index 1 a fresh CloudAppFragment. Any other
	 * index re-commits the previous currentFragment. Each call commits a replace, so the container
	 * holds one fragment at a time.
	 */
	final void switchFragment(int index) {
		if (index == 0)
			currentFragment = new EnterpriseAppFragment();
		else if (index == 1)
			currentFragment = new CloudAppFragment();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(R.id.application_add, currentFragment);
		fragmentTransaction.commit();
	}

	/*
	 * 将分类中相应的应用过滤出来
	 */
	private void filterApps(String key) {
		// The all-category label restores the full list. Any other key shows that category's list,
		// and a key with no entry passes null to setModels.
		if (key.equals(ALL)) {
			appAdapter.setModels(canAddApps);
		} else {
			ArrayList<AppInfo> list = map.get(key);
			appAdapter.setModels(list);
		}
		appAdapter.notifyDataSetChanged();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// A blank app store URL gives a plain titled bar. Otherwise the bar shows the enterprise
		// and cloud tabs with picture 0 (enterprise) selected, and the right button hidden.
		if (!StringUtil.isBlank(ShellPreferences2.getInstance().getAppStoreUrl())) {
			getTitleBar().setLeftBtnIconAndText(R.drawable.selector_nav_btn_back_dark, getResources().getString(R.string.btn_back));
			getTitleBar().setTitleGone();
			getTitleBar().setAppTypeVisiable(View.VISIBLE);
			getTitleBar().setRightBtnStatus(View.INVISIBLE);
			getTitleBar().setAppSelectPicture(0);
			getTitleBar().setEnterpriseAppClickLister(new EnterpriseTabClickListener(this));
			getTitleBar().setCloudAppClickListener(new CloudTabClickListener(this));
			getTitleBar().setTopLeftClickListener(new TopLeftClickListener(this));
		} else {
			getTitleBar().setTopTitle(R.string.app_central);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				// On RESULT_OK the search screen's data becomes this activity's result, and
				// finishing hands it one screen further back.
				if (RESULT_OK == resultCode) {
					setResult(RESULT_OK, data);
					finish();
				}
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.txtSearchedit:
				startActivityForResult(new Intent(this, ApplicationAllSearchActivity.class), 1);
				break;
			case R.id.application_choose:
				// Example with three tabs and selectedIndex at 2: the click makes it 3, which is
				// not below the child count. The else branch then resets it to 0, highlights the
				// first tab, filters by that tab's label and scrolls back to x = 0.
				selectedIndex++;
				/* 获取往左移出屏幕的宽度 */
				scrollPosition = scrollView.getScrollX();
				/* 分类标签循环 */
				if (selectedIndex < typeContainer.getChildCount()) {
					int count = 0;
					for (int i = 0; i < typeContainer.getChildCount(); i++) {
						View view = typeContainer.getChildAt(i);
						TextView tv = (TextView) view.findViewById(R.id.app_tv_type);
						View v1 = view.findViewById(R.id.app_tv_bottom_view);
						tv.setTextColor(getResources().getColor(R.color.app_tv_color));
						v1.setVisibility(View.INVISIBLE);
						if (selectedIndex == i) {
							tv.setTextColor(getResources().getColor(R.color.app_tv_color_backgroud));
							v1.setVisibility(View.VISIBLE);
							/* 过滤相应的应用分类 */
							filterApps(tv.getText().toString().trim());
						}

						if (i <= selectedIndex) {
							count += typeWidths.get(i);

						}
					}

					/* 当scrollview的屏幕宽度不足时，让其屏幕跟随选择标签移动 */
					if (count > (scrollPosition + classificationLayout.getWidth()) - chooseButton.getWidth() - blankView.getWidth()) {
						scrollView.scrollTo(count - ((classificationLayout.getWidth() - chooseButton.getWidth()) - blankView.getWidth()), 0);
					}
				} else {
					selectedIndex = 0;
					int count = 0;
					for (int i = 0; i < typeContainer.getChildCount(); i++) {
						/*
						 * 将分类标签循环显示，即选择到结尾时，自动跳到开始
						 */
						View view = typeContainer.getChildAt(i);
						TextView tv = (TextView) view.findViewById(R.id.app_tv_type);
						View v1 = view.findViewById(R.id.app_tv_bottom_view);
						tv.setTextColor(getResources().getColor(R.color.app_tv_color));
						v1.setVisibility(View.INVISIBLE);
						if (selectedIndex == i) {
							tv.setTextColor(getResources().getColor(R.color.app_tv_color_backgroud));
							v1.setVisibility(View.VISIBLE);
							/* 过滤相应的应用分类 */
							filterApps(tv.getText().toString().trim());
						}
						scrollView.scrollTo(0, 0);
						count += typeWidths.get(i);
					}
				}

				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_app_layout);
		ALL = getResources().getString(R.string.all_flag);
		switchFragment(0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// markActivityHidden here and markActivityVisible in onResume bracket the time this screen
		// is in the foreground.
		EContactApplication.markActivityHidden();
	}

	@Override
	protected void onResume() {
		super.onResume();
		EContactApplication.markActivityVisible();
	}

}
