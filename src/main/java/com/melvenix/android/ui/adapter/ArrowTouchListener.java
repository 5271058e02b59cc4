/*
 * Swaps the row's triangle image while the send-status icon is pressed, using blue artwork for the
 * first row and gray artwork for the others. It only does this while the checkpoint marker is not
 * visible. It returns false, so the touch still goes on to the icon's own click handling.
 */
package com.melvenix.android.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.melvenix.client.R;

class ArrowTouchListener implements View.OnTouchListener {
	final CheckinRecordAdapter adapter;
	final View itemView;
	final int position;

	ArrowTouchListener(CheckinRecordAdapter adapter, View itemView,
			int position) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
	}

	@Override
	public boolean onTouch(View v, MotionEvent arg1) {
		ImageView triangle = (ImageView) itemView.findViewById(R.id.im_tran);
		ImageView markPoint =  (ImageView) itemView.findViewById(R.id.set_checkpoint);
		if (markPoint.getVisibility() != View.VISIBLE) {
			if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
				if (position == 0) {
					triangle.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_down);
				} else {
					triangle.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_down);
				}
			} else if (arg1.getAction() == MotionEvent.ACTION_CANCEL) {
				if (position == 0) {
					triangle
							.setBackgroundResource(R.drawable.sign_dialogthree_bluetriangle_press);
				} else {
					triangle
							.setBackgroundResource(R.drawable.sign_dialogthress_graytriangle_press);
				}
			}
		}

		return false;
	}
}
