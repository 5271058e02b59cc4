/*
 * Looks up and keeps the views of the attachment block, so AttachmentsItem can fill them without
 * repeated findViewById calls. The three numbered groups each hold a row layout, an icon and a
 * name text, and they match slot indices 0 to 2 in bindAttachments. attachMoreText is the extra
 * line used when there are more than three attachments.
 */
package com.melvenix.android.ui.baseview.impl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.ui.baseview.SimpleItemView;
import com.melvenix.client.R;

public class AttachmentHolder extends SimpleItemView {
	
	LinearLayout attachLayout1;
	
	ImageView attachImage1;
		
	TextView attachText1;

	LinearLayout attachLayout2;

	ImageView attachImage2;
	
	TextView attachText2;

	LinearLayout attachLayout3;
	
	ImageView attachImage3;
	
	TextView attachText3;
	
	TextView attachMoreText;

	public AttachmentHolder(View view) {
		super(view);
		attachLayout1 = (LinearLayout) view.findViewById(R.id.attach_layout1);
		attachImage1 = (ImageView) view.findViewById(R.id.attach_image1);
		attachText1 = (TextView) view.findViewById(R.id.attach_text1);

		attachLayout2 = (LinearLayout) view.findViewById(R.id.attach_layout2);
		attachImage2 = (ImageView) view.findViewById(R.id.attach_image2);
		attachText2 = (TextView) view.findViewById(R.id.attach_text2);

		attachLayout3 = (LinearLayout) view.findViewById(R.id.attach_layout3);
		attachImage3 = (ImageView) view.findViewById(R.id.attach_image3);
		attachText3 = (TextView) view.findViewById(R.id.attach_text3);
		
		// Uses the unnumbered id R.id.attach_text because it is the single overflow line, not a
		// fourth slot.
		attachMoreText = (TextView) view.findViewById(R.id.attach_text);
	}

}
