package com.melvenix.android.model2;

/**
 * Bus event without data: a popup window must close.
 */
public class EmptyModelC {
}
