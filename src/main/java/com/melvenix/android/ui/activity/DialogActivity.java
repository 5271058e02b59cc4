package com.melvenix.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melvenix.android.network.AsyncExecutor;
import com.melvenix.android.ui.agvoice.MessageEvent;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.ShareplayManager;
import com.melvenix.client.R;

/**
 * Shown over any screen when someone in the voice meeting starts playing a shared file (started
 * by Agora with "message_sender_id"). "Join" joins the play, "Ignore" closes. A later share
 * message switches the title to its sender; the sender finishing the share closes the dialog.
 */
public class DialogActivity extends Activity implements View.OnClickListener {

	/** The account whose share is offered. */
	String currentAccount;
	TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_share_play_dialog);
		setFinishOnTouchOutside(false);

		titleView = (TextView) findViewById(R.id.share_play_dialog_title);
		findViewById(R.id.share_play_dialog_join).setOnClickListener(this);
		findViewById(R.id.share_play_dialog_ignore).setOnClickListener(this);

		handleShareFile(getIntent().getStringExtra("message_sender_id"));
		BusProvider.register(this);
	}

	/**
	 * Offers the share of the given account; its name is looked up for the title.
	 */
	final void handleShareFile(String account) {
		currentAccount = account;
		if (account != null) {
			AsyncExecutor.executeDefault(null, new PlayingTitleCallback(this, account));
		}
	}

	/**
	 * Meeting messages arrive on the bus thread and are handled on the main thread.
	 */
	@com.squareup.otto.Subscribe
	public void onMessageEvent(MessageEvent event) {
		runOnUiThread(new AgoraMessageHandlerRunnable(this, event));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.share_play_dialog_join) {
			// Without the office app a download is offered instead, and this screen closes on
			// its confirm.
			if (ShareplayManager.checkInstalled(this, true)) {
				ShareplayManager.getInstance().joinPlay();
				finish();
			}
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		BusProvider.unregister(this);
		super.onDestroy();
	}
}
