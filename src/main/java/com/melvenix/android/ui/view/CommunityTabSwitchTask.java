/*
 * Delivers a switch to type 1 as onCommunitySelected, reading the NetworkTypesView type listener
 * when it runs, not when posted.
 */
package com.melvenix.android.ui.view;

class CommunityTabSwitchTask implements Runnable {
    final CommunityTabClickListener clickListener;

    CommunityTabSwitchTask(CommunityTabClickListener communityTabClickListener) {
        this.clickListener = communityTabClickListener;
    }

    public void run() {
        this.clickListener.networkTypesView.typeListener.onCommunitySelected();
    }
}
