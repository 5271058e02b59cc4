/*
 * Common base for the app's activities; adds nothing to AppCompatActivity.
 */
package com.melvenix.android.base;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
