/*
 * Delivers a switch to type 2 as onTeamSelected, reading the type listener only when it runs.
 */
package com.melvenix.android.ui.view;

class TeamTabSwitchTask implements Runnable {
    final TeamTabClickListener clickListener;

    TeamTabSwitchTask(TeamTabClickListener teamTabClickListener) {
        this.clickListener = teamTabClickListener;
    }

    public void run() {
        this.clickListener.networkTypesView.typeListener.onTeamSelected();
    }
}
