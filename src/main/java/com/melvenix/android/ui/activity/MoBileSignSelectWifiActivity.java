/*
 * Lets the user mark which Wi-Fi networks from a passed-in list are checked. onCreate binds the
 * views, installs WifiAdapter on the ListView, then fills it from the Serializable list stored
 * under the key checkpointwifikey. Each WifiInfo2's type field holds the choice: 0 is checked and
 * shown with the tick_down image, any other value is unchecked. toggleWifiChecked flips one entry
 * by reading the check image's Boolean tag, and bindView rewrites image and tag from type each
 * time a row is shown, so recycled row views stay in step with the data.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.model.WifiInfo2;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;

public class MoBileSignSelectWifiActivity extends SwipeBackActivity {
    ArrayList<WifiInfo2> wifiList = new ArrayList<WifiInfo2>();
    private ListView wifiListView;
    private RelativeLayout emptyLayout;

    // 重名wifi后缀标志
    public static String duplicateSuffix = "_重名";

    /**
     * 点击切换checkpointwifi选择
     */
    final void toggleWifiChecked(View view, int position) {
        // The row view must carry the WifiViewHolder set in bindView; a missing tag on the image
        // counts as unchecked, so the first toggle checks the entry.
        final WifiAdapter.WifiViewHolder holder = (WifiAdapter.WifiViewHolder) view.getTag();
        Object keyTag = holder.checkImage.getTag();
        boolean ischecked = keyTag != null ? (Boolean) keyTag : false;
        // Unchecked becomes type 0 and checked becomes type 1; position indexes wifiList directly,
        // so it has to match the order given to the adapter.
        if (!ischecked) {
            wifiList.get(position).type = 0;
        } else {
            wifiList.get(position).type = 1;
        }

        holder.checkImage.setImageResource(!ischecked ? R.drawable.file_img_tick_down : R.drawable.file_img_tick_normal);
        holder.checkImage.setTag(!ischecked);
    }

    /**
     * 手机checkpointwifi的listadapter
     *
     */
    class WifiAdapter extends BaseListAdapter<WifiInfo2> {

        public WifiAdapter(Context context) {
            super(context, R.layout.checkoint_wifiselect_item);
        }

        /**
         * 绑定网络信息数据
         *
         */
        @Override
        protected void bindView(WifiInfo2 item, View view, final int pos) {
            // Reuses the holder stored on a recycled view, so the child lookups run once per row
            // view.
            WifiViewHolder holder = (WifiViewHolder) view.getTag();
            if (holder == null) {
                holder = new WifiViewHolder();
                holder.wifiNameText = (TextView) view.findViewById(R.id.tv_select_wifi);
                holder.checkImage = (ImageView) view.findViewById(R.id.checkpoint_wifi_check);
                holder.bssidText = (TextView) view.findViewById(R.id.tv_wifi_bssid);
                view.setTag(holder);
            }

            // 设置网络信息
            holder.wifiNameText.setText(item.ssid);
            // Only entries flagged isRepeat show their BSSID, which tells apart networks sharing
            // an SSID.
            if (item.isRepeat) {
                holder.bssidText.setVisibility(View.VISIBLE);
                holder.bssidText.setText(item.bssid);
            } else {
                holder.bssidText.setVisibility(View.GONE);
            }

            // 设置wifi选中状态
            if (item.type == 0) {
                holder.checkImage.setImageResource(R.drawable.file_img_tick_down);
                holder.checkImage.setTag(true);
            } else {
                holder.checkImage.setImageResource(R.drawable.file_img_tick_normal);
                holder.checkImage.setTag(false);
            }
            // A new listener on every bind ties the image to the item now in the row rather than
            // the one the recycled view showed before.
            holder.checkImage.setOnClickListener(new WifiCheckToggleListener(this, item));
        }

        class WifiViewHolder {
            TextView wifiNameText;
            ImageView checkImage;
            TextView bssidText;//之前没有重名，不显示，遇到重名了才现在
        }
    }

    private WifiAdapter wifiAdapter;

    /**
     * 初始化所有界面参数
     *
     */
    private void initViews() {
        wifiListView = (ListView) findViewById(R.id.managment_setcheckpointwifi_listview);
        emptyLayout = (RelativeLayout) findViewById(R.id.layout_nocheckpointwifi);
    }

    /**
     * 初始化wifiadapter
     *
     */
    private void initAdapter() {
        wifiAdapter = new WifiAdapter(this);
        wifiListView.setAdapter(wifiAdapter);
    }

    /**
     * 添加点击网络事件监听
     *
     */
    private void initItemClickListener() {
        wifiListView.setOnItemClickListener(new WifiSelectItemClickListener(this));
    }

    /**
     * 加载传入的wifi列表，非空时填充到适配器
     */
    private void loadWifiList() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key makes the field null; a null or empty list leaves the adapter without
            // data.
            wifiList = (ArrayList<WifiInfo2>) bundle.getSerializable("checkpointwifikey");
        }
        if (wifiList != null && !wifiList.isEmpty()) {
            wifiAdapter.replaceData(wifiList);
        }
    }

    private void initSelectListener() {
        getSwipeBackLayout().addSwipeListener(new WifiSelectSwipeBackListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getResources().getString(R.string.ralated_wifi));
        // The right button starts invisible; both title bar corners get click listeners built from
        // this activity.
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopLeftClickListener(new WifiSelectDoneListener(this));
        mTitleBar.setTopRightClickListener(new WifiSelectConfirmListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobilesign_selectwifi);
        // Order matters: the adapter needs wifiListView from initViews, and loadWifiList calls
        // replaceData on the adapter created by initAdapter.
        initViews();
        initAdapter();
        initItemClickListener();
        loadWifiList();
        initSelectListener();
    }
}
