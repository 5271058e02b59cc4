/*
 * Shows a swipeable guide of images with tip texts, a page indicator and a login button. onCreate
 * loads the two tip arrays, reads the "IfByUser" extra, then builds the pager, its pages and the
 * indicator in that order. Each page's image and texts are filled when the pager instantiates it.
 * Scroll progress is forwarded to the indicator. Each resume runs a forced-update check.
 */
package com.melvenix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.KDBaseActivity;
import com.melvenix.android.ui.view.NaviIndicatorView;
import com.melvenix.android.update.UpdateChecker;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单介绍界面，标示系统功能
 *
 */
public class FunctionWizardActivity extends KDBaseActivity {
    ViewPager viewPager;
    NaviIndicatorView indicatorView;
    LayoutInflater inflater;
    View itemView;

    private Button loginBtn;
    private String[] tips;
    private String[] tips2;

    List<View> items;
    int position = 0;
    boolean firstRun = true;

    /**
     * Four guide images; its length sets the page count and the indicator's circle count. Both tip
     * arrays must have at least this many entries, because pages index them by the same position.
     */
    private final int[] guideImages = new int[]{R.drawable.guide_img_guide_1, R.drawable.guide_img_guide_2,
            R.drawable.guide_img_guide_3, R.drawable.guide_img_guide_5};
    // 是否用户主动选择进入本页面的
    boolean byUser = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_wizard);

        tips = getResources().getStringArray(R.array.tips);
        tips2 = getResources().getStringArray(R.array.tips2);

        parseIntent(this.getIntent());
        // The pager must be found before initPages, which sets its adapter and listener. The
        // indicator is created last, and PageChangeListener guards against it still being null.
        initViewPager();
        initListener();
        initPages();
        initIndicator();
    }

    private void initPages() {
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int n = guideImages.length;
        // Pages are appended to any existing list, so a second call would double the page count.
        if (items == null)
            items = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            // The field keeps only the last page inflated; the pages themselves live in items.
            itemView = inflater.inflate(R.layout.wizard_image_item, null);
            items.add(itemView);
        }
        loginBtn = (Button) findViewById(R.id.login);
        loginBtn.setOnClickListener(new FunctionWizardClickListener(this));
        viewPager.setAdapter(new GuidePagerAdapter(items));
        // Page changes go to PageChangeListener, and the login button's clicks go to
        // FunctionWizardClickListener.
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int currentPage, float v, int positionOffsetPixels) {
            // Passes the page index and the 0 to 1 offset so the indicator can animate between
            // circles, e.g. page 1 at 0.5 lies halfway to page 2.
            if (indicatorView != null) {
                indicatorView.updateIndicator(currentPage, v);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    private void initViewPager() {
        viewPager = (ViewPager) this.findViewById(R.id.vPager);
    }

    private void initIndicator() {
        indicatorView = (NaviIndicatorView) findViewById(R.id.animation_indicator_view);
        // One circle per guide image, with radius and spacing read from dimension resources.
        indicatorView.setCirclesCounts(guideImages.length);
        indicatorView.setCircleRadius(getResources().getDimensionPixelSize(R.dimen.indicator_radius));
        indicatorView.setCircleStoken(getResources().getDimensionPixelSize(R.dimen.indicator_margin));
    }

    class GuidePagerAdapter extends PagerAdapter {

        public List<View> items;

        public GuidePagerAdapter(List<View> items) {
            this.items = items;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // With a single page nothing is torn down. Otherwise the image is cleared with
            // resource 0 before the view is removed, releasing the drawable.
            if (this.getCount() > 1) {
                ImageView imageView = (ImageView) items.get(position).findViewById(R.id.image);
                imageView.setImageResource(0);
                ((ViewPager) container).removeView(items.get(position));
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView imageView = (ImageView) items.get(position).findViewById(R.id.image);
            ImageLoaderUtils.displayResourceAnimated(container.getContext(), guideImages[position], imageView, 0, false);
            View iv_guide = items.get(position).findViewById(R.id.iv_guide_tips1);
            // The extra guide tip view is hidden on every page except the first.
            if (position != 0) {
                iv_guide.setVisibility(View.GONE);
            }

            TextView tvTexts1 = (TextView) items.get(position).findViewById(R.id.tv_guide_tips1);
            TextView tvTexts2 = (TextView) items.get(position).findViewById(R.id.tv_guide_tips2);
            // Texts come from the two arrays at the same index as the image, e.g. page 3 uses
            // tips[3] and tips2[3].
            tvTexts1.setText(tips[position]);
            tvTexts2.setText(tips2[position]);
            ((ViewPager) container).addView(items.get(position));
            return items.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on a data-set change, so
            // all pages are rebuilt.
            return POSITION_NONE;
        }

    }

    private void parseIntent(Intent intent) {
        if (null != intent) {
            // Defaults to false when the extra is absent or the intent is null.
            byUser = intent.getBooleanExtra("IfByUser", false);
        }
    }

    private void initListener() {

    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();
        // The forced-update check runs on every resume, using the application context rather than
        // this activity.
        UpdateChecker.checkForceUpdate(EContactApplication.getContext());
    }
}
