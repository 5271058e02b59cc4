/*
 * Shows the user's applications as tag-grouped sections in a RecyclerView and lets the user add,
 * remove and reorder them. Cached apps are read from PortalAppDao in onActivityCreated, a
 * placeholder add-application item is appended, and buildGroups turns the flat appList into the
 * sections handed to AppSectionAdapter. setDisplayMode is the single switch between the four
 * display modes: it rebuilds the sections and swaps the host activity's footer menu for the edit
 * bar. The done button runs saveEdits, which uploads the new order and returns to a normal mode,
 * and server calls go through RequestHelper with callback objects built around this fragment.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.dailog.MyFileTipsDialog;
import com.melvenix.android.dao.PortalAppDao;
import com.melvenix.android.emotion.section.EmotionSectionConfig;
import com.melvenix.android.model2.EmptyModelB;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.AppSectionAdapter;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ContactActions;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.client.R;
import com.dornemex.emp.api.SortUserAppRequest;
import com.dornemex.emp.api.SortUserAppResponse;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.eas.eclite.message.AddAppToUserRequest;
import com.dornemex.eas.eclite.message.DeleteAppFromUserRequest;
import com.dornemex.eas.eclite.message.GetPortalListResponse;
import com.dornemex.eas.eclite.message.QueryUserAppListRequest;
import com.dornemex.eas.eclite.message.openaccess.CheckBoxResponse;
import com.dornemex.eas.eclite.model.AppInfo;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.portal.AddAppActivity;
import com.dornemex.eas.eclite.ui.util.PortalUtil;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.network.AsyncExecutor;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class XTApplicationFragment extends KDBaseFragment implements View.OnClickListener {

	static ShellSession shellInstance = ShellSession.getInstance();

	// True while the fragment is resumed
	public static boolean isFragmentResumed = false;

	private RecyclerView sortedListView;
	private RecyclerView.LayoutManager layoutManager;

	AppSectionAdapter appAdapter;
	LinearLayout recommendLoadingLayout;

	private View rootView;

	PortalAppDao appDao;
	/**
	 * Flat working list behind the adapter; hasCachedApps and saveAppList replace or refill it
	 * from the DAO, and it may end with the add-application placeholder, which buildGroups(false,
	 * ...) and saveEdits filter out by name.
	 */
	List<AppInfo> appList = new ArrayList<AppInfo>();

	/**
	 * Display modes of the application list
	 */
	enum DisplayMode {
		SORTED_MODE_NORMAL, SORTED_MODE_EDIT,NORMAL_MODE_NORMAL,NORMAL_MODE_EDIT,
	}

	private MyFileTipsDialog dialog = null;

	HomeMainFragmentActivity homeActivity;
	TitleBar mTitleBar;
	private View footerView;
	private View editBarView;
	private TextView doneButton;

	Handler handler = new AppHandler(this);

	/** The current display mode */
	DisplayMode displayMode = DisplayMode.NORMAL_MODE_NORMAL;
	
    AppInfo currentApp;//App currently being removed
    
    /**
     * Drops the first entry of appList whose id matches currentApp, regroups without the
     * placeholder (the edit-mode view) and then persists currentApp through saveDefaultApp;
     * setCurrentApp must have run first. A null entry met before the match ends the method at
     * once, so nothing is regrouped or saved. Breaking right after remove keeps the for-each
     * iterator from failing on its next step.
     */
    final void removeCurrentApp(){
    	String appId=currentApp.getAppId();
    	for (AppInfo appInfo : appList) {
    		if(appInfo==null){
    			return;
    		}
			if(appId!=null&&appId.equals(appInfo.getAppId())){
				appList.remove(appInfo);
				break;
			}
		}

		appAdapter.setItems(buildGroups(false, appList));
    	appAdapter.notifyDataSetChanged();
    	
    	saveDefaultApp(currentApp);
    }
    
    /**
     * Replaces appList with every row the DAO returns, dropping any in-memory entries, and reports
     * whether that list is non-empty.
     */
    private boolean hasCachedApps()
    {
		appList = appDao.findAll();
		return appList.size() != 0;

    }

	
    /**
     * Save the edited application contents
     */
	private void saveEdits() {
		// Only the two edit modes have something to save; each uploads an order and then falls
		// back to its matching normal mode.
		switch (displayMode) {
		case NORMAL_MODE_EDIT:
			// Normal editing mode
			List<EmotionSectionConfig> sections = appAdapter
					.getItems();
			if (sections != null && sections.size() > 0) {
				EmotionSectionConfig section = sections.get(0);
				// Only the apps of the first section are uploaded; with an empty adapter an empty
				// list is sent instead.
				uploadSortedApps(section.apps);
				setDisplayMode(DisplayMode.NORMAL_MODE_NORMAL);
			} else {
				uploadSortedApps(new ArrayList<AppInfo>());
				setDisplayMode(DisplayMode.NORMAL_MODE_NORMAL);
			}
			break;
		case SORTED_MODE_EDIT:
			// Grouped editing mode
			List<EmotionSectionConfig> sortedSections = appAdapter.getItems();
			// In grouped editing the order sent is the adapter's sections, in order, without the
			// add-application item.
			List<AppInfo> sortedApps = new ArrayList<AppInfo>();
			if (sortedSections != null) {
				// The placeholder is recognised by its display name, the same string addAddAppItem
				// gives it.
				String addName = getResources().getString(R.string.add_application);
				for (EmotionSectionConfig sortedSection : sortedSections) {
					for (AppInfo sortedApp : sortedSection.apps) {
						if (!addName.equals(sortedApp.getAppName())) {
							sortedApps.add(sortedApp);
						}
					}
				}
			}
			uploadSortedApps(sortedApps);
			setDisplayMode(DisplayMode.SORTED_MODE_NORMAL);
			break;
		default:
			break;
		}
	}

    /**
     * Appends a placeholder AppInfo, carrying the add-application name and icon resource id, to
     * appList and regroups with it kept; a second call would leave two placeholders, so
     * saveAppList clears appList before calling this.
     */
    final void addAddAppItem(){
    	AppInfo addApp = new AppInfo();
    	addApp.setAppName(mActivity.getString(R.string.add_application));
    	addApp.setDefaultDrawableId(String.valueOf(R.drawable.app_img_tianjia_normal));
    	appList.add(addApp);
    	appAdapter.setItems(buildGroups(true, appList));
    	appAdapter.notifyDataSetChanged();
    }
    
    final void openAddApp(){
		Intent intent=new Intent();
		intent.setClass(mActivity, AddAppActivity.class);
		
		// Request code 1 is the one onActivityResult checks before reading the chosen app_id.
		this.startActivityForResult(intent, 1);
    }

	/**
	 * Switches the display mode, rebuilding the list items and animating
	 * the edit bar when entering or leaving edit mode
	 * 
	 * @param mode
	 */
	final void setDisplayMode(DisplayMode mode) {

		// displayMode still holds the previous mode until the last line, so every comparison below
		// is against the mode being left. Example: handleBack from SORTED_MODE_EDIT to
		// NORMAL_MODE_NORMAL keeps the adapter's current sections, since SORTED_MODE_EDIT is not
		// in the rebuild list, and hides the edit bar without animating it.
		switch (mode) {
		case NORMAL_MODE_NORMAL:
			if (this.displayMode == DisplayMode.NORMAL_MODE_NORMAL
					|| this.displayMode == DisplayMode.SORTED_MODE_NORMAL
					|| this.displayMode == DisplayMode.NORMAL_MODE_EDIT) {
				appAdapter.setItems(buildGroups(true, appList));
			}
			appAdapter.setEditMode(false);
			appAdapter.notifyDataSetChanged();
			
			// Leaving NORMAL_MODE_EDIT animates the edit bar out; from any other mode the bar is
			// hidden and the footer menu shown at once.
			if (homeActivity != null) {
				if (this.displayMode == DisplayMode.NORMAL_MODE_EDIT) {
					animateEditBars(false);
				} else {
					homeActivity.getTabAppEditView().setVisibility(View.GONE);
					homeActivity.getFooterGridMenu().setVisibility(View.VISIBLE);
				}
			}
			if (mTitleBar != null) {
			}
			break;
		case SORTED_MODE_NORMAL:
			if (this.displayMode == DisplayMode.SORTED_MODE_NORMAL
					|| this.displayMode == DisplayMode.NORMAL_MODE_NORMAL
					|| this.displayMode == DisplayMode.SORTED_MODE_EDIT) {
				appAdapter.setItems(buildGroups(true, appList));
			}
			appAdapter.setEditMode(false);
			appAdapter.notifyDataSetChanged();
			// The edit bar is animated away unless the previous mode was NORMAL_MODE_NORMAL, where
			// it was not showing.
			if (homeActivity!=null&&this.displayMode!=DisplayMode.NORMAL_MODE_NORMAL) {
				animateEditBars(false);
			}
			if (mTitleBar != null) {
			}
			break;
		case NORMAL_MODE_EDIT:
			// Edit mode regroups without the placeholder, so the add-application item is not among
			// the editable apps.
			appAdapter.setItems(buildGroups(false, appList));
			appAdapter.setEditMode(true);
			appAdapter.notifyDataSetChanged();
			// The edit bar is animated in only when arriving from NORMAL_MODE_NORMAL.
			if (homeActivity!=null&&this.displayMode==DisplayMode.NORMAL_MODE_NORMAL) {
				animateEditBars(true);
			}
			if (mTitleBar != null) {
			}
			break;
			
		case SORTED_MODE_EDIT:
			// Switching from NORMAL_MODE_EDIT regroups without the placeholder; the edit bar is
			// already up then, so it is animated in only when arriving from another mode.
			if (this.displayMode == DisplayMode.NORMAL_MODE_EDIT) {
				appAdapter.setItems(buildGroups(false, appList));
			}
			appAdapter.setEditMode(true);
			appAdapter.notifyDataSetChanged();
			if (homeActivity!=null&&this.displayMode != DisplayMode.NORMAL_MODE_EDIT) {
				animateEditBars(true);
			}
			if (mTitleBar != null) {
			}			
			break;
		default:
			break;
		}
		this.displayMode = mode;

	}

	/**
	 * Save the application list to the database, reload it and append the
	 * add-application item
	 * 
	 * @param apps
	 */
	final void saveAppList(List<AppInfo> apps) {
		// After the replace, appList is rebuilt from findAll rather than from apps, so the list
		// shows what the DAO now holds.
		appDao.replaceAll(apps, 0);
		List<AppInfo> all = appDao.findAll();
		Logger.logInfoWithTag("XTApplicationFragment", "" + all
				.size());
		appList.clear();
		appList.addAll(all);
		addAddAppItem();
	}

	/**
	 * Upload the sorted application list to the server
	 * 
	 * @param apps
	 */
	private void uploadSortedApps(List<AppInfo> apps) {
		// The request carries the current user's id and open_eid with the apps in display order;
		// AppOrderCallback receives the same list.
		SortUserAppRequest appRequest = new SortUserAppRequest();
		appRequest.setPersonId(CurrentUser.get().id);
		appRequest.setEid(CurrentUser.get().open_eid);
		appRequest.setApps(apps);

		SortUserAppResponse appResp = new SortUserAppResponse();

		AppOrderCallback callback = new AppOrderCallback(this,apps);

		RequestHelper.sendWithErrorDialog(getActivity(), appRequest, appResp, callback);
	}

	/**
	 * Groups the applications by tag
	 * 
	 * @param withdefault
	 *            whether the add-application item is kept
	 * @param apps
	 * @return
	 */
	private List<EmotionSectionConfig> buildGroups(boolean withdefault,
			List<AppInfo> apps) {
		// Apps are bucketed by tagName in a HashMap, so within a section the input order is kept,
		// but section order follows the map's iteration rather than appList. Example: A(tag X),
		// B(tag Y), C(tag X) gives sections X:[A, C] and Y:[B] in unspecified order. With
		// withdefault false, any app named like the add-application string is skipped.
		List<EmotionSectionConfig> res = new ArrayList<EmotionSectionConfig>();
		Map<String, List<AppInfo>> mapApp = new HashMap<String, List<AppInfo>>();
		for (AppInfo app : apps) {
			if (withdefault || !app.getAppName().equals(getResources().getString(R.string.add_application))) {
				if (!mapApp.containsKey(app.tagName)) {
					List<AppInfo> tempApps = new ArrayList<AppInfo>();
					tempApps.add(app);
					mapApp.put(app.tagName, tempApps);
				} else {
					mapApp.get(app.tagName).add(app);
				}
			}
		}

		Set<String> keys = mapApp.keySet();
		for (String tag : keys) {
			EmotionSectionConfig group = new EmotionSectionConfig();
			group.displayMode = EmotionSectionConfig.DisplayMode.SORTED_MODE;
			group.mTag = tag;
			group.apps = mapApp.get(tag);
			// mTag is reset to the first app's tagName, which is the same key the group was built
			// under.
			if (group.apps != null && group.apps.size() > 0) {
				AppInfo app = mapApp.get(tag).get(0);
				group.mTag = app.tagName;
			}
			res.add(group);
		}

		// Move the "个人服务" group to the top
		EmotionSectionConfig group = null;
		// Only the first section with that tag is moved; the others keep the map's order.
		for (int i = 0; i<res.size(); i++) {
			if ("个人服务".equals(res.get(i).mTag)) {
				group = res.remove(i);
				break;
			}
		}
		if (group != null) {
			res.add(0, group);
		}
		return res;
	}

	private void loadAppData(final AppInfo para) {
		AsyncExecutor.executeDefault(null, new AppDataLoadTask(this));
	}


	/**
	 * Records the app so removeCurrentApp can find it by id, then sends the delete request for it.
	 */
	final void setCurrentApp(AppInfo para) {
		currentApp=para;
		if(appList!=null)
			deleteAppFromUser(para);
	}


	/**
	 * The edit bar is made visible first in both directions, so it is on screen while it slides in
	 * or out.
	 */
	private void animateEditBars(boolean entering) {
		homeActivity.getTabAppEditView().setVisibility(View.VISIBLE);
		Animation animationEnter = AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_tab_edit_bar_enter);
		Animation animationExit = AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_tab_edit_bar_exit);
		animationEnter
				.setAnimationListener(new AnimationVisibilityListener(this));
		animationExit
				.setAnimationListener(new AppPanelAnimationListener(this));
		if (entering) {
			homeActivity.getTabAppEditView().startAnimation(animationEnter);
		} else {
			homeActivity.getTabAppEditView().startAnimation(animationExit);
		}

		Animation animationEnter2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_tab_footer_enter);
		Animation animationExit2 = AnimationUtils.loadAnimation(getActivity(),
				R.anim.app_tab_footer_exit);
		animationEnter2
				.setAnimationListener(new AppShowAnimationListener(this));
		animationExit2.setAnimationListener(new AppHideAnimationListener(this));
		// The footer moves opposite to the edit bar: entering edit mode plays the footer's exit
		// animation, leaving it plays the footer's enter animation.
		if (entering) {
			homeActivity.getFooterGridMenu().startAnimation(animationExit2);		
		} else {
			homeActivity.getFooterGridMenu().startAnimation(animationEnter2);
		}
	}

	/**
	 * Delete a certain user application
	 * 
	 * @param para
	 */
	private void deleteAppFromUser(final AppInfo para) {
		DeleteAppFromUserRequest delete = new DeleteAppFromUserRequest();
		delete.setAppId(para.getAppId());
		// Apps of type 101 get the type flag "1"; other types are sent with only the id.
		if (para.getAppType() == 101) {
			delete.setAppTypeFlag("1");
		}
		RequestHelper.send(delete, new CheckBoxResponse(),
				new AppDeleteCallback(this));
	}

    private void saveDefaultApp(AppInfo app){
    	// The default-app save runs as an AsyncTask with no parameters rather than on the calling
    	// thread.
    	AsyncTaskUtils.executeTask(new AppDefaultSaveTask(this,app), new Void[]{});
    }

	
	/**
	 * Add a user application
	 * 
	 * @param para
	 */
	private void addAppToUser(final AppInfo para) {
		AddAppToUserRequest add = new AddAppToUserRequest();
		add.setAppId(para.getAppId());
		RequestHelper.send(add, new CheckBoxResponse(), new AppNoopCallback(this));
	}

	/**
	 * Wires the host activity's edit bar and its done button to this fragment's onClick; until
	 * this runs homeActivity is null and setDisplayMode skips all bar changes.
	 */
	private void bindHomeActivity(HomeMainFragmentActivity activity) {
		homeActivity = activity;
		footerView = homeActivity.getFooterGridMenu();
		editBarView = homeActivity.getTabAppEditView();
		editBarView.setOnClickListener(this);
		doneButton = (TextView) editBarView.findViewById(R.id.tv_done);
		doneButton.setOnClickListener(this);
	}

	private void loadRecommendApps(final int requestCode) {
		// Shows the loading layout, then queries the user's app list and hands the response to
		// AppListCallback.
		recommendLoadingLayout.setVisibility(View.VISIBLE);
		QueryUserAppListRequest request = new QueryUserAppListRequest();
		RequestHelper.send(request, new GetPortalListResponse(), new AppListCallback(this));
	}


	public void handleBack() {
		// Leave edit mode, or move the app to the background
		switch (displayMode) {
		case NORMAL_MODE_NORMAL:
		case SORTED_MODE_NORMAL:
			((HomeMainFragmentActivity) mActivity).moveToBackground();
			break;
		case NORMAL_MODE_EDIT:
		case SORTED_MODE_EDIT:
			// Both edit modes, SORTED_MODE_EDIT included, return to NORMAL_MODE_NORMAL without
			// saving; only the done button uploads changes.
			setDisplayMode(DisplayMode.NORMAL_MODE_NORMAL);
			break;
		default:
			break;
		}
	}

	public void onTabReselected() {

	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState){
		super.onActivityCreated (savedInstanceState);
		// This runs after onCreateView and onViewCreated, so appDao and appAdapter already exist
		// when the cache is read; the placeholder is added only when the cache has apps.
		appList=new ArrayList<AppInfo>();
		if(hasCachedApps())
			addAddAppItem();
		// Recommended apps are fetched here only when NetworkUtils.isCmwapConnected reports true;
		// the bus event handler can trigger the same load later.
		if (NetworkUtils.isCmwapConnected(mActivity)) {
			loadRecommendApps(0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {
		case 1:
			if(Activity.RESULT_OK==resultCode) {
				String appId=data.getStringExtra("app_id");


				// The chosen app is looked up in the local DAO by the id AddAppActivity returned,
				// then added for the user on the server and reloaded.
				AppInfo app = appDao.findById(appId);

				this.addAppToUser(app);

				this.loadAppData(app);
				if(app!=null&&!StringUtil.isBlank(app.getPackageName())){

					// The install prompt is reached only for a non-null app with a non-blank
					// package name, and is skipped when that package is installed or the app type
					// is 2, 4 or 5.
					if (PortalUtil.getInstance(mActivity).isAppInstalled(app.getPackageName())|| app.getAppType() == 2 
							|| app.getAppType() == 4 || app.getAppType() == 5) {
						return;
					}
					ContactActions.promptInstallApp(mActivity,app);
				}
			}
			break;
		default:
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Edit mode <-> Sorting and editing mode
		case R.id.tv_sorted_display:
			// Only the edit modes toggle; in a normal mode this click does nothing.
			switch (displayMode) {
			case NORMAL_MODE_EDIT:
				setDisplayMode(DisplayMode.SORTED_MODE_EDIT);
				break;
			case SORTED_MODE_EDIT:
				setDisplayMode(DisplayMode.NORMAL_MODE_EDIT);
				break;
			default:
				break;
			}
			break;
		// Save Edit
		case R.id.tv_done:
			saveEdits();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.fag_app_local_main, container,
				false);

		// onActivityCreated reads from this DAO, and the fragment lifecycle calls it after this
		// method.
		appDao = new PortalAppDao("");

		return rootView;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The bus stays registered from onResume until onDestroy, and isFragmentResumed is reset
		// only here.
		isFragmentResumed = false;
		BusProvider.unregister(this);
	}

	@Subscribe
	public void onMCloudParamLastupdateTimeEvent(EmptyModelB model) {
		loadRecommendApps(0);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		isFragmentResumed = true;
		BusProvider.register(this);
	}

	@Override
	public void onShowInParentActivity(Activity parent) {

		AnalyticsHelper.logEvent(parent, "bottombar_app");
		AnalyticsHelper.setUserIdentifier("app_tab_count");

		// parent must be a HomeMainFragmentActivity; the cast throws otherwise.
		HomeMainFragmentActivity home = (HomeMainFragmentActivity) parent;

		bindHomeActivity(home);
		mTitleBar = home.getTitleBar();
		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_create);
		mTitleBar.setRightBtnStatus(4);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState){
		super.onViewCreated(view, savedInstanceState);
		sortedListView = (RecyclerView) view.findViewById(R.id.rv_app_sorted_list);
		layoutManager = new LinearLayoutManager(getActivity());
		sortedListView.setLayoutManager(layoutManager);

		// The adapter starts empty and is filled by addAddAppItem or setDisplayMode;
		// AppItemListener receives its item events.
		appAdapter = new AppSectionAdapter();
		sortedListView.setAdapter(appAdapter);

		recommendLoadingLayout = (LinearLayout) view.findViewById(R.id.recommend_loading_layout);

		appAdapter.setCallback(new AppItemListener(this));
	}
}
