/*
 * Item click listener for the preview's person list. It opens the tapped person's detail, using
 * the same list entry as both the id source and the photo item.
 */
package com.dornemex.eas.eclite.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;

class FilePreviewItemClickListener implements AdapterView.OnItemClickListener {
	final FilePreviewActivity activity;

	FilePreviewItemClickListener(FilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every personList entry must be both a PersonDetail and a PhotoItem, or the casts throw.
		if (activity.personList != null && !activity.personList.isEmpty()) {
			// position is used as the personList index, so it must be below the list's size.
			activity.showPersonDetail(((PersonDetail) activity.personList.get(position)).id, (HeaderController.PhotoItem) activity.personList.get(position));
		}
	}
}
