/*
 * Shows the records inside a merged chat message, as a list under a watermark layout. onCreate
 * inflates the layout and reads the "title" and "mergeId" extras in initViews. initData then
 * starts a merge-message request through the limited network engine and installs a pull-to-refresh
 * listener. parseRecords turns each entry of a response's "data" array into a ChatRecord appended
 * to recordList. Pausing or destroying the screen stops voice playback, and destroy also cancels
 * the worker-pool task held in requestId.
 */
package com.dornemex.eas.eclite.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melvenix.android.api.request.ApiRequests;
import com.melvenix.android.model.ChatRecord;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.pulltorefresh.PullToRefreshLayout;
import com.melvenix.android.base2.AppConfig;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.MessageListAdapter;
import com.melvenix.android.ui.view.WaterMarkRelativeLayout;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.VoicePlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MergeMsgChatRecordActivity extends SwipeBackActivity {
    protected MessageListAdapter chatAdapter;
    PullToRefreshLayout refreshLayout;
    ListView listView;
    private WaterMarkRelativeLayout chatLayout;
    private String title = "";
    private String mergeId;
    /**
     * Id handed to the worker pool's cancel in onDestroy; it starts at -1.
     */
    private int requestId = -1;

    private void initViews() {
        title = getIntent().getStringExtra("title");
        mergeId =getIntent().getStringExtra("mergeId");
        mTitleBar.setTopTitle(title);
        listView = (ListView)findViewById(R.id.common_listView);
        chatLayout = (WaterMarkRelativeLayout) findViewById(R.id.chat_lay);
        chatLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        boolean isHighBitWatermark = AppConfig.AppSettings.isHighBitWaterMark();
        // The watermark is shown only when the high-bit watermark setting is on, and it is drawn
        // with the app name and the user's phone number.
        chatLayout.setIsShowWaterMark(isHighBitWatermark);
        chatLayout.setIsFromChatActivity(false);
        chatLayout.setStartHeight(0);
        chatLayout.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        chatLayout.setWaterMarkUserName(AppConfig.UserPrefs.getPhoneNumber());
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.common_ptr_layout);
    }

    public List<ChatRecord> recordList = new ArrayList<ChatRecord>();

    protected  void parseRecords(JSONObject response) throws Exception{
        // Skips parsing when "data" is missing, JSON null or an empty string. A non-empty value
        // that is not an array makes getJSONArray throw, and the exception goes to the caller.
        if (!response.isNull("data") && response.optString("data").length() != 0) {
            JSONArray respList = response.getJSONArray("data");
            int len = respList.length();
            for (int i = 0; i < len; i++) {
                // Each element must be a JSON object; any other type fails this cast with a
                // ClassCastException.
                JSONObject cr = (JSONObject) respList.get(i);
                ChatRecord chatRecord = new ChatRecord(cr);
                // Records are appended and recordList is not cleared here, so each call adds to
                // the records from earlier calls.
                recordList.add(chatRecord);
            }
        }
    }



    /**
     * 加载合并消息的聊天记录
     */
    final void loadRecords() {
        // Turns the refresh indicator on before the request is sent, so the list shows loading
        // while the merge message is fetched for mergeId.
        refreshLayout.setRefreshing(true);
        FormPostRequest request = ApiRequests.getMergeMessage(mergeId);
        NetworkManager.getInstance().getLimitedEngine().execute(request, MergeMsgChatRecordActivity.this, new MergeRecordLoadCallback(MergeMsgChatRecordActivity.this));
        
    }

    private void initData() {
        loadRecords();
        // The refresh listener is attached after the first load has been started, so the initial
        // load does not come from a pull gesture.
        refreshLayout.setOnRefreshListener(new MergeRecordRefreshListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(title);
        // The top-right title-bar button is hidden because this screen gives it no action.
        mTitleBar.getTopRightBtn().setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because every findViewById there needs this layout and would
        // otherwise return null.
        setContentView(R.layout.merge_msg_chat_record_activity);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AsyncExecutor.getInstance().getWorkerPool().cancel(requestId, true);
        VoicePlayer.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayer.onDestroy();
    }
}
