/*
 * Stores a reminder's time and its weekdays as a 7-bit mask, with Sunday in bit 0 through Saturday
 * in bit 6, and turns that mask into a display label. The mask comes from an int, from a string of
 * day digits, or from Gson reading the JSON in a cursor's "json" column. getWeekMarks and
 * isContainDay both read the mask through DAY_INTS, whose order matches DAY_STRS.
 */
package com.zenleMex.checkin.attendance;

import android.database.Cursor;

import com.google.gson.Gson;
import com.melvenix.android.base2.JsonModel;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.ui.util.AppUtils;

import java.io.Serializable;

public class RemindSetting extends JsonModel implements Serializable {
    /**
     * Index i holds 1 << i, so DAY_INTS[i] and DAY_STRS[i] describe the same weekday.
     */
    public static final int[] DAY_INTS = {1, 2, 4, 8, 16, 32, 64};
    public static final int REMIND_SUNDAY = 1; //周日
    public static final int REMIND_MONDAY = 2; //周一
    public static final int REMIND_TUEDAY = 4; //周二
    public static final int REMIND_WENDAY = 8; //周三
    public static final int REMIND_TURDAY = 16; //周四
    public static final int REMIND_FRIDAY = 32; //周五
    public static final int REMIND_STADAY = 64; //周六
    public static final int EVERY_DAY = 127;// 1111111
    /**
     * 62 is 2+4+8+16+32, the Monday through Friday bits.
     */
    public static final int WORK_DAY = 62;// 0111110
    /**
     * These labels are read once, when the class is first loaded.
     */
    private static final String SUNDAY_STR = AppUtils.getAppString(R.string.checkin_remind_sunday);
    private static final String MONDAY_STR = AppUtils.getAppString(R.string.checkin_remind_monday);
    private static final String TUEDAY_STR = AppUtils.getAppString(R.string.checkin_remind_tuesday);
    private static final String WENDAY_STR = AppUtils.getAppString(R.string.checkin_remind_wednesday);
    private static final String TURDAY_STR = AppUtils.getAppString(R.string.checkin_remind_thursday);
    private static final String FRIDAY_STR = AppUtils.getAppString(R.string.checkin_remind_friday);
    private static final String STADAY_STR = AppUtils.getAppString(R.string.checkin_remind_saturday);
    private static final String WORKDAY_STR = AppUtils.getAppString(R.string.checkin_remind_working_day);
    private static final String EVERYDAY_STR = AppUtils.getAppString(R.string.checkin_remind_every_day);
    private static final String[] DAY_STRS = {SUNDAY_STR, MONDAY_STR, TUEDAY_STR,
            WENDAY_STR, TURDAY_STR, FRIDAY_STR, STADAY_STR};
    private String id;
    private String remindTime;
    private int remindWeekDate; //按位存储周日到周六，周日为最低位
    private boolean isRemind;

    public static RemindSetting fromCursor(Cursor cursor) {
        String json = cursor.getString(cursor.getColumnIndex("json"));
        Gson gson = new Gson();
        return gson.fromJson(json, RemindSetting.class);
    }

    public String getId() {
        return id;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public int getRemindWeekDate() {
        return remindWeekDate;
    }

    public String getWeekMarks() {
        String result = "";
        // Exact matches come first, so 62 gives the working-day label and 127 the every-day label
        // instead of a day-by-day list.
        if (WORK_DAY == remindWeekDate) {
            result = WORKDAY_STR;
        } else if (EVERY_DAY == remindWeekDate) {
            result = EVERYDAY_STR;
        } else if (remindWeekDate == 0) {
            result = "";
        } else {
            // Other masks list each set day in Sunday-to-Saturday order, separated by commas. For
            // 65 (1+64) the loop appends the Sunday and Saturday labels, and the trailing comma is
            // cut off. Zero is handled above because an empty builder would make substring(0, -1)
            // throw.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < DAY_INTS.length; i++) {
                if ((remindWeekDate & DAY_INTS[i]) > 0) {
                    builder.append(DAY_STRS[i]);
                    builder.append(",");
                }
            }
            String labels = builder.toString();
            result = labels.substring(0, labels.length() - 1);
        }
        return result;
    }

    /**
     * 判断对应的位置 其中weekDay 从1-7 分别代表从周日到周六
     *
     * @param weekDay 1 代表周日 2 代表周一 3代表周二.... 7 代表周六
     */
    public boolean isContainDay(int weekDay) {
        // weekDay 1 checks bit 0 (Sunday) and 7 checks bit 6 (Saturday); a value outside 1-7
        // throws ArrayIndexOutOfBoundsException.
        if ((remindWeekDate & DAY_INTS[weekDay - 1]) > 0) {
            return true;
        }
        return false;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRemind(boolean isRemind) {
        this.isRemind = isRemind;
    }

    public void setRemindTime(String remindTime) {

        this.remindTime = remindTime;
    }

    public void setRemindWeekDate(int remindWeekDate) {
        this.remindWeekDate = remindWeekDate;
    }

    public void setRemindWeekDate(String d) {
        //每个字符 '1'-'7' 对应 DAY_INTS 中的一位
        this.remindWeekDate = 0;
        // For "135" the digits map to indexes 0, 2 and 4, giving 1|4|16 = 21 (Sunday, Tuesday,
        // Thursday). A repeated digit sets the same bit again, an empty string leaves 0, and any
        // character outside '1'-'7' throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < d.length(); ++i) {
            this.remindWeekDate |= DAY_INTS[d.charAt(i) - '1'];
        }
    }

}
