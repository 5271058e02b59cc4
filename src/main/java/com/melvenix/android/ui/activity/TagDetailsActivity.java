/*
 * Shows one tag item passed in the intent inside a watermark frame: avatar, title, an optional
 * source line, time, text or image content, and a ring indicator. onCreate reads the item, creates
 * the DAO and MarkManager, wires views and listeners, and binds the item. onResume then queues a
 * TagDetailsLoadTask whenever an item is present. The listener and task classes are built with
 * this activity and can reach the package-visible markInfo, markDao and markModel fields.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.dao.TagCacheDao;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.TagItem;
import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.model.MarkManager;
import com.melvenix.android.ui.view.WaterMarkFrameLayout;
import com.melvenix.android.util.DateTimeUtils;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;

public class TagDetailsActivity extends SwipeBackActivity {

    private ImageView avatarView;
    private TextView ownerView;
    private TextView timeView;
    private TextView contentView;
    private TextView fromView;
    private ImageView ringView;
    private TextView jumpView;
    private WaterMarkFrameLayout watermarkLayout;
    private ImageView image;

    /**
     * Null until readMarkInfo finds the "bundle_key_markinfo" extra; every binding and reload step
     * checks it first.
     */
    TagItem markInfo = null;
    TagCacheDao markDao = null;
    MarkManager markModel = null;

    /**
     * Fills every detail view from the item; this is the only place where content and image
     * visibility are set.
     */
    private void bindMarkInfo(TagItem markInfo) {
        ImageLoaderUtils.displayWithCorners(getApplicationContext(), markInfo.headUrl, avatarView, R.drawable.common_img_people, 90);
        ownerView.setText(markInfo.title);
        // With an empty titleDesc the source line is hidden entirely rather than shown with an
        // empty argument.
        if (TextUtils.isEmpty(markInfo.titleDesc)) {
            fromView.setVisibility(View.GONE);
        } else {
            fromView.setVisibility(View.VISIBLE);
            fromView.setText(getString(R.string.mark_detail_from, markInfo.titleDesc));
        }
        // updateTime is turned into a timestamp with seconds and then into a day label. An empty
        // label becomes a fixed placeholder, and a label equal to the "today" string is replaced
        // by the time of day alone.
        String time = DateTimeUtils.formatSmartDay(DateTimeUtils.formatTimestampWithSeconds(markInfo.updateTime));
        if (TextUtils.isEmpty(time)) {
            time = "<未知>";
        } else if (getString(R.string.today).equals(time)) {
            time = DateTimeUtils.formatTime(DateTimeUtils.formatTimestampWithSeconds(markInfo.updateTime));
        }
        timeView.setText(time);
        if (markInfo.media != null) {
            // Only type 1 shows the text view and only type 2 shows the image. The switch still
            // sets text for every type except 2 and 3, so for type 0 the text is filled but stays
            // hidden.
            contentView.setVisibility(markInfo.media.type == 1 ? View.VISIBLE : View.GONE);
            image.setVisibility(markInfo.media.type == 2 ? View.VISIBLE : View.GONE);
            switch (markInfo.media.type) {
                case 2:
                    // Appends "?original" to the image URL and shows a placeholder drawable until
                    // the image loads.
                    ImageLoaderUtils.display(getApplicationContext(), markInfo.media.imgUrl + "?original", image, R.drawable.common_img_place_pic);
                    break;

                case 3:
                    break;

                default:
                    String text = markInfo.media.text;

                    // The pattern matches short bracketed tokens with no whitespace, lazily, so
                    // "[a][b]" yields two matches for emoji conversion.
                    SpannableString ss = EmojiHelper.convertToEmojiSpannable(this, text, "\\[\\S*?\\]");
                    UiHelper.setLinkTextWithOptions(this, contentView, ss, null, null, null, R.color.keyword_nor_fc8, R.color.high_text_color,
                            R.color.high_text_color, false);
                    break;
            }
        } else {
            contentView.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
        }

        updateRingVisibility(markInfo);

    }

    /**
     * Kept separate and package-visible so the ring can be updated without rebinding the whole
     * item.
     */
    final void updateRingVisibility(TagItem markInfo) {
        ringView.setVisibility(markInfo.hasRing() ? View.VISIBLE : View.GONE);
    }

    /**
     * A null intent leaves markInfo null without finishing. A missing extra calls finish, but
     * onCreate still continues, which is why both callers check markInfo again.
     */
    private void readMarkInfo(Intent data) {
        if (data != null) {
            markInfo = (TagItem) data.getSerializableExtra("bundle_key_markinfo");
            if (markInfo == null) {
                finish();
            }
        }
    }

    @Override
    protected void initLayout() {
        avatarView = (ImageView) findViewById(R.id.tag_list_item_avatar);
        ownerView = (TextView) findViewById(R.id.tag_list_item_tv_owner);
        timeView = (TextView) findViewById(R.id.tag_list_item_tv_time);
        contentView = (TextView) findViewById(R.id.tag_list_item_tv_content);
        fromView = (TextView) findViewById(R.id.tag_list_item_tv_from);
        ringView = (ImageView) findViewById(R.id.tag_list_item_iv_ring);
        image = (ImageView) findViewById(R.id.tag_list_item_image);
        // The watermark uses the app name and the stored phone number, and it is shown only when
        // the high-bit watermark setting is on.
        watermarkLayout = (WaterMarkFrameLayout) findViewById(R.id.watermark_frame_layout);
        watermarkLayout.setWaterMarkCompanyName(getResources().getString(R.string.app_name));
        watermarkLayout.setWaterMarkUserName(UserPrefs.getPhoneNumber());
        watermarkLayout.setIsShowWaterMark(AppSettings.isHighBitWaterMark());
        jumpView = (TextView) findViewById(R.id.tag_details_jump);

    }

    @Override
    protected void initListener() {
        image.setOnClickListener(new TagDetailsImageClickListener(this));
        jumpView.setOnClickListener(new TagDetailsJumpClickListener(this));

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.title_tag);
        mTitleBar.setRightBtnStatus(View.VISIBLE);
        mTitleBar.setRightBtnIcon(R.drawable.selector_nav_btn_more);
        mTitleBar.setTopRightClickListener(new TagDetailsMoreClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_mark_details);

        readMarkInfo(getIntent());
        markDao = new TagCacheDao(this, "");
        markModel = new MarkManager();

        // Views must be found before initListener and bindMarkInfo use them.
        initLayout();
        initListener();
        if (markInfo != null) {
            bindMarkInfo(markInfo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (markInfo != null) {
            // Runs on every resume, including the first one right after onCreate, so the item is
            // reloaded whenever the screen returns.
            AsyncExecutor.execute(null, new TagDetailsLoadTask(this));
        }

    }

}
