package com.melvenix.android.model2;

/**
 * Bus event without data: the light-app parameters were updated on the server.
 */
public class EmptyModelB {
}
