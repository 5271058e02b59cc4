package com.melvenix.android.event;

/**
 * Posted on the bus when the set of emotion packages changes; subscribers reload every group.
 */
public class EmotionChangeEvent {
}
