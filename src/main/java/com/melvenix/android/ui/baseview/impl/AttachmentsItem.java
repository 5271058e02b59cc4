/*
 * Shows up to three file attachments as icon-and-name rows plus an overflow line, and passes taps
 * on to an AttachmentListener. initViews builds the AttachmentHolder, and bindAttachments then
 * fills it. bindAttachments picks each row's icon from the file extension with getFileIconRes. It
 * also puts an AttachmentClickListener on each filled row and a DocMoreClickListener on the
 * overflow line, and both of these read the listener field when tapped.
 */
package com.melvenix.android.ui.baseview.impl;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvenix.android.model.FileAttachment;
import com.melvenix.android.ui.baseview.BaseView;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.client.R;

import java.util.ArrayList;

public class AttachmentsItem extends
		BaseView<ArrayList<FileAttachment>, AttachmentHolder> {

	/**
	 * Read by the click listeners at the time of the tap; when it is null, taps do nothing.
	 */
	AttachmentListener listener = null;

	public AttachmentsItem(Context context, View convertView, int position,
			AttachmentListener listener) {
		super(context, convertView, position);
		this.listener = listener;
	}

	/**
	 * Takes the extension from the last dot and compares it in lower case. For example,
	 * "Report.DOCX" gives ".docx" and the Word icon. Empty names, names without a dot and
	 * extensions not listed keep the blank icon.
	 */
	private int getFileIconRes(String mFileName) {

		int resid = R.drawable.status_img_blank_normal;
		if (!StringUtils3.isEmpty(mFileName)) {

			int index = mFileName.lastIndexOf(".");
			String fileType;
			if (index >= 0) {
				fileType = mFileName.substring(index);
				
				if (!StringUtils3.isEmpty(fileType)) {
					fileType = fileType.toLowerCase();
					if (fileType.equals(".doc") || fileType.equals(".docx")) {
						resid = R.drawable.status_img_word_normal;
					}

					else if (fileType.equals(".pdf")) {
						resid = R.drawable.status_img_pdf_normal;
					}

					else if (fileType.equals(".ppt") || fileType.equals(".pptx")) {
						resid = R.drawable.status_img_ppt_normal;

					} else if (fileType.equals(".xls") || fileType.equals(".xlsx")) {
						resid = R.drawable.status_img_excel_normal;
					}

					else if (fileType.equals(".txt")) {
						resid = R.drawable.status_img_txt_normal;
					}

					else if (fileType.equals(".rar") || fileType.equals(".zip")) {
						resid = R.drawable.status_img_zip_normal;
					}
				
				}
			}
		}
		return resid;
	}

	public View bindAttachments(ArrayList<FileAttachment> attachments) {

		int size = attachments.size();
		LinearLayout[] attachLayouts = { holder.viewHolder.attachLayout1,
				holder.viewHolder.attachLayout2, holder.viewHolder.attachLayout3 };
		TextView [] nameViews = {
				holder.viewHolder.attachText1,
				holder.viewHolder.attachText2,
				holder.viewHolder.attachText3};
		ImageView [] iconViews = {
				holder.viewHolder.attachImage1,
				holder.viewHolder.attachImage2,
				holder.viewHolder.attachImage3
		};
		
		// With five attachments the overflow line is shown, and 5 - 3 = 2 is formatted into the
		// click_view_doc string; a tap on it reports position 3.
		if (size > 3) {
		
			holder.viewHolder.attachMoreText.setVisibility(View.VISIBLE);
			
			String moreText = String.format(holder.viewHolder.attachMoreText.getContext().getResources().getString(R.string.click_view_doc), (size - 3));
			holder.viewHolder.attachMoreText.setText(moreText);
			
			holder.viewHolder.attachMoreText.setOnClickListener(new DocMoreClickListener(this));
		} else {
			holder.viewHolder.attachMoreText.setVisibility(View.GONE);
		}

		// Fills at most the first three slots; the slot index i is also the position that
		// AttachmentClickListener reports.
		for (int i = 0; i < size && i < 3; i++) {
			FileAttachment attachment = attachments.get(i);
			attachLayouts[i].setVisibility(View.VISIBLE);
			nameViews[i].setText(attachment.getFileName());
			iconViews[i].setImageResource(getFileIconRes(attachment.getFileName()));
			attachLayouts[i].setOnClickListener(new AttachmentClickListener(this, i));
		}
		
		// hide the slots that have no attachment
		for (int i = 2; i >= size; i--) {
			// Counts down from slot 2 to slot size. Size 1 hides slots 2 and 1, size 0 hides all
			// three, and for size 3 or more the body never runs.
			attachLayouts[i].setVisibility(View.GONE);
		}

		return convertView;
	}

	public interface AttachmentListener {
		public void onAttachmentClick(int position);
	}

	@Override
	public void initViews(View view) {
		holder.viewHolder = new AttachmentHolder(view);
	}
}
