/*
 * Shows one user's profile: a header with avatar, name, department, counts and follow/message
 * buttons, plus four tabs whose fragments are swapped inside R.id.LinearList. onCreate builds the
 * title bar, then runs initViews, initListeners and initData, in that order, because each step
 * uses views made by the one before it. initData takes the user from the intent extras, binds a
 * cached record from userDao if one exists, or else the basic extras, and then asks the server for
 * the profile through networkManager with callback objects that receive this activity. Tab clicks
 * go to onClick, which does nothing until user is set or the screen was opened from the address
 * book. onClick builds an argument bundle, finds or creates the fragment for the tab by its tag,
 * and hides the current one while showing or adding the new one.
 */
package com.melvenix.android.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.UserInfoDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.Contact;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.view.TitleBar;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiLabels;
import com.melvenix.client.R;

import java.util.ArrayList;

/**
 * 用户信息
 */
public class UserInfoFragmentActivity extends SwipeBackActivity implements View.OnClickListener {

    /**
     * Log tag passed to Logger; it does not match the class name.
     */
    private final String TAG = "UserInfoActivity";

	/**
	 * Fragment tags indexed by tab number: 0 friends, 1 followers, 2 statuses, 3 theme. This is
	 * the same order in which initViews fills tabLayouts and the same numbering as currentTab, so
	 * one index picks both the layout and the tag.
	 */
	private static final String[] moduleNames = {
		"Module0", "Module1", "Module2",
		"Module3"
	};

    /**
     * Comes from the USER_ID_KEY extra, from a Contact extra, or from the last path segment of the
     * intent data; it is trimmed before every request.
     */
    String userId;
	private String userName;
	private String groupName = null;
    private String profileImageUrl;
    /**
     * Created in onCreate before initData reads the cached user from it.
     */
    UserInfoDao userDao;

	/** 关注状态 */
	boolean followed = false;

	/** 是否从通讯录过来 */
	boolean fromAddressBook = false;

	/** 当前标签 */
	private int currentTab = 3;

	/** 当前显示Fragment */
	private String currentFragmentTag;

	/** 某标签的布局 */
	ArrayList<LinearLayout> tabLayouts;

	/**
	 * Spinning progress image; initViews starts its animation, and it is made visible before the
	 * profile and follow requests.
	 */
	ImageView loadingView;

	/** 头像 */
	private ImageView avatarView;

	private TextView authorNameView, rankView, deptView, friendsView,
			followersView, statusesView, topicView, addressView, contactView;

	private ImageView verifyIcon, phoneIcon;

	Button followButton, messageButton;

	/**
	 * The Contact extra; when present its id, name and avatar replace the plain extras, and tab 3
	 * passes it on to ContactInformationFragment.
	 */
	Contact contact = null;;

	/** 从哪里 跳转 profile */
	String step = "common";

	/**
	 * Stays null until the cache or the server supplies a record; while it is null, onClick
	 * ignores tab clicks unless fromAddressBook is set.
	 */
	UserInfo user;

	private NetworkManager networkManager;
	/**
	 * Shared by loadUserInfo and checkFollowStatus, which both overwrite it with the request they
	 * send.
	 */
	JsonRequest request;

	private TitleBar titleBar;

	/**
	 * Must run after initViews and setupTitleBar, because it writes to authorNameView and
	 * titleBar.
	 */
	private void initData() {
		// Starts on tab 3's tag to match currentTab = 3; no fragment has this tag yet, so the
		// first switch has nothing to hide.
		currentFragmentTag = moduleNames[3];
		userId = getIntent().getStringExtra(UiLabels.USER_ID_KEY);
		userName = getIntent().getStringExtra("userName");
		profileImageUrl = getIntent().getStringExtra(
				"profileImageURL");
        groupName = getIntent().getStringExtra(UiLabels.groupName);

		// A Contact extra takes priority over the separate id, name and avatar extras read just
		// above.
		contact = (Contact) getIntent().getSerializableExtra(UiLabels.USER_STATUS_KEY);
		if (contact != null) {
			userId = contact.userid;
			userName = contact.name;
			profileImageUrl = contact.ProfileImageURL;
		}

		step = getIntent().getStringExtra("step");
		
		fromAddressBook = getIntent().getBooleanExtra("isFromAdrressBook", false);
		// A missing "step" extra falls back to "common", the value later passed to the theme tab.
		if(step == null){
			step = "common";
		}
        Logger.logInfoWithTag(TAG, "user_mUserid" + userId);
		/** 先使用本地数据 */
        if (userId != null && userId.trim().length() > 0) {
            user = userDao.findById(userId);

			// A cached record counts only if it has a non-empty id; otherwise only the intent's
			// name, group and avatar are shown.
			if (null != user && !CommonUtils.isEmptyOrNull(user.getId())) {
				bindUserInfo();
				loadUserInfo();
			} else {
				bindBasicInfo();
				loadUserInfo();
			}
        } else {
            // With no id in the extras, the last path segment of the intent data becomes the id,
            // so a URI ending in /abc gives "abc", which is shown as both name and title until the
            // profile loads.
            Uri uri = getIntent().getData();
            userId = uri.getLastPathSegment();
            Logger.logInfoWithTag(TAG, "user_mUserid" + userId);
            authorNameView.setText(userId);
            titleBar.setTopTitle(userId);
            loadUserInfo();
        }
	}

	/** Load user info from the remote end. */
	private void loadUserInfo() {
		loadingView.setVisibility(View.VISIBLE);
		// An address-book launch with a Contact fills the header from the contact and opens tab 3
		// at once; onClick's fromAddressBook gate lets this through even while user is null.
		if (fromAddressBook){
			if(contact != null){
				authorNameView.setText(contact.name);
				rankView.setText(contact.jobTitle);
				deptView.setText(contact.department);
				onClick(tabLayouts.get(3));
			}
		}
	      
        // When offline only a toast is shown; no request is sent and the loading view stays
        // visible.
        if (!NetworkUtils.isCmwapConnected(this)) {
            ToastUtils.showToastSimple(this, getString(R.string.no_connection));
        }else{
        	// Trimmed here because initData only checked the trimmed length and kept the id
        	// unchanged.
        	userId = userId.trim();
            request = ApiRequests.getUserProfile(userId);
            networkManager.getLimitedEngine().execute(request, EContactApplication.getContext(), 
                    new UserInfoLoadCallback(this));
        }
	}
	
	void checkFollowStatus() {
		userId = userId.trim();
        // Asks whether the signed-in user from UserPrefs has a friendship with the profile's
        // userId.
        request = ApiRequests.checkFriendshipExists(UserPrefs.getUser().getId(), userId);
        networkManager.getLimitedEngine().execute(request, EContactApplication.getContext(),
                new FriendshipStatusCallback(this));
	}

	void runBackgroundLoad() {
		AsyncTaskUtils.execute(new UserSaveTask(this), new Void[0]);
	}

	/**
	 * Bind user basic info to UI-components.
	 */
	final void bindUserInfo() {
		// Does nothing while user is null, so it is safe to call before the profile arrives.
		if (user != null) {
			authorNameView.setText(user.getScreenName());
			avatarView.setTag(userId);
			// The avatar URL gets the size parameter 180, and the common user-picture drawable is
			// the placeholder.
			String avatar = ImageLoaderUtils.appendSpecParam(user.profileImageUrl, 180);
            ImageLoaderUtils.display(getApplicationContext(),
                    avatar, avatarView, R.drawable.common_img_userpic_normal);
            // groupName takes priority over the screen name for the title. Titles longer than 12
            // characters become their first 9 plus "...", so a 15-character name shows as 12
            // characters, while names of 10 to 12 characters stay whole.
            if (groupName != null && groupName.length() > 0){
                titleBar.setTopTitle(
                        groupName.length() > 12 ? groupName.substring(0, 9) + "..." : groupName);
            }else{
                titleBar.setTopTitle(user.getScreenName().length() > 12 ? user.getScreenName()
                        .substring(0, 9) + "..." : user.getScreenName());
            }
            deptView.setVisibility(View.VISIBLE);
			// When debugEnabled is set, rank and department show the job title and department;
			// otherwise rank is hidden and the department line shows the company name. Null or
			// empty values become "".
			if(EContactApplication.debugEnabled){
                rankView.setVisibility(View.VISIBLE);
				rankView.setText(CommonUtils.isEmptyOrNull(user.getJob_title())?"":user.getJob_title().trim());
				deptView.setText(CommonUtils.isEmptyOrNull(user.getDepartment())?"":user.getDepartment().trim());
			}else{
              rankView.setVisibility(View.GONE);
				deptView.setText(CommonUtils.isEmptyOrNull(user.getCompanyName())?"":user.getCompanyName().trim());
			}
			// The follow and message buttons are hidden on the signed-in user's own profile. The
			// follow label reflects followed only at bind time, so a later setFollowed needs
			// another bindUserInfo to change it.
			if (!userId.equals(UserPrefs.getUser().getId())) {
				followButton.setVisibility(View.VISIBLE);
				messageButton.setVisibility(View.VISIBLE);
				followButton.setText(followed?getString(R.string.quxiaoguanzhu):getString(R.string.jiaguanzhu));
			}else{
				followButton.setVisibility(View.GONE);
				messageButton.setVisibility(View.GONE);
			}
            UserInfo user = this.user;
			// The badge is hidden first, then shown blue for a team user when debugEnabled is set,
			// or yellow for a non-public user when it is not; the two cases exclude each other.
			verifyIcon.setVisibility(View.GONE);
			if(EContactApplication.debugEnabled&&user.getTeamUser()){
                verifyIcon.setBackgroundResource(R.drawable.icon_v_blue);
				verifyIcon.setVisibility(View.VISIBLE);
				phoneIcon.setVisibility(View.GONE);
				contactView.setVisibility(View.GONE);
				topicView.setVisibility(View.VISIBLE);
				addressView.setVisibility(View.VISIBLE);
			}
			if(!EContactApplication.debugEnabled&&!user.getPublicUser()){
                verifyIcon.setBackgroundResource(R.drawable.icon_v_yellow);
				verifyIcon.setVisibility(View.VISIBLE);
			}
			// The counts are written as plain decimal strings; topicView shows the topic count
			// even where it stays hidden.
			friendsView.setText(String.valueOf(user.getFriendsCount()));
			followersView.setText(String.valueOf(user.getFollowersCount()));
			statusesView.setText(String.valueOf(user.getStatusesCount()));
			topicView.setText(user.getTopicCount()+"");
		}
	}
	
	/**
	 * Used only when there is no cached record; it fills in whatever the intent supplied. When
	 * groupName is set, the title uses it and authorNameView keeps its layout text.
	 */
	private void bindBasicInfo(){
		
		avatarView.setTag(userId);
		if (StringUtils2.isNotEmpty(groupName)) {
		    titleBar.setTopTitle(groupName);
		} else if (StringUtils2.isNotEmpty(userName)) {
			authorNameView.setText(userName);
			titleBar.setTopTitle(userName);	
		}
		if (StringUtils2.isNotEmpty(profileImageUrl)) {
			String avatar = ImageLoaderUtils.appendSpecParam(profileImageUrl, 180);
            ImageLoaderUtils.display(getApplicationContext(),
                    avatar, avatarView, R.drawable.common_img_userpic_normal);
		
		}
	}

	/**
	 * Create or destroy a friendship
	 * 
	 * @param create
	 */
    void changeFollowStatus(boolean create, String uidToFollow) {
        loadingView.setVisibility(View.VISIBLE);
        FormPostRequest request = null;
        // create picks createFriendship, otherwise destroyFriendship; FriendshipCallback gets the
        // same flag.
        if (create) {
            request = ApiRequests.createFriendship(uidToFollow);
        } else {
            request = ApiRequests.destroyFriendship(uidToFollow);
        }
        networkManager.getLimitedEngine().execute(request, EContactApplication.getContext(),
                new FriendshipCallback(this, create));
	}

	/**
	 * Gives the chosen tab the common_all_bg colour and the rest the white frame colour. It also
	 * enables every tab, which initViews left disabled, so tabs ignore taps until the first call.
	 */
	private void highlightTab(int tabIndex) {
		for (int i = 0; i < tabLayouts.size(); i++) {
			if (i == tabIndex) {
				tabLayouts.get(i).setBackgroundColor(
						getResources().getColor(R.color.common_all_bg));
			} else {
				tabLayouts.get(i).setBackgroundColor(
						getResources().getColor(R.color.common_bg_frame_white));
			}
			tabLayouts.get(i).setEnabled(true);
		}
	}

	/**
	 * 初始化UI
	 */
	private void initViews() {
		// A linear interpolator keeps the rotation at a steady speed; the animation starts at once
		// and keeps running while the view is hidden.
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(this,
				R.anim.rotate);
		hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
		loadingView = (ImageView) findViewById(R.id.loading_progressBar);
		loadingView.startAnimation(hyperspaceJumpAnimation);

		avatarView = (ImageView) findViewById(R.id.author_icon);
		verifyIcon = (ImageView) findViewById(R.id.imgAddV);
		phoneIcon = (ImageView) findViewById(R.id.phone_image);

		/** Relationship */
		followButton = (Button) findViewById(R.id.followBtn);
		followButton.setEnabled(false);
		messageButton = (Button) findViewById(R.id.privateMessageBtn);
		messageButton.setEnabled(false);
		
		contactView = (TextView) findViewById(R.id.contact_text);
		authorNameView = (TextView) findViewById(R.id.author_name);
		deptView = (TextView) findViewById(R.id.showDept);
		rankView = (TextView) findViewById(R.id.showRank);
		
		friendsView = (TextView) this.findViewById(R.id.txtfriends_count);// 关注圈子
		followersView = (TextView) this.findViewById(R.id.txtfollowers_count);// 粉丝数
		statusesView = (TextView) this.findViewById(R.id.txtstatuses_count);// 动态数
		topicView = (TextView) this.findViewById(R.id.txttopic_count);// 主题
		addressView = (TextView) this.findViewById(R.id.address_text);//@

		// The list is created only if missing; the four layouts are added in the order moduleNames
		// uses.
		if (tabLayouts == null) {
			tabLayouts = new ArrayList<LinearLayout>();
		}
		tabLayouts.add((LinearLayout) findViewById(R.id.layout_friend));
		tabLayouts.add((LinearLayout) findViewById(R.id.layout_followers));
		tabLayouts.add((LinearLayout) findViewById(R.id.layout_statuses));
		tabLayouts.add((LinearLayout) findViewById(R.id.layout_theme));

		// Disabled views do not fire onClick, so the tabs wait for highlightTab to enable them.
		for (int i = 0; i < tabLayouts.size(); i++) {
			tabLayouts.get(i).setEnabled(false);
		}

		/** 如果是社区 */
		if (AppSession.isCommunity()) {
			phoneIcon.setVisibility(View.GONE);
			contactView.setVisibility(View.GONE);
			topicView.setVisibility(View.VISIBLE);
			addressView.setVisibility(View.VISIBLE);
		}
	}

	private void initListeners() {
		// Each listener object is handed this activity.
		avatarView.setOnClickListener(new AvatarPreviewClickListener(this));

		followButton.setOnClickListener(new FollowClickListener(this));

		messageButton.setOnClickListener(new ForwardClickListener(this));

		// All four tabs share onClick, which tells them apart by view id.
		for (int i = 0; i < tabLayouts.size(); i++) {
			tabLayouts.get(i).setOnClickListener(this);
		}
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
	}

	/**
	 * The more icon is set on the right button but stays invisible; the left button uses
	 * FinishClickListener.
	 */
	protected void setupTitleBar(TitleBar titleBar) {
		titleBar.setLeftBtnIcon(R.drawable.selector_common_btn_back);
		titleBar.setTopTitle("");
		titleBar.setRightBtnIcon(R.drawable.selector_common_btn_more);
		titleBar.setRightBtnStatus(View.INVISIBLE);
		titleBar.setTopLeftClickListener(new FinishClickListener(this));
    }

	@Override
	public void onClick(View src) {
		/** 没有得到数据 是不能做 frag 的切换 */
		if (fromAddressBook || user != null) {
			Bundle bundle = new Bundle();
			if (src.getId() == R.id.layout_friend) {// 我的关注
				highlightTab(0);
				// The friends and followers tabs pass "showWhatUsers" and "relationNumbers", which
				// UserInfoRelationshipFragment.initData reads; without a user the count is 0.
				int numbers = user != null ? user.getFriendsCount() : 0;
				bundle.putString("showWhatUsers", "focus_fragment");
				bundle.putInt("relationNumbers", numbers);
				currentTab = 0;
			} else if (src.getId() == R.id.layout_followers) {// 我的粉丝
				highlightTab(1);
				int numbers = user != null ? user.getFollowersCount() : 0;
				bundle.putString("showWhatUsers", "followers_fragment");
				bundle.putInt("relationNumbers", numbers);
				currentTab = 1;
			} else if (src.getId() == R.id.layout_statuses) {// 我的动态
				highlightTab(2);
				int numbers = user != null ? user.getStatusesCount() : 0;
				// The statuses tab passes the whole UserInfo, Type 0 and the status count.
				bundle.putSerializable("User", user);
				bundle.putInt("Type", 0);
				bundle.putInt("count_status", numbers);
				currentTab = 2;
			} else if (src.getId() == R.id.layout_theme) {// 我的主题
				highlightTab(3);
				// Community mode or a team user gets the topic count; otherwise the contact and
				// step are passed. The same condition picks the fragment class below.
				if(AppSession.isCommunity() || (user!=null&&user.getTeamUser())){
					int numbers = user != null ? user.getTopicCount() : 0;
					bundle.putInt("count_topics", numbers);
				}else{
					bundle.putSerializable(UiLabels.USER_STATUS_KEY, contact);
					bundle.putString("step", step);
				}
				currentTab = 3;
			}
            // Every tab gets the profile id and the name currently shown in the header.
            bundle.putString(com.melvenix.android.util.UiLabels.USER_ID_KEY, userId);
			bundle.putString("stap_name", authorNameView.getText().toString());

			// 转换fragment
			Fragment fromFragment = getFragment(currentFragmentTag);
			Fragment toFragment = getFragment(moduleNames[currentTab]);

			// 第一次还没有此fragment时
			if (toFragment == null) {
				switch (currentTab) {
				case 0:
					// Tabs 0 and 1 share one class; the "showWhatUsers" value in the bundle
					// selects friends or followers.
					toFragment = new UserInfoRelationshipFragment();
					break;
				case 1:
					toFragment = new UserInfoRelationshipFragment();
					break;
				case 2:
					toFragment = new UserInfoTimelineFragment();
					break;
				case 3:
					//社区或团队成员 显示主题列表
					if(AppSession.isCommunity() || (user != null && user.getTeamUser())){
						toFragment = new UserInfoTopicFragment();
					}else{
						toFragment = new ContactInformationFragment();
					}
					break;
				}
			}
			// Arguments are set only on a fragment not yet added, because setArguments throws once
			// a fragment is active.
			if (toFragment != null && !toFragment.isAdded()) {
				toFragment.setArguments(bundle);
			}

			// The tag is saved only after the switch, so fromFragment is always the fragment shown
			// before this click.
			changeFragment(R.id.LinearList, fromFragment, toFragment,
					moduleNames[currentTab]);
			currentFragmentTag = moduleNames[currentTab];
		}
	}

	@Override
	public void changeFragment(int rId, Fragment fromFragment,
			Fragment toFragment, String tag) {
		// 如果要切换的fragment不同则切换
		if (fromFragment != toFragment) {
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction transaction = fm.beginTransaction();
			// 先判断是否被add过
			if (fromFragment != null) {
				if (fromFragment.isAdded()) {
					transaction.hide(fromFragment);
				}
			}

			if (toFragment != null) {
				// 如果已经被添加过
				if (toFragment.isAdded()) {
					transaction.show(toFragment);
				} else {
					transaction.add(rId, toFragment, tag);
				}
			}
			// No commit while finishing; commitAllowingStateLoss avoids the exception a plain
			// commit throws after the state has been saved.
			if (!isFinishing()) {
				transaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Only stores the flag; the button text changes on the next bindUserInfo.
	 */
	public void setFollowed(boolean followed) {
		this.followed = followed;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_fag_userinfo);
		this.networkManager = NetworkManager.getInstance();
		this.userDao = new UserInfoDao("");
		this.titleBar = new TitleBar(this);
		// The action bar shows only the custom TitleBar, with no default title.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setCustomView(titleBar);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		setupTitleBar(titleBar);

		initViews();

		initListeners();

		initData();
	}

	@Override
	public Fragment getFragment(String tag) {
		return getSupportFragmentManager().findFragmentByTag(tag);
	}
}
