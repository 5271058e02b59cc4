/*
 * Opens AnnouncementDetailActivity for a tapped list item, passing the announcement and the
 * activity's group arguments with the selected id set to that item.
 */
package com.dornemex.eas.eclite.ui.announcement;

import android.content.Intent;

class AnnouncementOpenListener implements AnnouncementAdapter.ItemClickListener {
    final AnnouncementListActivity activity;

    AnnouncementOpenListener(AnnouncementListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(Announcement announcement) {
        Intent intent = new Intent(activity, AnnouncementDetailActivity.class);
        intent.putExtra("announcement_detail", announcement);
        // This writes into the activity's own groupArgs object, so the selected id stays set on it
        // after the detail screen opens.
        activity.groupArgs.setSelectedId(announcement.getId());
        intent.putExtra(AnnouncementParams.class.getName(), activity.groupArgs);
        activity.startActivityForResult(intent, 99);
    }
}
