/*
 * Wraps the support-library swipe-to-refresh container so that both constructors apply the same
 * spinner colours and start position. It also exposes one call that ends the refresh animation.
 */
package com.melvenix.android.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.melvenix.client.R;

public class PullToRefreshLayout extends SwipeRefreshLayout
{
    public PullToRefreshLayout(Context context)
    {
        super(context);
        initView();
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        initView();
    }

    private void initView()
    {
        setColorSchemeResources(R.color.guide_fc5);
        setProgressBackgroundColorSchemeResource(R.color.backgroud_1);

        // Passing false turns off spinner scaling. The spinner starts 30 pixels above the top and
        // comes to rest 100 pixels down when pulled.
        setProgressViewOffset(false, -30, 100);
    }

    public void setRefreshComplete()
    {
        setRefreshing(false);
    }
}
