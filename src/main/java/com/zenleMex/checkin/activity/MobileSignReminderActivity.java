/*
 * Manages the list of check-in reminders, each a time, a weekday mask and an on/off flag. Every
 * add, update and delete is mirrored to the server, and a broadcast to CheckinRemindReceiver
 * repeats each minute while some reminder is active. onCreate builds the views and the adapter,
 * then loadReminders either pulls reminders from the server or pushes local entries to it. Edits
 * come from the time picker, from the repeat-day activity (request code 1123 for new, 1122 for
 * existing) and from the delete dialog. refreshView is the common sink: it toggles the empty
 * layout, sorts, redraws and restarts or cancels the alarm, so it needs the adapter and the alarm
 * fields set first.
 */
package com.zenleMex.checkin.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenleMex.checkin.attendance.RemindEntry;
import com.zenleMex.checkin.attendance.RemindSetting;
import com.zenleMex.checkin.receiver.CheckinRemindReceiver;
import com.zenleMex.checkin.storage.SignReminderDao;
import com.zenleMex.checkin.storage.SignRemindDao;
import com.melvenix.android.request.JsonResultHandler;
import com.melvenix.android.request.RemindSettingRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.ui.SwipeBackActivity2;
import com.melvenix.android.util.DeviceInfo;
import com.dornemex.eas.eclite.support.dialog.DialogUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.client.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * 考勤签到提醒 列表activity
 */

public class MobileSignReminderActivity extends SwipeBackActivity2 {

    private ListView listView;
    private TextView addRemindTextView;
    private LinearLayout emptyLayout;

    /**
     * Operate types sent to the server by saveReminder: 0 add, 1 update, 2 delete.
     */
    private final int TYPE_ADD = 0;
    private final int TYPE_UPDATE = 1;
    private final int TYPE_DELETE = 2;

    /**
     * The adapter stores this same list object, so every add, remove or sort here shows up in the
     * rows after notifyDataSetChanged; refreshView keeps it sorted.
     */
    List<RemindSetting> reminders = new ArrayList<RemindSetting>();
    SignReminderAdapter adapter;

    /**
     * Both this and alarmIntent are set in loadReminders and used by startAlarm and cancelAlarm,
     * so refreshView must not run before loadReminders has.
     */
    private AlarmManager alarmManager;

    private PendingIntent alarmIntent;

    Handler handler = new LayoutDialog(this);

    /**
     * Zero-pads each part to two digits: 9 and 5 give "09:05", while 17 and 30 give "17:30"
     * unchanged.
     */
    final String formatTime(int hour, int minute) {
        return (hour < 10 ? "0" + hour : String.valueOf(hour))
                + ":"
                + (minute < 10 ? "0" + minute : String.valueOf(minute));
    }

    /**
     * The reminder leaves the list before refreshView, so the alarm decision sees only what
     * remains; the server delete then goes out with the same object.
     */
    final void removeReminder(RemindSetting reminder) {
        reminders.remove(reminder);
        refreshView();
        saveReminder(reminder, TYPE_DELETE);
    }

    /**
     * The reminder travels under "signRemindNewInfo", which MobileSignRepeatActivity reads. The
     * request code chosen here picks the branch in onActivityResult: 1123 appends, 1122 replaces
     * by id.
     */
    final void startRepeatActivity(RemindSetting reminder, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(MobileSignReminderActivity.this,
                MobileSignRepeatActivity.class);
        intent.putExtra("signRemindNewInfo", reminder);
        startActivityForResult(intent, requestCode, R.anim.bottom_to_top_in,
                R.anim.bottom_to_top_out);
    }

    /**
     * Leaves edit mode first, so the list is redrawn without delete icons. With a null reminder
     * the picker starts at the current hour and minute. Otherwise remindTime must contain a colon,
     * and "08:05" opens the picker at 8 and 5. The 24-hour dialog's listener carries isNew2Add and
     * the reminder.
     */
    final void showTimePicker(RemindSetting reminder, boolean isNew2Add) {
        if (adapter.editMode) {
            adapter.setEditMode(false);
            refreshView();
        }
        final Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int min = c.get(Calendar.MINUTE);

        if (reminder != null) {
            String timeStr = reminder.getRemindTime();
            int delst = timeStr.indexOf(":");
            String startHour = timeStr.substring(0, delst);
            String startMin = timeStr.substring(delst + 1);
            // Drops one leading zero before parsing, so "08" becomes "8" and "00" becomes "0".
            startHour = startHour.startsWith("0") ? startHour.substring(1)
                    : startHour;
            startMin = startMin.startsWith("0") ? startMin.substring(1)
                    : startMin;
            hour = Integer.parseInt(startHour);
            min = Integer.parseInt(startMin);
        }

        TimePickerDialog tpd = new TimePickerDialog(MobileSignReminderActivity.this, new ReminderTimeSetListener(this, isNew2Add, reminder), hour, min, true);
        // FLAG_ALT_FOCUSABLE_IM is set on the dialog window before it is shown, which changes how
        // the window interacts with the input method.
        tpd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        tpd.show();
    }

    /**
     * Cancel goes to ReminderEmptyDialogListener and OK goes to ReminderDeleteDialogListener,
     * which is given the reminder to delete.
     */
    final void confirmDelete(RemindSetting reminder) {
        DialogUtils.createTwoButtonDialogCancelable(MobileSignReminderActivity.this,
                getString(R.string.checkin_sign_reminder_delete_dialog_title),
                getString(R.string.checkin_sign_reminder_delete_dialog_msg),
                DeviceInfo.getAppString(R.string.cancel),
                new ReminderEmptyDialogListener(this),
                DeviceInfo.getAppString(R.string.btn_dialog_ok),
                new ReminderDeleteDialogListener(this, reminder), true, true);
    }

    /**
     * Builds a request to the set endpoint from the reminder's id, flag, time and week mask, using
     * type as the operate type, and runs it on the limited network engine. The result goes to
     * ReminderSaveCallback along with type and reminder. Reminders built in convertReminders and
     * addDefaultReminders have no id set before this call.
     */
    final void saveReminder(final RemindSetting reminder, final int type) {
        RemindSettingRequest remindSettingRequest = new RemindSettingRequest();
        remindSettingRequest.mInterfaceUrl = "/attendance/set/clockin_new_remind.json";
        remindSettingRequest.setId(reminder.getId());
        remindSettingRequest.setOperateType(type);
        remindSettingRequest.setRemind(reminder.isRemind());
        remindSettingRequest.setRemindTime(reminder.getRemindTime());
        remindSettingRequest.setRemindWeekDate(reminder.getRemindWeekDate());

        NetworkManager.getInstance().getLimitedEngine().execute(remindSettingRequest, this, new ReminderSaveCallback(this, type, reminder));
    }

    /**
     * Copies each local RemindEntry's time, flag and weekDays into a new RemindSetting, appends it
     * to reminderSettingList and sends it to the server as an add. Ids are not copied, and an
     * empty input list adds and sends nothing.
     */
    private void convertReminders(List<RemindEntry> reminderList, List<RemindSetting> reminderSettingList) {

        RemindSetting rs;
        for (RemindEntry re : reminderList) {
            rs = new RemindSetting();

            rs.setRemindTime(re.getRemindTime());
            rs.setRemind(re.isRemind());
            rs.setRemindWeekDate(re.getWeekDays());

            reminderSettingList.add(rs);

            saveReminder(rs, TYPE_ADD);
        }
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_signremind);
        addRemindTextView = (TextView) findViewById(R.id.tv_addRemindInfo);
        emptyLayout = (LinearLayout) findViewById(R.id.layout_noSignRemindInfo);

    }

    private void sortReminders(List<RemindSetting> reminders) {
        Collections.sort(reminders, new ReminderTimeComparator(this));
    }

    /**
     * Appends the list, redraws, and stores the added list through SignRemindDao; this path sends
     * nothing to the server itself.
     */
    final void addReminders(List<RemindSetting> list) {
        reminders.addAll(list);
        refreshView();
        SignRemindDao.getInstance().saveAll(list);
    }

    private void setupAddButton() {
        addRemindTextView.setOnClickListener(new ReminderAddClickListener(this));
    }


    private void setupAdapter() {
        adapter = new SignReminderAdapter(reminders);
        listView.setAdapter(adapter);
    }

    /**
     * Seeds two switched-off reminders at 08:30 and 17:30 with week mask 62, the value the repeat
     * screen shows as its first five rows (Monday to Friday) checked. Each is sent to the server
     * as an add, then both join the list and refreshView runs; since neither is on, the alarm is
     * cancelled.
     */
    final void addDefaultReminders() {
        List<RemindSetting> reminders = new ArrayList<RemindSetting>();

        RemindSetting rs1 = new RemindSetting();
        rs1.setRemind(false);
        rs1.setRemindTime("08:30");
        rs1.setRemindWeekDate(62);

        reminders.add(rs1);
        saveReminder(rs1, TYPE_ADD);

        RemindSetting rs2 = new RemindSetting();
        rs2.setRemind(false);
        rs2.setRemindTime("17:30");
        rs2.setRemindWeekDate(62);

        reminders.add(rs2);
        saveReminder(rs2, TYPE_ADD);

        this.reminders.addAll(reminders);
        refreshView();
    }


    /**
     * An empty or null list leaves edit mode, swaps in the empty layout and cancels the alarm.
     * Otherwise the shared list is sorted in place and redrawn, and the alarm starts only if some
     * reminder is on with a nonzero week mask.
     */
    final void refreshView() {
        if (reminders == null || reminders.isEmpty()) {
            adapter.setEditMode(false);
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            cancelAlarm();
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            sortReminders(reminders);
            adapter.notifyDataSetChanged();

            if (hasActiveReminder()) {
                startAlarm();
            } else {
                cancelAlarm();
            }
        }
    }

    /**
     * Stops at the first reminder that is switched on and has a nonzero week mask; a reminder that
     * is on with mask 0 does not count.
     */
    private boolean hasActiveReminder() {
        boolean hasReminder = false;
        for (int i = 0; i < reminders.size(); i++) {
            RemindSetting ss = reminders.get(i);
            if (ss.isRemind() && ss.getRemindWeekDate() != 0) {
                hasReminder = true;
                break;
            }
        }
        return hasReminder;
    }

    private void startAlarm() {
        // First trigger at the start of the next minute, then every minute
        Calendar calendar = Calendar.getInstance();

        // Rounds up to the next whole minute: at 10:15:42 this adds 18 s, giving 10:16:00 plus the
        // current milliseconds; at second 0 it adds a full 60 s.
        calendar.add(Calendar.SECOND, 60 - calendar.get(Calendar.SECOND));

        cancelAlarm();
        // RTC alarms fire by wall-clock time without waking the device; the 60000 ms interval
        // repeats the broadcast every minute from that first trigger.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), 60000L, alarmIntent);

    }

    private void cancelAlarm() {
        // Matches on the PendingIntent built in loadReminders, so it removes the schedule that
        // startAlarm set.
        alarmManager.cancel(alarmIntent);
    }

    private void fetchRemindersFromServer() {
        JsonResultHandler remindListRequest = new JsonResultHandler();
        remindListRequest.mInterfaceUrl = "/attendance/get/clockin_new_remind.json";
        // The response is handled by ReminderListCallback, not in this method.
        NetworkManager.getInstance().getLimitedEngine().execute(remindListRequest, this, new ReminderListCallback(this));
    }

    /**
     * Must run before anything calls refreshView, because it creates the alarm manager and the
     * broadcast PendingIntent for CheckinRemindReceiver (request code 0, no flags).
     */
    private void loadReminders() {
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, CheckinRemindReceiver.class), 0);

        SignReminderDao dao = new SignReminderDao("");
        List<RemindEntry> reminderList = dao.getAll();
        List<RemindSetting> reminderSettingList = new ArrayList<RemindSetting>();

        if (reminderList == null || reminderList.isEmpty()) {
            //如果本地为空需要将数据从服务器端拉取到本地
            fetchRemindersFromServer();
        } else {
            // Local entries are converted and each is pushed to the server as an add. The local
            // table is then emptied, and the converted reminders are shown through refreshView.
            convertReminders(reminderList, reminderSettingList);
            dao.deleteAll();
            reminders.addAll(reminderSettingList);
            refreshView();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBar.setSystemStatusBg(MobileSignReminderActivity.this);
        mTitleBar.setTitleBgColorAndStyle(R.color.guide_fc5, false, true);
        mTitleBar.setTopTitle(R.string.checkin_sign_reminder_title);
        mTitleBar.setRightBtnIcon(R.drawable.selector_common_white_btn_create);
        mTitleBar.setTopRightClickListener(new ReminderFooterAddClickListener(this));
        mTitleBar.setTopLeftClickListener(new ReminderBackClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches need resultCode 1122 and a non-null RemindSetting under
        // "signReminderresultInfo"; requestCode 1123 marks a new reminder and 1122 an edited one.
        // Neither branch calls refreshView, so this method does not re-sort or redraw the list.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            RemindSetting resultInfo = (RemindSetting) data.getSerializableExtra("signReminderresultInfo");
            if (resultInfo != null) {
                if (requestCode == 1123 && resultCode == 1122) {
                    // 提醒的新建时候所对应的响应返回
                    this.reminders.add(resultInfo);
                    saveReminder(resultInfo, TYPE_ADD);

                } else if (requestCode == 1122 && resultCode == 1122) {
                    // 已有提醒的修改响应
                    for (int i = 0; i < this.reminders.size(); i++) {
                        RemindSetting tr = this.reminders.get(i);
                        // Every entry whose id equals the result's id is replaced at the same
                        // index, keeping its position. resultInfo.getId() must be non-null,
                        // because equals is called on it.
                        if (resultInfo.getId().equals(tr.getId())) {
                            this.reminders.remove(i);
                            this.reminders.add(i, resultInfo);
                        }
                    }
                    // The update is sent even when no id in the list matched.
                    saveReminder(resultInfo, TYPE_UPDATE);

                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A first back press only leaves edit mode; the next one closes the activity.
        if (adapter.editMode) {
            adapter.setEditMode(false);
            refreshView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_sing_reminder);
        initActionBar(MobileSignReminderActivity.this);
        initViews();
        setupAddButton();
        // The adapter has to exist before loadReminders, because loadReminders may call
        // refreshView, which reads adapter.editMode and notifies the adapter.
        setupAdapter();
        loadReminders();
    }

    /**
     * Renders the reminder list it is given. editMode switches each row between the normal look
     * (switch and arrow) and the delete-icon look the next time the row is bound.
     */
    class SignReminderAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<RemindSetting> items;

        boolean editMode;
        final MobileSignReminderActivity activity = MobileSignReminderActivity.this;

        public SignReminderAdapter(List<RemindSetting> items) {
            mInflater = LayoutInflater.from(MobileSignReminderActivity.this);
            this.items = items;
        }

        public void setEditMode(boolean editMode) {
            this.editMode = editMode;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id, so ids shift whenever the list is sorted or an
            // item is removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            // Inflates and tags a new row only when no recycled view is offered; a recycled row
            // reuses the ViewHolder in its tag, and bind refills it for this position.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.signreminder_list_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.bind(position);
            return convertView;
        }


        /**
         * Caches a row's views and the reminder it last showed. The listeners are given this
         * holder, so they act on whichever reminder bind set most recently.
         */
        public class ViewHolder {
            final SignReminderAdapter adapter = SignReminderAdapter.this;
            TextView remindTimeView;
            RemindSetting reminder;
            TextView weekMarkView;
            SwitchCompat remindSwitch;
            ImageView deleteView;
            RelativeLayout topLayout;
            RelativeLayout bottomLayout;
            ImageView arrowView;

            ImageView lineView;

            public ViewHolder(View view) {
                remindTimeView = (TextView) view.findViewById(R.id.tv_remindtime);
                weekMarkView = (TextView) view.findViewById(R.id.tv_weekmark);
                remindSwitch = (SwitchCompat) view.findViewById(R.id.switch_signremid);
                deleteView = (ImageView) view.findViewById(R.id.im_signremind_delete);
                topLayout = (RelativeLayout) view.findViewById(R.id.signreminer_top);
                bottomLayout = (RelativeLayout) view.findViewById(R.id.signreminer_bottom);
                arrowView = (ImageView) view.findViewById(R.id.im_signremind_arrow);

                lineView = (ImageView) view.findViewById(R.id.line_reminder);
            }

            public void bind(int position) {
                // In edit mode the switch and arrow give way to the delete icon, and both halves
                // of the row are disabled; otherwise the reverse applies.
                if (editMode) {
                    remindSwitch.setVisibility(View.GONE);
                    arrowView.setVisibility(View.GONE);
                    deleteView.setVisibility(View.VISIBLE);
                    topLayout.setEnabled(false);
                    bottomLayout.setEnabled(false);
                } else {
                    deleteView.setVisibility(View.GONE);
                    remindSwitch.setVisibility(View.VISIBLE);
                    arrowView.setVisibility(View.VISIBLE);
                    topLayout.setEnabled(true);
                    bottomLayout.setEnabled(true);
                }

                reminder = items.get(position);
                remindTimeView.setText(reminder.getRemindTime());
                // A blank week-mark text shows the "never" string instead.
                if (StringUtil.isBlank(reminder.getWeekMarks())) {
                    weekMarkView.setText(getResources().getString(R.string.never));
                } else {
                    weekMarkView.setText(reminder.getWeekMarks());
                }
                if (reminder.isRemind()) {
                    remindSwitch.setChecked(true);
                } else {
                    remindSwitch.setChecked(false);
                }

                // New listeners are built on every bind, replacing those left from the row's
                // previous position.
                remindSwitch.setOnCheckedChangeListener(new ReminderSwitchCheckedListener(this));

                topLayout.setOnClickListener(new ReminderItemClickListener(this));

                bottomLayout.setOnClickListener(new ReminderItemDeleteListener(this));

                topLayout.setOnLongClickListener(new ReminderItemLongClickListener(this));
                deleteView.setOnClickListener(new ReminderItemDetailClickListener(this));
                bottomLayout.setOnLongClickListener(new ReminderRowLongClickListener(this));
                lineView.setOnLongClickListener(new ReminderCardLongClickListener(this));
            }
        }
    }
}
