/*
 * Shows a paged list of the users a person follows, or the users who follow them, chosen by
 * relationType. onViewCreated adds a hint header and two non-selectable footers to the ListView.
 * onActivityCreated then reads the arguments, sets the hint text, attaches the scroll listener and
 * loads the first page. loadPage moves pageOffset and sends the request with a
 * RelationshipUserCallback that gets the same mode. updateList merges pageResult into userList,
 * and updateFooterState shows Idle or TheEnd depending on whether a full page came back.
 * showColleagueHint is static, so all instances share it.
 */
package com.melvenix.android.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.adapter.UserListAdapter;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注、粉丝、列表
 */
public class UserInfoRelationshipFragment extends KDBaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    /**
     * Static, so newInstance clearing it hides the hint header for every instance created
     * afterwards; no method here sets it back to true.
     */
    private static boolean showColleagueHint = true;

    /**
     * Created on the first updateList; later calls reuse it.
     */
    UserListAdapter adapter;
    /**
     * Inflated in onViewCreated; it holds colleague_hint_layout and the hint_text label.
     */
    private View hintHeaderView;

    ListView listView;
    RelativeLayout contentLayout;
    PullToRefreshLayout refreshLayout;

    private String userId;
    /**
     * Held per instance. newInstance sets it, and initData
     * overwrites it from the arguments when they have the key.
     */
    private String relationType;

    private JsonRequest request;
    /**
     * The most recent page; updateList and updateFooterState read it, and null counts as no data.
     */
    List<UserInfo> pageResult;
    /**
     * 0 after a refresh, then raised by pageSize for each load-more: 0, 20, 40 and so on.
     */
    private int pageOffset = 0;
    private int relationCount = 0;
    private final int pageSize = 20;
    private NetworkManager networkManager;
    private List<UserInfo> userList;

    LoadingFooter footerView;

    /**
     * A page of at least 20 items may have more behind it, so the footer goes Idle; a shorter or
     * null page shows TheEnd. For example, 20 items give Idle after 3 s and 7 items give TheEnd.
     */
    final void updateFooterState() {
        if (pageResult!=null && pageResult.size() >= pageSize) {
            showIdleFooter();
        } else {
            showTheEnd();
        }
    }

    private void showTheEnd() {
        footerView.setState(LoadingFooter.FooterState.TheEnd);
    }

    private void showIdleFooter() {
        // Idle is applied after a 3000 ms delay, not at once.
        footerView.setStateDelayed(LoadingFooter.FooterState.Idle, 3000L);
    }

    public UserInfoRelationshipFragment() {

    }

    private void setHintVisible(boolean isVisible){
        if(isVisible){
            hintHeaderView.findViewById(R.id.colleague_hint_layout).setVisibility(View.VISIBLE);
        }else{
            hintHeaderView.findViewById(R.id.colleague_hint_layout).setVisibility(View.GONE);
        }
    }


    /**
     * create a new focus/followers fragment instance
     * @param type
     */
    public static UserInfoRelationshipFragment newInstance(String type){
        // The type is kept in the instance field, not in the arguments, so it applies to this
        // instance until an argument bundle replaces it.
        UserInfoRelationshipFragment fragment = new UserInfoRelationshipFragment();
        fragment.relationType = type;
        // Because the flag is static, this hides the hint for all instances created later, not
        // only this one.
        showColleagueHint = false;

        return fragment;
    }

   // mode: 0 = refresh, 1 = load more
   final void updateList(int mode){
       // Mode 0 replaces the list with the page object itself, so a later mode 1 appends into that
       // same list. A null page leaves userList unchanged, and the adapter is still refreshed.
       if(pageResult != null){
           if (mode == 0) {
               userList = pageResult;
           } else if (mode == 1) {
               userList.addAll(pageResult);
           }
       }

       // The adapter is made once and attached; afterwards the list is passed in and the view is
       // notified.
       if(adapter==null){
           adapter = new UserListAdapter(mContext, userList);
           listView.setAdapter(adapter);
       }else{
           adapter.setUsers(userList);
           adapter.notifyDataSetChanged();
       }
   }

    final void loadPage(int mode) {
        // When offline it shows a toast and the content; pageOffset does not move and no request
        // is sent.
        if (!NetworkUtils.isCmwapConnected(getActivity())) {
            ToastUtils.showToastSimple(getActivity(), getString(R.string.no_connection));
            contentLayout.setVisibility(View.VISIBLE);
        }else{
            footerView.setState(LoadingFooter.FooterState.Loading);
            // The offset changes before the request, whatever its outcome: a refresh followed by
            // two load-mores requests offset 40.
            if(mode == 0){
                pageOffset = 0;
            }else if (mode == 1){
                pageOffset += pageSize;
            }

            // Only these two values pick an endpoint; any other value resends whatever request is
            // already in the field.
            if ("focus_fragment".equals(relationType)) {
                request = ApiRequests.getFriends(userId, pageSize, pageOffset);
            } else if ("followers_fragment".equals(relationType)) {
                request = ApiRequests.getFollowers(userId, pageSize, pageOffset);
            }
            // The callback receives the same mode.
            networkManager.getLimitedEngine().execute(request, EContactApplication.getContext(),
                    new RelationshipUserCallback(this, mode));
        }
    }

    /**
     * Initialize some data prepared for constructing the views.
     */
    private void initData() {
        // A new empty list is made on each call, before any page arrives.
        userList = new ArrayList<UserInfo>();
        Bundle bundle = getArguments();
        if (null != bundle) {
            userId = bundle.getString(com.melvenix.android.util.UiLabels.USER_ID_KEY);
            relationType = bundle.getString("showWhatUsers");
            relationCount = bundle.getInt("relationNumbers", 0);
        }
        // A missing or empty id falls back to the signed-in user from AppSession.
        if (CommonUtils.isEmptyOrNull(userId)) {
            userId = AppSession.getUser().getId();
        }

        // The hint reads the focus or friend label with the count, so relationCount 12 gives
        // "label(12)"; other relation types keep the layout's text.
        if(showColleagueHint){
            setHintVisible(true);
            if ("focus_fragment".equals(relationType)) {
                TextView followView = (TextView)hintHeaderView.findViewById(R.id.hint_text);
                followView.setText(getString(R.string.footer_menu_focus) + "(" + relationCount + ")");
            }else if ("followers_fragment".equals(relationType)) {
                TextView fansView = (TextView)hintHeaderView.findViewById(R.id.hint_text);
                fansView.setText(getString(R.string.footer_menu_friend) + "(" + relationCount + ")");
            }
        }else{
            setHintVisible(false);
        }

        // At this point pageResult is normally null, so this only creates the adapter over the
        // empty list.
        updateList(0);
    }

    private void initListeners() {
        listView.setOnScrollListener(new RelationshipScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so every view initData and loadPage touch already exists.
        super.onActivityCreated(savedInstanceState);
        initData();
        initListeners();
        loadPage(0);
        // Opening the followers list sets the followers value in AppSession's contacts to 0.
        if ("followers_fragment".equals(relationType)) {
            AppSession.getContacts().setFollowers(0L);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set here because onViewCreated, which runs next, already uses mContext.
        this.networkManager = NetworkManager.getInstance();
        this.mContext = getActivity();
        return inflater.inflate(R.layout.userinfo_focus_fragment, null);
    }

    @Override
    public void onRefresh() {
        loadPage(0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.focus_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        contentLayout = (RelativeLayout) view.findViewById(R.id.show_layout);
        listView = (ListView)view.findViewById(R.id.focusListView);

        // The header and footers are added here, before onActivityCreated sets the adapter.
        hintHeaderView = LayoutInflater.from(mContext).inflate(R.layout.colleague_hint_header, null, false);
        View footerDividerView = new View(mContext);
        footerDividerView.setBackgroundColor(getResources().getColor(R.color.common_bg_frame_line));
        footerDividerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line)));

        footerView = new LoadingFooter(mContext);
        listView.addHeaderView(hintHeaderView);
        // Passing false makes both footer rows non-selectable.
        listView.addFooterView(footerDividerView, null, false);
        listView.addFooterView(footerView.getView(), null, false);
    }

}
