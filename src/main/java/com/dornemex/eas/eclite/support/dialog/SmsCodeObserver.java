/*
 * Watches SMS changes and, on each change, reads the newest unread inbox message whose body
 * matches two resource patterns, takes its first run of digits and sends it once to a Handler. The
 * codeHandled flag makes this one-shot: once set, later changes return at once. Nothing is sent
 * unless the instance was created with notify true.
 */
package com.dornemex.eas.eclite.support.dialog;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.melvenix.client.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeObserver extends ContentObserver {
    private Handler handler = null;
    public static SmsCodeObserver instance = null;

    public boolean codeHandled = false;
    boolean notifyOnCode = false;

    private SmsCodeObserver(Context context, Handler handler, boolean notify) {
        super(handler);
        mContext = context;
        this.handler = handler;
        this.notifyOnCode = notify;
    }

    /**
     * Creates a new observer on every call and replaces the static instance, so each call starts
     * with a fresh codeHandled flag.
     */
    public static SmsCodeObserver getInstance(Context context, Handler handler, boolean notify) {
        instance = new SmsCodeObserver(context, handler, notify);
        return instance;
    }

    private Context mContext;

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (codeHandled) {
            return;
        }
        if (mContext == null) {
            return;
        }
        Cursor cursor = null;
        try {
            // onChange is delivered on the handler's thread, so this two-second sleep blocks that
            // thread.
            Thread.sleep(2000);
            cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"_id", "address", "read", "body", "thread_id"},
                    "body like ? and  body like ? and read = 0",
                    new String[]{mContext.getResources().getString(R.string.phone_checkcode_msg1), mContext.getResources().getString(R.string.phone_checkcode_msg2)},
                    "_id desc, date desc");

            if (null == cursor) {
                return;
            }
            String msgBody = null;
            // Only the first row, the highest _id, is read. Columns before body are skipped
            // because msgBody is still null, and so is a body of two characters or fewer.
            if (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    String value = cursor.getString(i);
                    if ("body".equals(name)) {
                        msgBody = value;
                    }
                    if (null == msgBody || msgBody.length() <= 2) {
                        continue;
                    }
                    Pattern p = Pattern.compile("\\d+");
                    Matcher m = p.matcher(msgBody);
                    // The first digit run is taken; a body "code 482913, valid 5 min" gives
                    // 482913.
                    if (m.find()) {
                        String checkCode = m.group();
                        if (notifyOnCode && !codeHandled) {
                            // codeHandled is set even when handler is null, so that code is never
                            // sent later.
                            codeHandled = true;
                            if (null != handler) {
                                sendCode(checkCode);
                            }
                            break;
                        }

                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    private void sendCode(String code) {
        // Queued messages with what 0x15 are removed before sending, so only the newest code stays
        // pending; the message obtained above is not yet queued and is unaffected.
        Message msg = handler.obtainMessage(0x15, code);
        handler.removeMessages(0x15);
        handler.sendMessage(msg);
    }

}
