/*
 * Hosts a TagListFragment under the tag title, with the right title button hidden but still taking
 * up its space.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.fragment.TagListFragment;
import com.melvenix.client.R;

public class TagListActivity extends SwipeBackActivity {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(R.string.title_tag);
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_common_fragment);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        TagListFragment tf = new TagListFragment();
        ft.replace(R.id.fag_ll_content, tf);
        // Allowing state loss avoids an exception if state was already saved. Because onCreate
        // always replaces, a recreated activity swaps any restored fragment for a fresh one.
        ft.commitAllowingStateLoss();
    }


}
