/*
 * Lets the user mark Wi-Fi networks in a list that arrives through the intent extra
 * "checkpointwifikey". Each WifiInfo2's type field holds its selection state: 0 means checked and
 * any other value is shown as unchecked. The adapter draws that state and stores it as a Boolean
 * tag on the check image, and toggleItemCheck flips both the tag and the type on the underlying
 * wifiList entry. The title bar, the swipe-back gesture, item clicks and the check images each get
 * listener objects built with this activity, the adapter or the item.
 */
package com.zenleMex.checkin.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.WifiInfo2;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.util.adapter.BaseListAdapter;

import java.util.ArrayList;

public class MoBileSignSelectWifiActivity extends SwipeBackActivity2 {
    /**
     * It starts as an empty list but is replaced wholesale by the intent's list, which may be null
     * if the extra is absent.
     */
    ArrayList<WifiInfo2> wifiList = new ArrayList<WifiInfo2>();
    private ListView wifiListView;
    private RelativeLayout emptyView;
    private WifiListAdapter adapter;

    /**
     * This is resolved once, when the class is first loaded, and is shared by all instances.
     */
    public static String renameLabel = AppUtils.getAppString(R.string.rename_);


    /**
     * The view's tag must already hold the ViewHolder set by bindView. For example, an item shown
     * checked (tag true) gets type 1, the unchecked image and tag false. An item with no tag
     * counts as unchecked and becomes type 0, checked. posi must index wifiList in the same order
     * the adapter shows it.
     */
    final void toggleItemCheck(View convertView, int posi) {
        final WifiListAdapter.ViewHolder holder = (WifiListAdapter.ViewHolder) convertView.getTag();
        boolean checked = false;
        Object checkTag = holder.checkView.getTag();
        if (checkTag != null) {
            checked = (Boolean) checkTag;
        }
        if (!checked) {
            wifiList.get(posi).type = 0;
        } else {
            wifiList.get(posi).type = 1;
        }
        holder.checkView
                .setImageResource(checked ? R.drawable.common_select_uncheck
                        : R.drawable.common_select_check);
        holder.checkView.setTag(!checked);
    }


    /**
     * This must run before initAdapter, which sets the adapter on wifiListView.
     */
    private void initViews() {
        wifiListView = (ListView) findViewById(R.id.managment_setcheckpointwifi_listview);
        emptyView = (RelativeLayout) findViewById(R.id.layout_nocheckpointwifi);
    }

    private void initAdapter() {
        adapter = new WifiListAdapter(this);
        wifiListView.setAdapter(adapter);
    }

    private void bindItemClick() {
        wifiListView.setOnItemClickListener(new WifiItemClickListener(this));
    }

    private void loadWifiFromIntent() {
        final Bundle bundle = getIntent().getExtras();
        // When the extras or the key are missing, wifiList becomes null and the adapter keeps its
        // initial empty data.
        if (bundle != null) {
            wifiList = (ArrayList<WifiInfo2>) bundle
                    .getSerializable("checkpointwifikey");
        }
        if (wifiList != null && !wifiList.isEmpty()) {
            adapter.replaceData(wifiList);
        }
    }

    private void loadWifiList() {
        // This only registers a swipe listener on the swipe-back layout and loads no data itself.
        getSwipeBackLayout().addSwipeListener(new WifiSelectSwipeBackListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.checkin_sign_select_wifi_title);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setSystemStatusBg(this);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);

        // The right button is invisible, so these listeners are set on the title bar's left and
        // right click handlers with the right one hidden from view.
        mTitleBar.setTopLeftClickListener(new WifiSelectConfirmListener(this));
        mTitleBar.setTopRightClickListener(new WifiSelectDoneListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mobilesign_selectwifi);
        initActionBar(this);
        // The order matters: views must exist before the adapter is attached, and the adapter must
        // exist before loadWifiFromIntent calls replaceData.
        initViews();
        initAdapter();
        bindItemClick();
        loadWifiFromIntent();
        loadWifiList();
    }

    class WifiListAdapter extends BaseListAdapter<WifiInfo2> {

        public WifiListAdapter(Context context) {
            super(context, R.layout.checkoint_wifiselect_item);
        }

        @Override
        protected void bindView(WifiInfo2 wifiInfo, View convertView, int position) {
            // Recycled rows keep their ViewHolder in the view's tag, so child lookups happen only
            // the first time a row view is bound.
            ViewHolder wifiViewHolder = (ViewHolder) convertView.getTag();
            if (wifiViewHolder == null) {
                wifiViewHolder = new ViewHolder();
                wifiViewHolder.ssidView = (TextView) convertView.findViewById(R.id.tv_select_wifi);
                wifiViewHolder.checkView = (ImageView) convertView.findViewById(R.id.checkpoint_wifi_check);
                wifiViewHolder.bssidView = (TextView) convertView.findViewById(R.id.tv_wifi_bssid);
                convertView.setTag(wifiViewHolder);
            }

            wifiViewHolder.ssidView.setText(wifiInfo.ssid);
            // The bssid line appears only for entries whose isRepeat flag is set; otherwise it is
            // removed from the layout.
            if (wifiInfo.isRepeat) {
                wifiViewHolder.bssidView.setVisibility(View.VISIBLE);
                wifiViewHolder.bssidView.setText(wifiInfo.bssid);
            } else {
                wifiViewHolder.bssidView.setVisibility(View.GONE);
            }
            // The Boolean tag written here is the state toggleItemCheck reads, so the image and
            // the tag must always be set together.
            if (wifiInfo.type == 0) {
                wifiViewHolder.checkView.setImageResource(R.drawable.common_select_check);
                wifiViewHolder.checkView.setTag(true);
            } else {
                wifiViewHolder.checkView.setImageResource(R.drawable.common_select_uncheck);
                wifiViewHolder.checkView.setTag(false);
            }

            // A new listener is created on every bind so it refers to the item currently shown in
            // this recycled row.
            wifiViewHolder.checkView.setOnClickListener(new WifiCheckToggleListener(this, wifiInfo));
        }

        class ViewHolder {
            TextView ssidView;
            TextView bssidView;
            ImageView checkView;
        }
    }
}
