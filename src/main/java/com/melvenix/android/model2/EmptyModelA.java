package com.melvenix.android.model2;

/**
 * Bus event without data: the emotion data source changed.
 */
public class EmptyModelA {
}
