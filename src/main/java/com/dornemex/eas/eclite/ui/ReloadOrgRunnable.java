package com.dornemex.eas.eclite.ui;

class ReloadOrgRunnable implements Runnable {
    final NavOrgActivity activity;

    ReloadOrgRunnable(NavOrgActivity navOrgActivity) {
        this.activity = navOrgActivity;
    }

    @Override
    public void run() {
        // A null org is the root load, the same case the failure toast in OrgPersonsLoadCallback treats
        // as unnamed.
        this.activity.loadOrgChildren(null, this.activity.partnerType);
    }
}
