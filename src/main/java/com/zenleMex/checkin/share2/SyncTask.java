/*
 * Background pass started by startSync. It loads the offline signs the store returns for the
 * current date and resends them through the owner. It then clears syncing so startSync can run
 * again, and posts a success notification if signSynced is set at that point.
 */
package com.zenleMex.checkin.share2;

import android.os.AsyncTask;

import com.melvenix.client.R;

import java.util.Date;

class SyncTask extends AsyncTask<Void, Void, Void> {

	final OfflineSignSync owner;

	SyncTask(OfflineSignSync sign) {
		owner = sign;
	}

	@Override
	protected Void doInBackground(Void... params) {
		owner.pendingSigns = owner.offlineStore.getByDate(new Date());

		if (owner.pendingSigns != null && !owner.pendingSigns.isEmpty()) {
			owner.resendPending(owner.pendingSigns);
		}

		owner.syncing = false;

		// signSynced is reset by startSync and set only by the two submit callbacks.
		if (owner.signSynced) {
			String offlineSignMsg = owner.context.getResources().getString(
					R.string.mobilesign_offlinesign_success);
			owner.showSignNotification(offlineSignMsg);
		}
		return null;
	}

}
