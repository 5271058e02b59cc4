package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.dao.NetworkDao;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.model.CommunityInfo;
import com.melvenix.android.model.Network;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.model2.StateHolder;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.GroupListAdapter;
import com.melvenix.android.ui.view.NetworkTypesView;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class NetworkAllFragment extends SwipeBackActivity {

	private ListView mListView;
	private EditText searchEdit;
	private TextView localText;

	private GroupListAdapter adapter;

	private List<Network> networks;
	List<Network> networkGroups;
	NetworkDao networkDao;
	private View headerView;


	String networkFilter = "ALL";
	CommunityInfo communityInfo;

	/**
	 * Search edits feed filterNetworks through this watcher.
	 */
	private TextWatcher mTextWatcher = new SearchTextWatcher(this);
	NetworkTypesView typesView;

	LinearLayout typesContainer;

	private void initData() {
		networkDao = new NetworkDao("");
		// Shows the list for networkFilter at once, then asks the server for the network tree.
		loadNetworkList();
		updateAdapter();
		loadNetworks();
	}

	private void initNetworkTypes() {
		typesContainer = (LinearLayout) this.findViewById(R.id.network_types_ll_bg);
		typesContainer.setOnClickListener(new NetworkTypesExpandListener(this));
		typesView = (NetworkTypesView) this.findViewById(R.id.network_types_view);
		typesView.setAnimationEndListener(new TitleAnimationEndListener(this));
		typesView.setNetworkTypeListener(new NetworkTypeListener(this));
	}

	/**
	 * The adapter is created on the first call. Later calls only swap its list and redraw.
	 */
	final void updateAdapter() {
		if (adapter == null) {
			adapter = new GroupListAdapter(this, networks);
			mListView.setAdapter(adapter);
		} else {
			adapter.setGroups(networks);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadNetworks() {
		JsonRequest request = AttendanceApi
				.getNetworkTreeList();
		NetworkManager.getInstance().getLimitedEngine()
				.execute(request, EContactApplication.getContext(), new NetworksCallback(this));
	}

	final void refreshNetworks() {
		NetworksLoadTask task = new NetworksLoadTask(this);
		task.execute();
	}

	final void updateMessageCounts(CommunityInfo info) {
		// Counts stay unchanged if the notice map or list is missing.
		if (info == null || networks == null || info.getCommunityNotices() == null) {
			return;
		}
		for (Network network : networks) {
			if (network != null) {
				String subDomain = network.getSub_domain_name();
				if (info.getCommunityNotices().get(subDomain) != null) {
					network.message_count = info.getCommunityNotices().get(subDomain);
				} else {
					// A network absent from the notice map is reset to 0 so an old count does not
					// linger.
					network.message_count = 0;
				}
			}

		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	final void filterNetworks(String filter) {
		// Reloading first makes each search start from the full list instead of narrowing the last
		// result. Matching is a case-insensitive substring: "dev" keeps "DevOps", and an empty
		// filter keeps every network.
		loadNetworkList();
		if (null != this.networks) {
			List<Network> fNetworks = new ArrayList<Network>();
			for (Network network : networks) {
				if (network.getName().toLowerCase().indexOf(filter.toLowerCase()) > -1) {
					fNetworks.add(network);
				}
			}
			networks = fNetworks;
			updateAdapter();
		}
	}

	private void initEvent() {
		searchEdit.addTextChangedListener(mTextWatcher);


		mListView.setOnItemClickListener(new NetworkItemClickListener(this));
	}

	private void initView() {
		mListView = (ListView) this.findViewById(R.id.listView);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headerView = inflater.inflate(R.layout.search_header_common, null);
		searchEdit = (EditText) headerView.findViewById(R.id.txtSearchedit);
		localText =(TextView)headerView.findViewById(R.id.txt_local);
		localText.setText("");
		localText.setVisibility(View.GONE);
		searchEdit.setHint("");
		mListView.addHeaderView(headerView);

	}

	final void onNetworkItemClick(int position) {
		// List positions count the search header, so it is subtracted to index networks.
		Network network = networks.get(position - mListView.getHeaderViewsCount());
		// Only networks with isALLowInto "1" can be entered. Others show a toast.
		if (network != null && network.isALLowInto.equals("1")) {
			UserInfo user = UserPrefs.getUser();
			String currentDomain = AppSession.getNetwork();
			String domain = network.sub_domain_name;

			// Choosing the network already in use neither switches nor closes the screen.
			if (domain.equals(currentDomain)) {
				return;
			}
			if (user != null) {
				// debugEnabled is true only when the chosen network is the user's own domain, and
				// false when there is no user.
				if (user.userDomain.equals(domain)) {
					EContactApplication.debugEnabled = true;
				} else {
					EContactApplication.debugEnabled = false;
				}

			} else {
				EContactApplication.debugEnabled = false;
			}
			// The activity finishes right after switching networks.
			AppSession.setCacheManager(network);
			finish();
		} else {
			ToastUtils.showToastById(this, R.string.checking, Toast.LENGTH_SHORT);
		}

	}

	final void loadNetworkList() {
		this.networks = Network.getNetwroks(this.networkFilter);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		mTitleBar.setTopTitle(R.string.menu_left_my_team);
		mTitleBar.setTopCenterStatus(View.GONE);
		mTitleBar.setIconDownListStatus(View.GONE);
		mTitleBar.setRightBtnIcon(R.drawable.selector_common_btn_create);
		mTitleBar.setTopRightClickListener(new LayoutTypeClickListener(this));
		mTitleBar.setTitleClickListener(new TitleClickLogListener(this));
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.network_all);
		initView();
		initData();
		initEvent();
		initNetworkTypes();
	}

	@Override
	protected void onPause() {
		AppSession.setInBackground(true);
		// Registration is paired with onResume, so unread events arrive only while this screen is
		// in front.
		BusProvider.unregister(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		AppSession.setInBackground(false);
		BusProvider.register(this);
		// This only caches the contacts. Counts change when onUnreadChanged runs.
		communityInfo = AppSession.getContacts();
		super.onResume();
	}

	/**
	 * Bus handler that applies new unread counts to the list.
	 */
	@com.squareup.otto.Subscribe
	public void onUnreadChanged(StateHolder holder) {
		communityInfo = holder.getContacts();
		updateMessageCounts(communityInfo);
	}
}
