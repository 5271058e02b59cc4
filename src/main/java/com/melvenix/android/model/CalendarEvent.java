/*
 * Describes one calendar entry: title, all-day flag, start and end times, location, description,
 * reminder minutes and alarm flag.
 */
package com.melvenix.android.model;

public class CalendarEvent {
    //警报提醒状态0：没有警报 1：有警报

    public int hasAlarm = 1;

    public static final int REQUEST_CODE = 10;

    public CalendarEvent() {
    }

    /**
     * Only the title is filled, from the tag's media text.
     */
    public CalendarEvent(TagItem tagItem) {
        if (null != tagItem && null != tagItem.media) {
            this.title = tagItem.media.text;
        }
    }

    //日程标题
    public String title;

    //是否是全天事件
    public int allDay = 0;

    public long startTime;
    public long endTime;

    //事件地点
    public String location;

    //事件描述
    public String description;

    //默认提醒时间（分钟）
    public int reminderMinutes = 0;
}
