/*
 * A frame layout that combines a horizontal tab strip with an EmojiViewPager of emotion packages,
 * both filled from EmotionSourceRegistry's group list. init inflates the layout, finds the two
 * views, creates the adapters and then wires the listeners. Tab clicks move the pager through
 * PagerSyncListener, and page changes go to a PageChangeListener. The packet adapter's scroll lock
 * callback stops pager swiping while a preview is shown. While attached, the view listens on the
 * event bus and reloads all groups when an EmotionChangeEvent arrives.
 */
package com.melvenix.android.ui.view.emotion;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.squareup.otto.Subscribe;
import com.melvenix.android.emotion.source.EmotionSourceRegistry;
import com.melvenix.android.event.EmotionChangeEvent;
import com.melvenix.android.ui.adapter.EmotionTabAdapter;
import com.melvenix.android.ui.view.EmojiViewPager;
import com.melvenix.android.ui.view.emotion.adapter.EmotionPacketAdapter;
import com.melvenix.android.util.BusProvider;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

public class EmotionPackageViewPager extends FrameLayout {

    EmojiViewPager emojiPager;
    EmotionTabAdapter indicatorAdapter;
    private RecyclerView indicatorView;
    private EmotionPacketAdapter emotionAdapter;
    private EmojiChosenListener itemClickListener;
    private Context mContext;

    public EmotionPackageViewPager(Context context) {
        super(context);
        init(context);
    }

    public EmotionPackageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(23)
    private void bindListeners() {
        // Each listener holds this view and reaches its package-visible emojiPager and
        // indicatorAdapter directly.
        indicatorAdapter.setOnTabClickListener(new PagerSyncListener(this));

        emojiPager.addOnPageChangeListener(new PageChangeListener(this));

        emotionAdapter.setScrollListener(new ScrollLockListener(this));
    }

    private void findViews() {
        emojiPager = (EmojiViewPager) findViewById(R.id.vp_emotion_packet);
        indicatorView = (RecyclerView) findViewById(R.id.rv_emotion_packet_indicator);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as root, so the layout's children become children of this
        // FrameLayout, where findViews looks them up.
        inflater.inflate(R.layout.emotion_package_view_pager_layout, this);
        findViews();
        // Must run after findViews, since it configures the found views, and before bindListeners,
        // which needs the adapters created here.
        initView();
        bindListeners();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.HORIZONTAL, false);

        indicatorView.setLayoutManager(layoutManager);
        indicatorView.setHasFixedSize(true);

        indicatorAdapter = new EmotionTabAdapter();
        // Tabs and pages get the same group list, so tab i matches page i.
        indicatorAdapter.setDatas(EmotionSourceRegistry.getInstance().getAllGroups());
        indicatorView.setAdapter(indicatorAdapter);

        emotionAdapter = new EmotionPacketAdapter(mContext);
        emotionAdapter.setPackets(EmotionSourceRegistry.getInstance().getAllGroups());
        emojiPager.setAdapter(emotionAdapter);
    }

    /**
     * With showOne only the first group is kept, and get(0) throws if the registry has no groups;
     * both adapters get the same new list, so tabs and pages stay aligned.
     */
    public void refreshPackages(boolean showOne) {
        List packets = new ArrayList<>();
        if (showOne) {
            packets.add(EmotionSourceRegistry.getInstance().getAllGroups().get(0));
        } else {
            packets.addAll(EmotionSourceRegistry.getInstance().getAllGroups());
        }

        indicatorAdapter.setDatas(packets);
        indicatorAdapter.notifyDataSetChanged();
        emotionAdapter.setPackets(packets);
        emotionAdapter.notifyDataSetChanged();
    }

    public RecyclerView getmEmotionPackageIndicator() {
        return indicatorView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach limits bus events to the time the view
        // is in a window.
        BusProvider.getBus().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.getBus().unregister(this);
    }

    @Subscribe
    public void onEmotionChange(EmotionChangeEvent event) {
        // Only the pages are reloaded, and always with all groups, so an earlier showOne filter is
        // dropped here while the tab adapter keeps its own list.
        if (emotionAdapter != null) {
            emotionAdapter.setPackets(EmotionSourceRegistry.getInstance().getAllGroups());
            emotionAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(EmojiChosenListener listener) {
        itemClickListener = listener;
        // The listener is passed on to the packet adapter; emotionAdapter exists once the
        // constructor has run.
        emotionAdapter.setItemClickListener(itemClickListener);
    }


}
