package com.melvenix.android.model2;

/**
 * Bus event without data: a new to-do message arrived.
 */
public class EmptyModelD {
}
