/*
 * Builds the Discover tab, a set of entry rows whose listener objects, each given this fragment,
 * call back into its package-level open and load methods. On creation the stored boss talk values
 * (through message 0 of handler) and the stored hot topics show at once. Then requestDiscoverInfo
 * sends two server requests whose callbacks store fresh values, and the same pair is sent again
 * each time the fragment is un-hidden. initViews must run before showHotTopics, because it fills
 * columnWidths and hotTopicRows, which showHotTopics indexes.
 */
package com.melvenix.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.model.PageParams;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.ui.KDBaseFragment;
import com.melvenix.android.ui.activity.TimelineActivity;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.emp.api.AdminValueRequest;
import com.dornemex.emp.api.InviteSettingResponse;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.xuntong.lightapp.runtime.LightAppLauncher;

/**
 * 发现页面
 */
public class DiscoverFragment extends KDBaseFragment {

    /**
     * 领导讲话入口，只有服务端配置了领导时才显示
     */
    View leaderSpeakLayout;

    /**
     * 领导讲话名称
     */
    TextView bossTalkName;

    /**
     * 智慧雷达、运动频道的新功能标记
     */
    BadgeView smartRadarBadge;
    BadgeView sportBadge;

    /**
     * Screen width and height in pixels; the hot topic rows pick their topic by the first one.
     */
    int[] columnWidths;

    /**
     * The hot topic rows; each shows its topic in its one TextView.
     */
    View[] hotTopicRows;

    /**
     * Message 0 applies the stored boss talk values to the layout.
     */
    final Handler handler = new DiscoverUpdateHandler(this);

    /**
     * The fragment takes no arguments; its values come from stored settings and from the requests
     * made once its view is built.
     */
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here (false); the container attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        initViews(view);
        // The stored values show at once; the request below refreshes them.
        handler.sendEmptyMessage(0);
        // This must follow initViews, which sets the two arrays it reads; requestDiscoverInfo then
        // runs on every creation, so a recreated view fetches again too.
        showHotTopics();
        requestDiscoverInfo();
        return view;
    }

    /**
     * Discover shown again (its tab touched) fetches the values again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden true (another tab shown) sends nothing; the first showing needs no call here,
        // since onCreateView already requested.
        if (!hidden) {
            requestDiscoverInfo();
        }
    }

    private void initViews(View view) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Index 0 is the width and index 1 the height; showHotTopics reads index 0, where a width
        // of 480 or less changes the third row's topic.
        columnWidths = new int[] { metrics.widthPixels, metrics.heightPixels };

        view.findViewById(R.id.discover_layout_status).setOnClickListener(new PublicTimelineClickListener(this));
        view.findViewById(R.id.discover_layout_group).setOnClickListener(new GroupClickListener(this));
        view.findViewById(R.id.discover_layout_topic).setOnClickListener(new TopicClickListener(this));
        view.findViewById(R.id.discover_layout_inbox).setOnClickListener(new InboxClickListener(this));
        // The four hot topic rows get their listeners in the same order as hotTopicRows below, so
        // row i here and topics[i] in showHotTopics are the same row.
        view.findViewById(R.id.discover_layout_hot_topic1).setOnClickListener(new ListLayoutClickListener(this));
        view.findViewById(R.id.discover_layout_hot_topic2).setOnClickListener(new CompactLayoutClickListener(this));
        view.findViewById(R.id.discover_layout_hot_topic3).setOnClickListener(new ImageSizeClickListener(this));
        view.findViewById(R.id.discover_layout_hot_topic4).setOnClickListener(new FeedFilterClickListener(this));
        hotTopicRows = new View[] { view.findViewById(R.id.discover_layout_hot_topic1),
                view.findViewById(R.id.discover_layout_hot_topic2), view.findViewById(R.id.discover_layout_hot_topic3),
                view.findViewById(R.id.discover_layout_hot_topic4) };

        View smartRadarLayout = view.findViewById(R.id.discover_layout_smartradar);
        smartRadarLayout.setOnClickListener(new SmartRadarClickListener(this));
        View sportLayout = view.findViewById(R.id.discover_layout_sport);
        sportLayout.setOnClickListener(new SportClickListener(this));

        leaderSpeakLayout = view.findViewById(R.id.discover_layout_bosstalk);
        leaderSpeakLayout.setOnClickListener(new BossTalkClickListener(this));
        bossTalkName = (TextView) view.findViewById(R.id.discover_tv_bosstalk_name);

        View smartRadarNew = view.findViewById(R.id.discover_iv_smartradar_new);
        // The badge wraps the "new" image; its dot appears only when the setting says the entry is
        // new, otherwise the badge stays as built.
        smartRadarBadge = new BadgeView(getActivity(), smartRadarNew);
        if (AppSettings.isDiscoverSmartRadarNew()) {
            smartRadarBadge.showDot();
        }
        View sportNew = view.findViewById(R.id.discover_iv_sport_new);
        sportBadge = new BadgeView(getActivity(), sportNew);
        if (AppSettings.isDiscoverSportChannelNew()) {
            sportBadge.showDot();
        }
    }

    /**
     * Shows each hot topic row with the stored topic that its listener opens (the third row opens the second
     * topic on a first column of 480 or less, as ImageSizeClickListener does) and hides a row without one.
     */
    final void showHotTopics() {
        // Example: a 480-pixel-wide screen gives topics 1, 2, 2, 4, and a 720-pixel one gives 1,
        // 2, 3, 4. The stored topics are read once per call, so later changes show only after the
        // next call.
        String[] topics = { UserPrefs.getHotTopic1(), UserPrefs.getHotTopic2(),
                columnWidths[0] > 480 ? UserPrefs.getHotTopic3() : UserPrefs.getHotTopic2(), UserPrefs.getHotTopic4() };
        for (int i = 0; i < topics.length; i++) {
            // A null topic hides its row; the text is still set, but on a hidden row. Each row
            // must be a ViewGroup whose first child is a TextView, or the casts below fail.
            hotTopicRows[i].setVisibility(topics[i] != null ? View.VISIBLE : View.GONE);
            ((TextView) ((ViewGroup) hotTopicRows[i]).getChildAt(0)).setText("#" + topics[i] + "#");
        }
    }

    /**
     * A new request is built for each call, shared by requestDiscoverInfo and loadPlatformParam;
     * eid comes from the current user's open_eid and token from the shell preference "openToken",
     * so both must be set before sending.
     */
    private AdminValueRequest createParamRequest() {
        AdminValueRequest request = new AdminValueRequest();
        request.method = "getParam";
        request.eid = CurrentUser.get().open_eid;
        request.token = ShellPreferences.getInstance().getString("openToken");
        return request;
    }

    /**
     * Fetches whether the boss talk entry shows and its name, and the company's recent topics that the
     * hot topic rows open; DiscoverInfoCallback and HotTopicCallback store them.
     */
    private void requestDiscoverInfo() {
        // The two requests are independent; their callbacks can arrive in either order, and each
        // stores only its own values.
        RequestHelper.send(createParamRequest(), new InviteSettingResponse(), new DiscoverInfoCallback(this));
        NetworkManager.getInstance().getLimitedEngine().execute(TimelineApi.getRecentTrends(new PageParams()),
                getActivity(), new HotTopicCallback(this));
    }

    /**
     * 领导讲话：取平台参数后由 BossSpeakCallback 打开对应的会话或列表页
     */
    final void loadPlatformParam() {
        // The loading dialog is shown before the request goes out; this method does not dismiss
        // it.
        LoadingDialog.getInstance().show(mActivity, getString(R.string.waiting), true, false);
        RequestHelper.send(createParamRequest(), new InviteSettingResponse(), new BossSpeakCallback(this));
    }

    /**
     * 打开话题动态
     */
    final void openTopic(String topic) {
        Intent intent = new Intent(getActivity(), TopicTimelineFragmentActivity.class);
        // The topic string is passed unchanged under the "Topic" key.
        intent.putExtra("Topic", topic);
        startActivity(intent);
    }

    /**
     * 打开动态列表，timeline 为 TimelineType 的名字
     */
    final void openTimeline(String timeline) {
        Intent intent = new Intent(getActivity(), TimelineActivity.class);
        // The name goes under "show_timeline", the key TimelineActivity is started with here.
        intent.putExtra("show_timeline", timeline);
        startActivity(intent);
    }

    final void openLightApp(String appId, String title, String urlParam) {
        // mActivity is passed rather than getActivity(), as in loadPlatformParam.
        LightAppLauncher.launch(mActivity, appId, title, urlParam);
    }
}
