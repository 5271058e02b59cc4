/*
 * Shows a list of applications below fixed header rows (a recommendation hint, sign-in, documents
 * and an "other apps" hint) and two footers. The lifecycle sets things up in order: onCreateView
 * sets mContext and appDao, onViewCreated builds the headers and footers, and onActivityCreated
 * loads data and binds the item listener. Data first comes from the local DAO, then a network
 * request is made with AppListResponseCallback. Pull-to-refresh and re-showing the tab repeat that
 * request. Tapping an app either launches the installed package named by its scheme URL (after a
 * permission request if needed), installs an already downloaded APK, or asks before downloading.
 */
package com.melvenix.android.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenleMex.checkin.activity.MobileCheckInActivity;
import com.melvenix.android.attendance.AttendanceApi;
import com.melvenix.android.config.AppSession;
import com.melvenix.android.dao.AppContentDao;
import com.melvenix.android.model.AppInfo;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.DownloadedAnnexActivity;
import com.melvenix.android.ui.adapter.ApplicationListAdapter;
import com.melvenix.android.ui.adapter.ListScrollUtil;
import com.melvenix.android.ui.adapter.MemberViewHolder;
import com.melvenix.android.ui.view.LoadingFooter;
import com.melvenix.android.util.ActivityNavigator;
import com.melvenix.android.util.ApkInstaller;
import com.melvenix.android.util.AsyncTaskUtils;
import com.melvenix.android.util.FileUtil;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.client.R;

import java.io.File;
import java.util.ArrayList;

public class ApplicationFragment extends KDBaseFragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Footer at the end of the list, kept in the TheEnd state by showEndState.
     */
    private LoadingFooter emptyView;
    private ListView listView;
    private View colleagueHeader;

    private ApplicationListAdapter adapter;
    private View signInHeader;
    private View docHeader;
    View otherAppHeader;
    View footerDivider;

    AppContentDao appDao;
    PullToRefreshLayout refreshLayout;

    AlertDialog alertDialog;
    /**
     * Items behind the adapter. A list position maps onto this list after subtracting the header
     * count.
     */
    ArrayList<AppInfo> apps;
    /**
     * Set in onCreateView, so all code that uses it must run after that callback.
     */
    Activity mContext;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colleagueHeader = LayoutInflater.from(mContext)
                .inflate(R.layout.colleague_hint_header, null, false);
        ((TextView) colleagueHeader.findViewById(R.id.hint_text)).setText(R.string.recommend_app);
        signInHeader = MemberViewHolder.inflateIfNeeded(mContext, signInHeader);
        MemberViewHolder signInHolder = MemberViewHolder.getHolder(signInHeader);
        signInHolder.avatarView.setImageResource(R.drawable.app_img_signicon_normal);
        signInHolder.nameView.setText(R.string.moving_signin2);
        signInHolder.departmentView.setVisibility(View.GONE);
        signInHolder.rightIconView.setVisibility(View.VISIBLE);
        docHeader = MemberViewHolder.inflateIfNeeded(mContext, docHeader);
        MemberViewHolder docHolder = MemberViewHolder.getHolder(docHeader);
        docHolder.avatarView.setImageResource(R.drawable.app_img_docicon_normal);
        docHolder.nameView.setText(R.string.doc);
        docHolder.departmentView.setVisibility(View.GONE);
        docHolder.rightIconView.setVisibility(View.VISIBLE);
        otherAppHeader = LayoutInflater.from(mContext)
                .inflate(R.layout.colleague_hint_header, null, false);
        ((TextView) otherAppHeader.findViewById(R.id.hint_text)).setText(R.string.other_app);

        // A thin line footer, as wide as the list, whose height and colour come from the
        // common_bg_frame_line resources.
        footerDivider = new View(mContext);
        footerDivider.setBackgroundColor(getResources().getColor(R.color.common_bg_frame_line));
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.common_bg_frame_line));
        footerDivider.setLayoutParams(layoutParams);

        emptyView = new LoadingFooter(mContext);

        listView = (ListView) view.findViewById(R.id.application_list);
        // Headers appear in the order they are added. Their count (4, or 3 after initData removes
        // the sign-in row) is the offset onItemClick subtracts.
        listView.addHeaderView(colleagueHeader);
        listView.addHeaderView(signInHeader);
        listView.addHeaderView(docHeader);
        listView.addHeaderView(otherAppHeader);
        listView.addFooterView(footerDivider);
        listView.addFooterView(emptyView.getView());
        showEndState();
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.application_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    final void showEndState() {
        emptyView.setState(LoadingFooter.FooterState.TheEnd);
    }

    /**
     * Without a connection, it marks the footer as ended, shows a toast and stops any running
     * refresh spinner. Otherwise it shows the spinner and sends the application request, whose
     * response goes to AppListResponseCallback.
     */
    private void loadApps() {
        if (!NetworkUtils.isCmwapConnected(mContext)) {
            showEndState();
            ToastUtils.showToastSimple(getActivity(), getString(R.string.no_connection));
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshComplete();
            }
            return;
        } else {
            refreshLayout.setRefreshing(true);
            JsonRequest request = AttendanceApi.getUserApplications("ADROID");
            NetworkManager.getInstance().getLimitedEngine().execute(request, mContext, new AppListResponseCallback(this));
        }
    }

    /**
     * Runs RefreshDataTask through AsyncTaskUtils with an empty parameter array.
     */
    final void loadDataInBackground() {
        Void params[] = {};
        AsyncTaskUtils.executeTask(new RefreshDataTask(this), params);
    }

    private ArrayList<AppInfo> loadLocalApps() {
        return appDao.getAppContents();
    }

    private void openApp(final AppInfo app) {
        String schemeUrl = app.getSchemeUrl();
        String schemeName = "";
        String webUrl = "";
        int start = 0;
        if (schemeUrl != null) {
            int index = schemeUrl.indexOf("://");
            if (index != -1) {
                schemeName = schemeUrl.substring(0, index);
            }
            start = index;
        }
        if (schemeUrl != null) {
            int end = schemeUrl.indexOf("?");
            if (end != -1) {
                webUrl = schemeUrl.substring(start + 3, end);
            }
        }
        PackageManager manager = mContext.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(schemeName);
        if (intent != null) {
            boolean isNeedAuth = app.getNeedAuth();
            if (isNeedAuth) {
                requestPermissionThenOpen(app.getKey(), schemeName, webUrl);
            } else {
                mContext.startActivity(intent);
            }
        } else {
            String downLoadUrl = app.getDownloadUrl();
            String fileName = downLoadUrl.substring(downLoadUrl.lastIndexOf("/") + 1);
            if (!fileName.endsWith(".apk")) {
                fileName += ".apk";
            }
            File toFile = new File(FileUtil.attachmentDir + fileName);
            // An APK already in the attachment directory is installed directly. Only a missing
            // file leads to the download prompt.
            if (toFile.exists()) {
                ApkInstaller installer = new ApkInstaller();
                installer.install(fileName, toFile, getActivity(), null);
            } else {
                confirmDownload(app.getDownloadUrl());
            }
        }
    }

    /**
     * The dialog is kept in a field. The positive button hands the URL to
     * OpenAttachmentClickListener.
     */
    private void confirmDownload(final String downLoadUrl) {
        alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.attention)
                .setMessage(R.string.are_you_sure_to_download)
                .setNegativeButton(R.string.not, new ApplicationDismissListener(this))
                .setPositiveButton(R.string.yes, new OpenAttachmentClickListener(this, downLoadUrl))
                .create();
        alertDialog.show();
    }

    /**
     * Creates and attaches the adapter on the first call. Later calls swap in the current apps
     * list and refresh the existing adapter.
     */
    final void notifyDataSetChanged() {
        if (adapter == null) {
            adapter = new ApplicationListAdapter(mContext, apps);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(apps);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows a waiting dialog and sends the invoke request for the app key. The dialog, package
     * name and web URL all go to AppOpenCallback, which handles the response.
     */
    private void requestPermissionThenOpen(String key, final String schemeName, final String webUrl) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.setMessage(getStringRes(mContext, R.string.wating_accept_power));
        dialog.show();
        JsonRequest request = AttendanceApi.fireInvokeUrl(key);
        NetworkManager.getInstance().getLimitedEngine().execute(request, mContext, new AppOpenCallback(this, dialog, schemeName, webUrl));
    }

    /**
     * The sign-in header is removed unless the session is a company or team session. This happens
     * before any tap handling, so the header offset is correct. Local apps are shown at once, and
     * both branches then request the network list.
     */
    private void initData() {
        boolean isCompanyAccludeSignIn = AppSession.isCompany() || AppSession.isTeam();
        if (!isCompanyAccludeSignIn) {
            listView.removeHeaderView(signInHeader);
        }
        apps = loadLocalApps();
        notifyDataSetChanged();
        if (apps != null && apps.size() > 0) {
            notifyDataSetChanged();
            loadApps();
        } else {
            loadApps();
        }
    }

    private void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    public String getStringRes(Context context, int id) {
        return context.getResources().getString(id).toString();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
        bindListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        appDao = new AppContentDao("");
        // Inflates the fragment layout without a parent view.
        return inflater.inflate(R.layout.application_fragment, null);
    }

    /**
     * Header rows are matched by view identity. Other rows are indexed from the first app: with 4
     * headers, position 6 is apps index 2. Footer rows give an index at or past the list size and
     * are ignored, as is any tap while apps is null.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view == signInHeader) {
            Bundle bundle = new Bundle();
            ActivityNavigator.startActivityWithBundle(mContext, MobileCheckInActivity.class, bundle);
        } else if (view == docHeader) {
            Bundle bundle = new Bundle();
            ActivityNavigator.startActivityWithBundle(mContext, DownloadedAnnexActivity.class, bundle);
        } else if (view == colleagueHeader || view == otherAppHeader) {
            return;
        } else {
            int index = position - listView.getHeaderViewsCount();
            if (apps == null || index >= apps.size()) {
                return;
            }
            AppInfo item = apps.get(index);
            openApp(item);
        }
    }

    @Override
    public void onRefresh() {
        loadApps();
    }

    /**
     * The host activity must be a HomeMainFragmentActivity, or the cast throws ClassCastException.
     * The title bar's right button is hidden while this tab shows.
     */
    @Override
    public void onShowInParentActivity(Activity activity) {
        HomeMainFragmentActivity parent = (HomeMainFragmentActivity) activity;
        parent.getTitleBar().setRightBtnStatus(View.INVISIBLE);
    }

    /**
     * Scrolls back to the top and reloads only when no refresh is already running, so repeated
     * taps do not stack requests.
     */
    @Override
    public void onShowRepeat(Activity activity) {
        ListScrollUtil.scrollToTop(listView);
        if (!refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
            loadApps();
        }
    }
}
