/*
 * Hosts the signature screen. onCreate copies pen, size, stamp, orientation and record settings
 * from the launching intent and builds a single SignFragment from them in the fragment container.
 * The activity keeps none of these values itself.
 */
package com.melvenix.android.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.melvenix.android.ui.MelveNixFragmentActivity2;
import com.melvenix.android.ui.fragment.SignFragment;
import com.melvenix.android.util.DisplayUtils;
import com.melvenix.client.R;

public class SignActivity extends MelveNixFragmentActivity2 {


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sign_layout);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // These defaults apply when there is no intent: a black pen colour from resources, a pen
        // width of 10, zero sizes and empty strings.
        int maxWidth = 0;
        int maxHeight = 0;
        int penType = 0;
        int penColor = getResources().getColor(R.color.black);
        int penWidth = 10;
        int webOriginWidth = 0;
        int webOriginHeight = 0;
        String penColorString = null;
        String userName = "";
        String url = "";
        String recordId = "";
        String fieldKey = "";
        boolean addStamp = false;
        String stampText = "";
        int orientation = 0;
        if (getIntent() != null) {
            Intent intent = getIntent();
            maxWidth = intent.getIntExtra("extra_max_width", 0);
            maxHeight = intent.getIntExtra("extra_max_height", 0);
            penType = intent.getIntExtra("extra_pen_type", 0);
            penColorString = intent.getStringExtra("extra_pen_color");
            // Only a colour string that is present replaces black; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            if (penColorString != null)
                penColor = Color.parseColor(penColorString);
            penWidth = intent.getIntExtra("extra_pen_width", 10);
            addStamp = intent.getBooleanExtra("extra_add_stamp", false);
            // getStringExtra returns null for a missing key, so this and the later string extras
            // become null, not the empty defaults above, when the intent lacks them.
            stampText = intent.getStringExtra("extra_stamp_string");

            // The web dimensions fall back to the current screen size. For example, a 1080 by 1920
            // screen gives 1080 and 1920 when no extras are sent.
            webOriginWidth = intent.getIntExtra("extra_web_width", DisplayUtils.getScreenWidth(this));
            webOriginHeight = intent.getIntExtra("extra_web_height", DisplayUtils.getScreenHeight(this));
            orientation = intent.getIntExtra("extra_orientation", 0);

            userName = intent.getStringExtra("extra_user_name");
            url = intent.getStringExtra("extra_url");
            recordId = intent.getStringExtra("extra_record_id");
            fieldKey = intent.getStringExtra("extra_field_name");
        }
        // This runs on every creation, including re-creation from saved state, so a new fragment
        // built from the intent replaces whatever the container holds. commitAllowingStateLoss
        // avoids an exception if the state has already been saved.
        fragmentTransaction.replace(R.id.fragment_container, SignFragment
                .newInstance(maxWidth, maxHeight, webOriginWidth, webOriginHeight,
                        penType, penColor, penWidth, addStamp, stampText, orientation, userName, url, recordId, fieldKey));
        fragmentTransaction.commitAllowingStateLoss();
    }

}
