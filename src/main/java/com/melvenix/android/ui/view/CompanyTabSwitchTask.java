/*
 * Delivers a switch to type 0 as onCompanySelected, reading the type listener only when it runs.
 */
package com.melvenix.android.ui.view;

class CompanyTabSwitchTask implements Runnable {
    final CompanyTabClickListener clickListener;

    CompanyTabSwitchTask(CompanyTabClickListener companyTabClickListener) {
        this.clickListener = companyTabClickListener;
    }

    public void run() {
        this.clickListener.networkTypesView.typeListener.onCompanySelected();
    }
}
