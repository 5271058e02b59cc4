/*
 * Hosts a SignFragment whose pen, stamp, size, orientation and record settings come from intent
 * extras, falling back to defaults when the intent has none. onCreate gathers these values, builds
 * the fragment through SignFragment.newInstance and places it in fragment_container.
 */
package com.zenleMex.checkin.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenleMex.checkin.fragment.SignFragment;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.client.R;

public class SignActivity extends SwipeBackActivity2 {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sign_layout);
        initActionBar(this);
        setSwipeBackEnabled(true);
        FragmentManager mFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        int maxWidth = 0;
        int maxHeight = 0;
        int penType = 0;
        // Black from resources is the default pen color, replaced only when an "extra_pen_color"
        // string is present.
        int penColor = getResources().getColor(R.color.black);
        int penWidth = 10;
        boolean isAddTextStamp = false;
        String stampText = "";
        int webShowWidth = 0;
        int webShowHeight = 0;
        int orientation = 0;
        String userName = "";
        String url = "";
        String recordId = "";
        String fieldName = "";
        if (getIntent() != null) {
            Intent intent = getIntent();
            maxWidth = intent.getIntExtra("extra_max_width", 0);
            maxHeight = intent.getIntExtra("extra_max_height", 0);
            penType = intent.getIntExtra("extra_pen_type", 0);
            String colorStr = intent.getStringExtra("extra_pen_color");
            if (colorStr != null) {
                // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
                // IllegalArgumentException for text it cannot parse.
                penColor = Color.parseColor(colorStr);
            }
            penWidth = intent.getIntExtra("extra_pen_width", 10);
            isAddTextStamp = intent.getBooleanExtra("extra_add_stamp", false);
            // getStringExtra returns null for a missing key, so stampText and the string values
            // read below can end up null despite the "" defaults.
            stampText = intent.getStringExtra("extra_stamp_string");
            // When the intent gives no web size, the display width and height of this activity are
            // used.
            webShowWidth = intent.getIntExtra("extra_web_width", DisplayUtils.getScreenWidth(this));
            webShowHeight = intent.getIntExtra("extra_web_height", DisplayUtils.getScreenHeight(this));
            orientation = intent.getIntExtra("extra_orientation", 0);
            url = intent.getStringExtra("extra_url");
            userName = intent.getStringExtra("extra_user_name");
            recordId = intent.getStringExtra("extra_record_id");
            fieldName = intent.getStringExtra("extra_field_name");
        }
        SignFragment signFragment = SignFragment.newInstance(maxWidth,
                maxHeight, webShowWidth, webShowHeight, penType, penColor,
                penWidth, isAddTextStamp, stampText, orientation, userName,
                url, recordId, fieldName);
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.fragment_container, signFragment);
        // Lets the commit go through even after the activity state has been saved, at the cost of
        // this transaction being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
}
