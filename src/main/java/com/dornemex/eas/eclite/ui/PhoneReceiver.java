/*
 * Shows a floating card with a cached contact's details during phone calls, but only when Cache
 * reports the call feature enabled. An outgoing call comes from the NEW_OUTGOING_CALL action. Any
 * other action is sorted by the TelephonyManager call state: ringing shows the card, off-hook
 * cancels pending message 1 and leaves the Agora voice channel, and idle posts message 1 one
 * second later. showCallerInfo looks up the first person whose default phone equals the number and
 * whose hasOpened is at least 0, then fills and shows FloatingToast.
 */
package com.dornemex.eas.eclite.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.support.dialog.FloatingToast;
import com.dornemex.eas.eclite.util.BitmapUtils;

import java.util.List;

public class PhoneReceiver extends BroadcastReceiver {
	/**
	 * Static, so a message posted while handling one broadcast can be removed while handling a
	 * later one, even by another receiver instance.
	 */
	private static Handler handler = new SyncHandler();
	/**
	 * Set on every broadcast and used by showCallerInfo to build the card.
	 */
	private Context mContext;
	
	/**
	 * 通话结束后延时通知处理器，无处理器时直接关闭浮窗
	 */
	private void handleIdleState(){
		if (handler == null) {
			FloatingToast.dismiss();
		} 
		else {
			// Message 1 is delayed by 1000 ms; an off-hook state removes it before it runs.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}
	
	private void handleCallNumber(final String number,final boolean isOutgoing){
		// A null number shows nothing.
		if (number != null) {	
			showCallerInfo(number,isOutgoing);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		//判断是否开启了电联功能
		if (Cache.isPhoneReceiverEnabled()) {
			if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
	            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
	            // Any card left from an earlier call is closed before a new one is built.
	            FloatingToast.dismiss();
	            handleCallNumber(number,true);
			}
			else {
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				switch (tm.getCallState()) {
					case TelephonyManager.CALL_STATE_RINGING: {
						// Reads the incoming number from the "incoming_number" extra; if it is
						// missing, handleCallNumber gets null and does nothing.
						String number = intent.getStringExtra("incoming_number");
						FloatingToast.dismiss();
						handleCallNumber(number,false);
						break;
					}
					case TelephonyManager.CALL_STATE_OFFHOOK:
						if (handler != null) {
							// Cancels message 1 from an earlier idle state so it does not fire
							// during the new call.
							handler.removeMessages(1);
						}
						Agora.leaveChannelByComingCall();
						break;
					case TelephonyManager.CALL_STATE_IDLE:
						handleIdleState();
						break;
					default:
						break;
				}
			}
		}
	}	
		
	public void showCallerInfo(String number,boolean isOutgoing) {
		// An empty number or the literal string "null" shows nothing.
		if ("".equals(number)||"null".equals(number)) {
			return;
		}
		try {
			// The number is passed as a bound argument to the ? placeholder. hasOpened>=0 leaves
			// out people whose value is -1, which the search adapter shows as canceled.
			String whereClause = "defaultPhone=? and hasOpened>=0";
			List<PersonDetail> list = PersonCacheItem.getByPerson(whereClause,number);	
			if (!list.isEmpty()) {
				// When several people share the number, only the first match is shown.
				PersonDetail data = list.get(0);
				FloatingToast.init(mContext);
				String appName = mContext.getResources().getString(R.string.app_name);
				// The title uses the outgoing or incoming string, each filled with the app name.
				FloatingToast.setTitle(isOutgoing?mContext.getString(R.string.called_tip,appName):mContext.getString(R.string.incoming_calls,appName));
				FloatingToast.setName(data.name);
				FloatingToast.setDepartment(data.department);
				FloatingToast.setJob(data.jobTitle);
				// The avatar is chosen in this order: the bitmap already on the person, then the
				// cached header bitmap, then a 180-size image loaded from photoUrl, and finally
				// the default picture.
				if (data.logoBitmap != null ) {
					FloatingToast.setImage(BitmapUtils.scaleAvatar(data.logoBitmap));
				}
				else {
					try{
					Bitmap cachedLogo = HeaderController.HeaderImageStore.loadCachedBitmap(data);
					if (cachedLogo != null ) {
						FloatingToast.setImage(BitmapUtils.scaleAvatar(cachedLogo));
						// Keeps the loaded bitmap on the person so a later call can reuse it.
						data.logoBitmap = cachedLogo;
					}
					else {
						if (!TextUtils.isEmpty(data.photoUrl)) {
							String imageurl = ImageLoaderUtils.appendSpecParam(data.photoUrl, 180);
							ImageLoaderUtils.display(mContext, imageurl, FloatingToast.toastImage, R.drawable.common_img_userpic_normal);
						}
						else {
							FloatingToast.setImageResource(R.drawable.common_img_userpic_normal);
						}
					}
					}catch(Exception e){
					}
				}
				// Shown only after every field is set. An exception anywhere before this leaves
				// the card unshown, while a failure while picking the avatar is swallowed and the
				// card still shows.
				FloatingToast.show();
			}
		} 
		catch (Exception e) {
			return;
		}
	}
}
