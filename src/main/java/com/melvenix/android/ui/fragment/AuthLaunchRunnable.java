/*
 * Closes the owner's dialog and starts the activity named by the owner's package and class name.
 * The auth_param value from the JSON object is passed along as an intent extra.
 */
package com.melvenix.android.ui.fragment;

import android.content.ComponentName;
import android.content.Intent;

import org.json.JSONObject;

class AuthLaunchRunnable implements Runnable {
        final AppOpenCallback owner;
        final JSONObject jsonObject;

        AuthLaunchRunnable(AppOpenCallback appOpenCallback, JSONObject jsonObject) {
            owner = appOpenCallback;
            this.jsonObject = jsonObject;
        }

        @Override
        public void run() {
            owner.dialog.dismiss();

            // Starts empty so the extra is always present; optString also returns an empty string
            // when the key is absent.
            String auth_param = "";
            if (jsonObject != null) {
                auth_param = jsonObject.optString("auth_param");
            }

            Intent intent = new Intent();
            intent.putExtra("auth_param", auth_param);
            // An explicit component sends the intent to exactly this class in this package.
            intent.setComponent(new ComponentName(owner.packageName,
                    owner.className));
            owner.fragment.startActivity(intent);
        }
    }
