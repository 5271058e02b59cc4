/*
 * Lets the user pick GPS or network location through a radio group and saves the choice when the
 * screen pauses. The stored mode is read on create and checked in the group. onPause writes
 * locateMode back to AppSettings and to a location provider created from the application context.
 */
package com.melvenix.android.ui.push;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.location.LocationProviderFactory;
import com.melvenix.android.ui.MelveNixFragmentActivity;
import com.melvenix.client.R;

public class LocateSettingActivity extends MelveNixFragmentActivity implements
        View.OnClickListener {

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setRightBtnStatus(View.INVISIBLE);
        mTitleBar.setTopTitle(R.string.location_setting);
        mTitleBar.setTopLeftClickListener(new LocateBackClickListener(
                this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    private RadioGroup locationGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locate_setting);

        initViews();
        setupLocationRadio();
    }

    /**
     * Mode codes as handled in setupLocationRadio: 1 checks the GPS button and 0 the network
     * button; any other stored value checks neither.
     */
    int locateMode;

    private void initViews() {
        locationGroup = (RadioGroup) findViewById(R.id.location_set);
    }

    private void setupLocationRadio() {
        // The listener is attached before check() is called, so the initial check also reaches it.
        locationGroup
                .setOnCheckedChangeListener(new LocateRadioListener(
                        this));
        locateMode = AppSettings.getLocationMode();
        if (locateMode == 1) {
            locationGroup.check(R.id.gps_rb);
        } else if (locateMode == 0) {
            locationGroup.check(R.id.network_rb);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppSettings.setLocationMode(locateMode);
        LocationProviderFactory.createProvider(getApplicationContext())
                .setLocationMode(locateMode);
    }

}
