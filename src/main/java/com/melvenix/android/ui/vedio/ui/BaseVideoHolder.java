package com.melvenix.android.ui.vedio.ui;

/**
 * The video row holder under the name the public account history list uses; see VedioHolder.
 */
public class BaseVideoHolder extends VedioHolder {
}
