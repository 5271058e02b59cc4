/*
 * Shows the currently bound number from the "MobileBindPhoneNumber" extra, with a button that
 * opens the number-input screen. The title bar is given a popup menu with a single unbind entry,
 * which UnbindMenuItemListener handles. The unbind hooks only call the base class.
 */
package com.melvenix.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvenix.client.R;

import java.util.LinkedHashMap;

public class MobileBindReplacePhoneActivity extends MobileBindFrameActivity {

    private TextView phoneText;
    private Button replaceButton;
    boolean phoneChanged = false;

    @Override
    protected void onUnbindSuccess() {
        super.onUnbindSuccess();
    }

    @Override
    protected void onUnbindError(String text) {
        super.onUnbindError(text);
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        phoneText = (TextView) findViewById(R.id.mobile_unbind_phoneNumber);
        replaceButton = (Button) findViewById(R.id.replace_mobile_phone_btn);
        // initFromIntent fills phoneNumber during super.onCreate, before onCreate calls this
        // method, and the value is null if the extra was missing.
        phoneText.setText(this.phoneNumber);
    }

    @Override
    protected void initListener() {
        super.initListener();
        replaceButton.setOnClickListener(new OpenBindInputClickListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setTopTitle(getString(R.string.bind_mobilephone));
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        // The popup button is set to GONE, even though its icon and listeners are configured
        // below.
        mTitleBar.setPopUpBtnStatus(View.GONE);
        mTitleBar.setPopUpBtnIcon(R.drawable.selector_common_btn_more);
        mTitleBar.setTopPopClickListener(new MoreButtonClickListener(this));
        mTitleBar.setPopUpDismissListener(new PopupDismissListener(this));

        // LinkedHashMap keeps the menu items in insertion order, and the single entry maps the
        // unbind label to null.
        LinkedHashMap<Integer, Integer> popWinodwItems = new LinkedHashMap<Integer, Integer>();
        popWinodwItems.put(R.string.titlebar_popupwinodw_item_unbind, null);
        mTitleBar.getPopUpWindow().setItemsFromMap(this, popWinodwItems, new UnbindMenuItemListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fag_mobile_unbind);
        initLayout();
        initListener();
    }
}
