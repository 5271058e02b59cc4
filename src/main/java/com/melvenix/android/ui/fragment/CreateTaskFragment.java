/*
 * An Android activity screen for composing a new task or viewing an existing one, depending on
 * whether a "task" extra is present. onCreate binds views, then initData picks the mode and fills
 * the form, then initListeners wires input handling. In create mode the executors list ends with a
 * null entry that opens the person picker when tapped; buildExecutorIds keeps the comma-joined
 * executorIds string in step with that list. Person, scope, mention and topic pickers report back
 * through onActivityResult under request codes 14, 13, 11 and 12. checkAndSubmit validates the
 * form and sendTask posts either a create or an update request.
 */
package com.melvenix.android.ui.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvenix.android.request2.TaskRequests;
import com.melvenix.android.api.timeline.TimelineApi;
import com.melvenix.android.config.AppSession;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.base2.MessageKind;
import com.melvenix.android.model.Status;
import com.melvenix.android.model.TaskInfo;
import com.melvenix.android.model.TaskInfo.TaskExecutor;
import com.melvenix.android.model.UserInfo;
import com.melvenix.android.network.FormPostRequest;
import com.melvenix.android.network.NetworkManager;
import com.melvenix.android.network.JsonRequest;
import com.melvenix.android.ui.SwipeBackActivity;
import com.melvenix.android.ui.adapter.UserHeaderAdapter;
import com.melvenix.android.ui.view.ExpressionPanel;
import com.melvenix.android.ui.view.HighLightTextView;
import com.melvenix.android.util.CommonUtils;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.util.EmojiHelper;
import com.melvenix.android.util.LoadingDialog;
import com.melvenix.android.util.Logger;
import com.melvenix.android.util.NetworkUtils;
import com.melvenix.android.util.StringUtils2;
import com.melvenix.android.util.TempDataHolder;
import com.melvenix.android.util.ToastUtils;
import com.melvenix.android.util.UiHelper;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.message.PersonInfoResponse2;
import com.dornemex.eas.eclite.message.PersonsByWbUserIdsRequest;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.support.net.RequestHelper;
import com.dornemex.eas.eclite.ui.PersonContactsSelectActivity;
import com.dornemex.emp.shell.prefs.ShellPreferences2;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateTaskFragment extends SwipeBackActivity implements View.OnClickListener {
    /**
     * Read from the "category" intent extra in initData.
     */
    MessageKind taskCategory;
    /**
     * Non-null only when a task was passed in, which switches the screen into read-only detail
     * mode.
     */
    private TaskInfo task;
    private RelativeLayout executorsLayout;
    private RelativeLayout finishDateLayout;
    private RelativeLayout scopeLayout;
    private TextView visibilityText;
    private EditText contentEdit;
    private Button createButton;
    TextView numText;
    /**
     * Refreshes the remaining-length counter after every edit of contentEdit; it is attached only
     * in initListeners.
     */
    private TextWatcher mTextWatcher = new ContentTextWatcher();
    private ImageButton mentionButton;
    private ImageButton topicButton;
    private ExpressionPanel emoticonPanel;
    private View rootLayout;
    /**
     * Limits the forward-content line check to the first pre-draw pass after initListeners runs.
     */
    boolean preDrawDone = false;
    private final int maxExecutors = 6;
    /**
     * Starts as "private" and is replaced by the scope picker's result (request 13).
     */
    private String visibility = "private";
    /**
     * Comma-joined user ids built by buildExecutorIds; a blank value blocks submission in
     * checkAndSubmit.
     */
    private String executorIds;
    String todoId;
    private String groupId;
    private String groupName;
    String content;
    private String forwardContent;
    private String taskOwner;
    /**
     * Copied from finishDateText at send time, so it is empty if the date text was cleared.
     */
    String needFinishDate = "";
    private String sourceId;
    /**
     * Set to -1 when the intent carries no "sourceType" extra.
     */
    private Integer sourceType;
    private List<UserInfo> selectedUsers = new ArrayList<UserInfo>();
    /**
     * Executors shown in the grid; in create mode the last entry is null, and tapping that
     * position opens the person picker.
     */
    List<TaskExecutor> executors = new ArrayList<TaskExecutor>();
    int position = 0;
    /**
     * False once initData finds a task extra; it gates grid clicks and chooses create versus
     * update in sendTask.
     */
    boolean isCreateMode = true;
    private GridView executorGridView;
    private UserHeaderAdapter executorAdapter;
    /**
     * Limit in the weighted units returned by getContentLength, not in raw characters.
     */
    private int maxLength = 1000;
    private LinearLayout forwardLayout;
    HighLightTextView forwardContentView;
    /**
     * Handed to and read back from the person picker through TempDataHolder rather than through
     * the intent.
     */
    List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
    ImageButton smileButton;
    private SpannableString spannedContent;


    LinearLayout attachsLayout;
    RelativeLayout attachsDetailLayout;

    TextView expandText;
    TextView finishDateText;
    boolean isFinish = false;
    ProgressDialog mProgressDialog;

    Status dataHelper;

    /**
     * year, month and dayOfMonth seed the date picker; month is zero-based as in Calendar.MONTH
     * and DatePicker.
     */
    int year;
    int month;
    int dayOfMonth;

    private class ContentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * getRemainCount also recolors numText, so this callback keeps both the number and its
         * color current.
         */
        @Override
        public void afterTextChanged(Editable s) {

            String remainCount = getRemainCount();
            numText.setText(remainCount);

        }
    }

    /**
     * Returns maxLength minus the weighted content length as a string; a negative value means over
     * the limit, e.g. 1200 units gives "-200" in red. checkAndSubmit parses this string.
     */
    final String getRemainCount() {

        String result;

        // Whitespace-only content counts as empty and returns "1000" without touching the counter
        // color.
        if (CommonUtils.isEmptyOrNull(contentEdit.getText().toString().trim())) {
            result = String.valueOf(maxLength);
        } else {
            int count = getContentLength();

            int remain = maxLength - count;
            // A remainder of exactly 0 is still valid and stays grey.
            boolean valid = (remain > -1);
            if (valid) {
                numText.setTextColor(android.graphics.Color.rgb(190, 190, 190));
            } else {
                numText.setTextColor(android.graphics.Color.rgb(255, 0, 0));
            }
            result = String.valueOf(remain);
        }
        return result;
    }

    /**
     * Inflates the four-column executor grid into executorsLayout. executorAdapter must already
     * exist, which initData ensures in both branches before calling this.
     */
    private void setupExecutorGrid() {
        View convertView = LayoutInflater.from(this).inflate(
                R.layout.private_header_grid, null);
        executorGridView = (GridView) convertView.findViewById(R.id.gridview);
        // With only the null add slot, [null] yields "," and trimming the last character leaves an
        // empty id string.
        buildExecutorIds(executors);
        executorGridView.setAdapter(executorAdapter);
        executorGridView.setNumColumns(4);
        executorsLayout.addView(convertView);
        updateExecutorGridHeight();
        executorGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Detail mode ignores taps; in create mode only the null entry reacts.
                if (isCreateMode) {
                    if (executors.get(position) == null)// + new member
                    {
                        openPersonSelect();
                    }
                }
            }

        });

        // Seeds selectedUsers from the current executors, skipping the null slot and executors
        // without a user.
        for (TaskExecutor executor : executors) {
            if (selectedUsers == null) {
                selectedUsers = new ArrayList<UserInfo>();
            }
            if (executor != null && executor.user != null) {
                selectedUsers.add(executor.user);
            }
        }

    }

    /**
     * 加载任务详情
     */
    private void loadTaskDetail() {
        // The loading dialog is shown before the status is fetched; the response goes to
        // CreateTaskAttachmentsCallback together with this activity.
        LoadingDialog.getInstance().show(this, getString(R.string.is_uploading), true, false);

        JsonRequest request = TimelineApi.getStatus(task.statusId,
                null);

        NetworkManager.getInstance().getLimitedEngine().execute(request, EContactApplication.getContext(),
                new CreateTaskAttachmentsCallback(this));
    }

    private int getContentLength() {
        String text = contentEdit.getText().toString().trim();
        int count = 0;

        // Group 1 is the link itself (scheme plus URL characters); trailing whitespace is matched
        // separately so it is not removed with the link.
        Pattern pt = Pattern
                .compile("(http[s]?://[a-zA-Z0-9!\"#$%&'()*+,-./:;<=>?@[\\\\]^_`{|}~]*)(\\s)*");
        Matcher m = pt.matcher(text);
        // The matcher runs over the original text, so every occurrence of a repeated link still
        // adds 10 even after replace has removed all copies.
        while (m.find()) {
            String link = m.group(1);
            text = text.replace(link, "");
            count++;
        }
        count *= 10;
        count += getTextLength(text);

        return count;
    }

    /**
     * Opens the picker at the stored year/month/day; choosing a date writes a zero-padded
     * yyyy-MM-dd string and stores the values so the next opening starts there. Month index 2 and
     * day 5 become "-03-05".
     */
    final void showDatePicker() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months are zero-based
                int displayMonth = m + 1;
                StringBuilder tempDate = new StringBuilder();
                tempDate.setLength(0);
                tempDate.append(y);
                tempDate.append("-");
                if (displayMonth < 10) {
                    tempDate.append("0");
                }
                tempDate.append(displayMonth);
                tempDate.append("-");
                if (d < 10) {
                    tempDate.append("0");
                }
                tempDate.append(d);
                year = y;
                month = m;
                dayOfMonth = d;
                finishDateText.setText(tempDate.toString());
            }
        };

        DatePickerDialog dg = new DatePickerDialog(this, listener, year, month, dayOfMonth);
        // Before API 21 the buttons are replaced: the positive one only dismisses, and the
        // negative one clears the finish date so the task is sent without one.
        if (Build.VERSION.SDK_INT < 21) {
            dg.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.finish),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            dg.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishDateText.setText("");
                        }
                    });
        } else {
            // On API 21 and later only this flag is set and the dialog keeps its default buttons.
            this.isFinish = true;
        }

        dg.show();
    }

    /**
     * The current selection is passed to the picker through the TempDataHolder singleton; the
     * result comes back as request 14 and is read from the same holder.
     */
    final void openPersonSelect() {
        Intent it = new Intent(CreateTaskFragment.this, PersonContactsSelectActivity.class);
        it.putExtra("intent_is_from_type_key", "is_from_create_task");
        it.putExtra("groupId", groupId);
        TempDataHolder.getInstance().setData(selectedPersons);
        startActivityForResult(it, 14);
    }

    /**
     * Passes the current visibility and group so the scope picker opens on them; the result comes
     * back as request 13.
     */
    final void openScopeSelect() {
        Intent intent = new Intent(CreateTaskFragment.this, TaskScopeFragment.class);
        intent.putExtra("visibility", visibility);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        startActivityForResult(intent, 13);
    }

    /**
     * 校验并提交发送任务
     */
    final void checkAndSubmit() {
        content = contentEdit.getText().toString();
        String lenStr = getRemainCount();
        if (!NetworkUtils.isCmwapConnected(CreateTaskFragment.this)) {
            ToastUtils.showToastWithDuration(CreateTaskFragment.this,
                    getString(R.string.no_connection), Toast.LENGTH_SHORT);
        } else if (!StringUtils2.isNotEmpty(content)) {
            ToastUtils.showToastWithDuration(CreateTaskFragment.this,
                    getString(R.string.status_notnull), Toast.LENGTH_SHORT);
        } else if (Integer.parseInt(lenStr) < 0) {
            ToastUtils.showToast(CreateTaskFragment.this, getString(R.string.status_fulltext_hint));
        } else if (StringUtils2.isBlank(executorIds)) {
            ToastUtils.showToast(CreateTaskFragment.this, getResources().getString(R.string.please_select_executor));
        } else {
            sendTask();
        }

    }

    /**
     * 发送任务请求
     */
    private void sendTask() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.sedding_task_wating));
        mProgressDialog.show();

        needFinishDate = finishDateText.getText().toString();

        FormPostRequest request;
        if (isCreateMode) {
            // Create sends the intent's source type and id, the chosen visibility and group, the
            // executor ids and the current user's id.
            request = TaskRequests.createTaskCreateRequest(
                    sourceType,
                    sourceId,
                    null,
                    content,
                    needFinishDate,
                    visibility,
                    groupId,
                    "",
                    executorIds,
                    AppSession.getUser().getId());
        } else {
            // Update sends only the task id, content, finish date, executor ids and current user
            // id; visibility and group are not included.
            request = TaskRequests.updateTaskRequest(task.id,
                    content,
                    needFinishDate,
                    "",
                    executorIds,
                    AppSession.getUser().getId());
        }
        NetworkManager.getInstance().getLimitedEngine().execute(request, this,
                new CreateTaskSaveCallback(this));
    }

    /**
     * Uses the task's finish date or, when there is none, today; as a side effect it stores year,
     * month and dayOfMonth for the date picker, then returns the date as yyyy-MM-dd.
     */
    private String formatFinishDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        Date finishDate;


        if (task != null && task.needFinishDate != null) {
            finishDate = task.needFinishDate;
        } else {
            finishDate = new Date();
        }

        c.setTime(finishDate);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

        return dateFormat.format(finishDate);
    }

    /**
     * Rows are the ceiling of entries divided by 4, counting the null add slot; height is rows
     * times 81dp plus 25dp. Four users plus the slot give 5 entries, 2 rows, 187dp.
     */
    private void updateExecutorGridHeight() {
        int rows = 0;

        if (executors != null) {
            if (executors.size() % 4 == 0)
                rows = executors.size() / 4;
            else
                rows = executors.size() / 4 + 1;
        }

        int height = rows * DeviceInfo.Screen.dpToPx(81.0f) + DeviceInfo.Screen.dpToPx(25.0f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        executorsLayout.setLayoutParams(params);
    }

    /**
     * Falls back to 480px when the screen size is unavailable, subtracts four 55dp cells and
     * divides by 10. At 1080px width and 3x density: (1080 - 660) / 10 = 42px of item padding.
     */
    private int getGridColumnWidth() {
        int[] size = DeviceInfo.Screen.getScreenSize();
        int width = 480;
        if (size != null && size.length > 0)
            width = size[0];

        return (width - DeviceInfo.Screen.dpToPx(55.0f) * 4) / 10;
    }

    /**
     * 解析任务执行者列表的UserId，得到联系人列表
     *
     * @param executors TaskExecutor类型的列表
     */
    private List<PersonDetail> resolveExecutors(List<TaskExecutor> executors) {
        List<PersonDetail> selectedPersons = new ArrayList<PersonDetail>();
        List<String> unMatchedIds = new ArrayList<String>();
        if (executors != null)
            for (TaskExecutor taskExecutor : executors) {
                if (taskExecutor != null) {
                    PersonDetail person = Cache.getPersonByWbUserId(taskExecutor.user.id);
                    if (person == null || person.wbUserId == null)
                        unMatchedIds.add(taskExecutor.user.id);
                    else
                        selectedPersons.add(person);
                }
            }

        // Added to the field so the person picker opens with these people already selected.
        this.selectedPersons.addAll(selectedPersons);

        // fetch unMatched ids
        fetchUnknownPersons(unMatchedIds);

        return selectedPersons;
    }

    /**
     * Sends a lookup only when at least one id is unmatched; the response goes to
     * CreateTaskUsersCallback.
     */
    private void fetchUnknownPersons(List<String> unMatchedIds) {
        if (unMatchedIds.size() > 0) {

            PersonsByWbUserIdsRequest request = new PersonsByWbUserIdsRequest();
            request.setUserIds(unMatchedIds);
            RequestHelper.sendWithErrorDialog(this, request, new PersonInfoResponse2(), new CreateTaskUsersCallback(this));
        }
    }

    /**
     * Skips persons whose wbUserId is blank or the literal string "null", and maps wbUserId,
     * photoUrl and name onto a new UserInfo.
     */
    private List<UserInfo> toTaskUsers(List<PersonDetail> persons) {
        List<UserInfo> users = new ArrayList<UserInfo>();

        if (persons != null)
            for (PersonDetail person : persons) {
                if (person != null && !StringUtils2.isBlank(person.wbUserId)
                        && !person.wbUserId.equals("null")) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.id = person.wbUserId;
                    userInfo.profileImageUrl = person.photoUrl;
                    userInfo.screenName = person.name;
                    users.add(userInfo);
                }
            }

        return users;
    }

    /**
     * Joins ids with commas and drops the final character. [A, B] gives "A,B"; a null entry still
     * adds a comma, so [null] gives an empty string.
     */
    private void buildExecutorIds(List<TaskExecutor> executorList) {
        String executorIdStr = "";
        StringBuffer executorIds = new StringBuffer();

        if (executorList == null || executorList.size() == 0) {
            executorIds.append("");
        } else {
            for (TaskExecutor taskExecutor : executorList) {
                if (taskExecutor == null || taskExecutor.user == null) {
                    executorIds.append(",");
                } else {
                    executorIds.append(taskExecutor.user.id);
                    executorIds.append(",");
                }
            }
            executorIdStr = executorIds.substring(0, executorIds.length() - 1);
        }

        this.executorIds = executorIdStr;
    }

    /**
     * Square-bracket tokens are turned into emoji spans before display.
     */
    private void showForwardContent(String content) {
        spannedContent = EmojiHelper.convertToEmojiSpannable(this, content, "\\[\\S*?\\]");
        forwardContentView.setText(spannedContent, "", "");
    }

    /**
     * Setting text fires the text watcher once it is attached; the cursor is then moved to the
     * end.
     */
    private void setContentText(String content) {
        spannedContent = EmojiHelper.convertToEmojiSpannable(this, content, "\\[\\S*?\\]");
        contentEdit.setText(spannedContent);
        contentEdit.setSelection(contentEdit.getText().length());
    }

    /**
     * 获得字符个数
     *
     * @param A 字符串
     */
    private int getTextLength(String A) {
        int len = 0;
        int zh_len = 0;
        try {
            zh_len = String.valueOf(A).getBytes("GBK").length - A.length();
            // 全角和全角标点的个数
            len = A.length() - zh_len;
            if (len > 0) {
                len = len / 2 + len % 2;
            }

            // 得到的len就是半角的字符个数。还要加上全角的。所有的值就为：
            len += zh_len;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return len;
    }

    /**
     * The month is printed as given with no +1, so the caller supplies a one-based month; (y, 3,
     * 5) gives "y-03-05".
     */
    final String formatDate(int y, int m, int d) {
        StringBuilder tempDate = new StringBuilder();
        tempDate.append(y).append("-");
        if (m < 10) {
            tempDate.append("0");
        }
        tempDate.append(m).append("-");
        if (d < 10) {
            tempDate.append("0");
        }
        tempDate.append(d);
        return tempDate.toString();
    }

    /**
     * Reads the intent extras and sets up detail mode when a task is given, otherwise create mode;
     * it ends by building the executor grid for either mode.
     */
    private void initData() {
        task = (TaskInfo) getIntent().getSerializableExtra("task");
        todoId = getIntent().getStringExtra("todo_id");
        this.taskCategory = (MessageKind) this.getIntent().getSerializableExtra("category");
        sourceId = getIntent().getStringExtra("sourceId");
        sourceType = getIntent().getIntExtra("sourceType", -1);
        initTitleBar();

        if (task != null) {
            this.isCreateMode = false;

            // Detail mode uses the task's own executor list, with no null add slot.
            executors = task.executors;

            // Preloads selectedPersons from the executors and fetches any that are missing from
            // the cache.
            if (executors != null && executors.size() > 0)
                resolveExecutors(executors);

            contentEdit.setText(task.content);
            contentEdit.setEnabled(false);

            // The text watcher is attached only later in initListeners, so the counter has to be
            // set by hand here.
            numText.setText(getRemainCount());
            createButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.task_executors_lineaer).setVisibility(View.VISIBLE);
            findViewById(R.id.task_scope).setVisibility(View.GONE);


            finishDateText.setText(formatFinishDate());

            executorAdapter = new UserHeaderAdapter(this, executors);
            executorAdapter.setItemPadding(getGridColumnWidth());

            if (!CommonUtils.isEmptyOrNull(task.origUserName)
                    && !CommonUtils.isEmptyOrNull(task.origContent)) {
                forwardLayout.setVisibility(View.VISIBLE);
                forwardContentView.setVisibility(View.VISIBLE);
                showForwardContent("@" + task.origUserName + ":" + task.origContent);
            } else {
                forwardLayout.setVisibility(View.GONE);
                forwardContentView.setVisibility(View.GONE);
            }

            // Detail mode fetches the full status after the form is filled.
            this.loadTaskDetail();
        } else {
            this.isCreateMode = true;
            createButton.setVisibility(View.VISIBLE);
            findViewById(R.id.task_executors_lineaer).setVisibility(View.VISIBLE);
            // Partner type 1 hides the scope row; every other value shows it.
            int partnerType = ShellPreferences2.getInstance().getPartnerType();

            if (partnerType != 1) {
                findViewById(R.id.task_scope).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.task_scope).setVisibility(View.GONE);
            }


            forwardContent = getIntent().getStringExtra("forwardContent");
            taskOwner = getIntent().getStringExtra("task_owner");
            if (StringUtils2.isNotEmpty(forwardContent)) {
                Logger.logInfoWithTag("lenght", "getCount(forwardContent) == " + getTextLength(forwardContent));
                String content = forwardContent;
                // Content over 140 weighted units is cut to its first 140 characters, not units.
                // 300 ASCII characters weigh 150 units and are cut to 140 characters (70 units).
                int count = getTextLength(forwardContent);
                if (count > 140)
                    content = content.substring(0, 140);
                setContentText(content);
                String lenStr = getRemainCount();
                numText.setText(lenStr);

                forwardLayout.setVisibility(View.VISIBLE);
                forwardContentView.setVisibility(View.VISIBLE);
                // The forward preview gets an "@owner:" prefix only when a task owner was passed.
                if (TextUtils.isEmpty(taskOwner)) {
                    showForwardContent(forwardContent);
                } else {
                    showForwardContent("@" + taskOwner + ":" + forwardContent);
                }
            } else {
                forwardLayout.setVisibility(View.GONE);
                forwardContentView.setVisibility(View.GONE);
            }

            finishDateText.setText(formatFinishDate());

            // Appends the null add slot that the grid click handler opens the person picker from.
            if (executors == null)
                executors = new ArrayList<TaskExecutor>();
            executors.add(null);
            executorAdapter = new UserHeaderAdapter(this, executors);
            executorAdapter.setItemPadding(getGridColumnWidth());
        }
        setupExecutorGrid();
    }

    /**
     * Looks up every view used later, then builds the expression panel over contentEdit and the
     * root layout; this must run before initData and initListeners touch these fields.
     */
    private void initViews() {
        attachsLayout = (LinearLayout) findViewById(R.id.attachs_layout);
        attachsDetailLayout = (RelativeLayout) findViewById(R.id.attachs_detail_layout);
        createButton = (Button) findViewById(R.id.btn_task_create);
        executorsLayout = (RelativeLayout) findViewById(R.id.task_executors_grid);
        finishDateLayout = (RelativeLayout) findViewById(R.id.task_finish_date);
        scopeLayout = (RelativeLayout) findViewById(R.id.task_scope);

        visibilityText = (TextView) findViewById(R.id.tv_task_private);
        forwardLayout = (LinearLayout) findViewById(R.id.task_executors_ll_forward);
        expandText = (TextView) findViewById(R.id.task_executors__tv_expand);
        forwardContentView = (HighLightTextView) findViewById(R.id.tv_forward_content);

        finishDateText = (TextView) findViewById(R.id.tv_task_finish_date);

        contentEdit = (EditText) findViewById(R.id.content);
        rootLayout = findViewById(R.id.layout_task);
        numText = (TextView) findViewById(R.id.tv_num);

        mentionButton = (ImageButton) findViewById(R.id.task_new_act_mention);
        topicButton = (ImageButton) findViewById(R.id.task_new_act_topic);
        smileButton = (ImageButton) findViewById(R.id.task_new_act_smile);
        contentEdit = (EditText) findViewById(R.id.content);

        emoticonPanel = new ExpressionPanel(CreateTaskFragment.this, contentEdit, findViewById(R.id.task_new_root));
    }

    private void initListeners() {
        // 转发内容是否可以展开
        ViewTreeObserver vto = forwardContentView.getViewTreeObserver();
        // The pre-draw listener is never removed; the flag makes the line check run only on the
        // first pass, and more than 6 lines shows the expand label.
        preDrawDone = false;
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!preDrawDone)
                    try {
                        if (forwardContentView.getLineCount() > 6) {
                            expandText.setVisibility(View.VISIBLE);
                        } else {
                            expandText.setVisibility(View.GONE);
                        }
                    } finally {
                        preDrawDone = true;
                    }

                return true;
            }
        });

        emoticonPanel.setDeleteListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletes the single character before the cursor and does nothing when the cursor
                // is at the start.
                Editable editable = contentEdit.getEditableText();
                int end = contentEdit.getSelectionStart();
                if (end > 0) {
                    editable.delete(end - 1, end);
                }
            }
        });
        emoticonPanel.setEmotionListener(new ExpressionPanel.EmotionPanelListener() {

            @Override
            public void onSelected(Object data) {
                // Clamped to 0 because the selection start is -1 when the field has no cursor.
                int start = Math.max(contentEdit.getSelectionStart(), 0);
                Editable editable = contentEdit.getText();
                String faceStr = data.toString();
                SpannableString spanString = EmojiHelper.convertToEmojiSpannable(CreateTaskFragment.this,
                        faceStr, "\\[\\S*?\\]");
                editable.insert(start, spanString);
                contentEdit.setSelection(start + spanString.length());
            }
        });

        emoticonPanel.setChangeListener(new CreateTaskEmotionPanelListener(this));
        smileButton.setOnClickListener(this);


        contentEdit.addTextChangedListener(mTextWatcher);

        // Hides the keyboard when the scroll view is touched while the editor has focus; returning
        // false lets the scroll view still handle the touch.
        findViewById(R.id.task_new_scrollview).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (contentEdit.isFocused()) {
                    UiHelper.hideKeyboard(CreateTaskFragment.this);
                }

                return false;
            }
        });

        finishDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        scopeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScopeSelect();
            }

        });


        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }

        });


        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiHelper.hideKeyboard(CreateTaskFragment.this);
            }
        });

        mentionButton.setOnClickListener(new CreateTaskMentionClickListener(CreateTaskFragment.this));
        topicButton.setOnClickListener(new CreateTaskTopicClickListener(CreateTaskFragment.this));


    }

    /**
     * Rebuilds executors from the picked users, keeping isDirector and isFinish from any existing
     * executor with the same id, then refreshes the grid. A null users list leaves everything
     * unchanged.
     */
    public void updateExecutors(List<UserInfo> users) {
        List<TaskExecutor> changeExecutors = new ArrayList<TaskExecutor>();

        if (users != null) {
            for (UserInfo user : users) {
                if (user != null && user.getId() != null) {
                    TaskExecutor executor = new TaskExecutor();
                    executor.user = user;
                    executor.isDirector = false;
                    executor.isFinish = false;
                    for (TaskExecutor origin : executors) {
                        if (origin != null && origin.user.id != null
                                && origin.user.id.equals(user.id)) {
                            executor.isDirector = origin.isDirector;
                            executor.isFinish = origin.isFinish;
                            break;
                        }
                    }
                    changeExecutors.add(executor);
                }
            }

            // Ids are built before the null add slot is appended, so the slot adds no trailing
            // comma.
            buildExecutorIds(changeExecutors);
            changeExecutors.add(null); // + new member

            this.executors = changeExecutors;

            // The grid is resized before the adapter gets the new list so the taller container
            // fits the extra rows.
            if (executorAdapter != null) {
                updateExecutorGridHeight();
                executorAdapter.setUsers(executors);
                executorAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The title and right button depend on the mode; the button is shown only in create mode, and
     * it submits the same way as the create button.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (task == null) {
            mTitleBar.setTopTitle(getString(R.string.create_task));
            mTitleBar.setRightBtnText(getString(R.string.create));
            mTitleBar.setRightBtnStatus(View.VISIBLE);
        } else {
            mTitleBar.setTopTitle(getString(R.string.task_content2));
            mTitleBar.setRightBtnText(getString(R.string.btn_cconfirm));
            mTitleBar.setRightBtnStatus(View.GONE);
        }
        mTitleBar.setTopRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode -1 is Activity.RESULT_OK; the picker's selection is read from TempDataHolder,
        // not from the intent.
        if (requestCode == 14 && resultCode == -1 && data != null) {
            if (selectedPersons == null)
                selectedPersons = new ArrayList<PersonDetail>();
            else
                selectedPersons.clear();

            // The field is replaced by the holder's list, and the holder is cleared so later reads
            // find nothing stale.
            selectedPersons = (List<PersonDetail>) TempDataHolder.getInstance().getData();
            TempDataHolder.getInstance().clear();
            selectedUsers.clear();
            executors.clear();
            selectedUsers = toTaskUsers(selectedPersons);
            updateExecutors(selectedUsers);
        }

        if (requestCode == 13 && resultCode == -1 && data != null) {
            visibility = data.getStringExtra("visibility");
            groupId = data.getStringExtra("groupId");
            groupName = data.getStringExtra("groupName");

            // A private scope shows the secret label; any other scope without a group name shows
            // the other default label.
            if ("private".equals(visibility))
                groupName = getString(R.string.secret);
            else if (!StringUtils2.isNotEmpty(groupName))
                groupName = getString(R.string.dating);

            visibilityText.setText(groupName);
        }

        // Inserts "@name " for each chosen user at the selection end; an empty editor gets the
        // names plus one extra space. Users A and B give "@A @B ".
        if (requestCode == 11 && resultCode == -1 && data != null) {

            String content = contentEdit.getText().toString();
            @SuppressWarnings("unchecked")
            List<UserInfo> list = (List<UserInfo>) data.getSerializableExtra("result");
            if (list != null && list.size() > 0) {
                StringBuffer userInfo = new StringBuffer();
                for (UserInfo user : list) {
                    userInfo.append("@").append(user.screenName).append(" ");
                }
                if (!CommonUtils.isEmptyOrNull(content)) {
                    String start = content.substring(0, contentEdit.getSelectionEnd());
                    String end = content.substring(contentEdit.getSelectionEnd(), content.length());
                    setContentText(start + userInfo.toString() + end);
                    contentEdit.setSelection(start.length() + userInfo.toString().length());
                } else {
                    content = userInfo.append(" ").toString();
                    setContentText(content);
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                }
            }
            String lenStr = getRemainCount();
            numText.setText(lenStr);
        } else if (requestCode == 12 && resultCode == -1 && data != null) {
            String content = contentEdit.getText().toString();
            String topic = data.getStringExtra("topic");
            if (!CommonUtils.isEmptyOrNull(content)) {
                String start = content.substring(0, contentEdit.getSelectionEnd());
                setContentText(start + topic + content.substring(contentEdit.getSelectionEnd(), contentEdit.getText().toString().length()));
                contentEdit.setSelection(start.length() + topic.length());
            } else {
                if (data != null) {
                    content = topic + " ";
                    setContentText(content);
                    contentEdit.setSelection(contentEdit.getText().toString().length());
                }
            }
            String lenStr = getRemainCount();
            numText.setText(lenStr);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first closes an open emoticon panel and only finishes the activity when the panel is
     * hidden.
     */
    @Override
    public void onBackPressed() {
        if (emoticonPanel.isShowing()) {
            emoticonPanel.hide();
        } else {
            finish();
        }
    }

    /**
     * Toggles between the emoticon panel and the soft keyboard so that only one is shown at a
     * time.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.task_new_act_smile:
                if (emoticonPanel.isShowing()) {
                    emoticonPanel.hide();
                    UiHelper.showKeyboard(CreateTaskFragment.this, contentEdit);
                } else {
                    UiHelper.hideKeyboard(CreateTaskFragment.this);
                    emoticonPanel.show();
                }
                break;
        }
    }

    /**
     * Order matters: views must be bound before initData fills them, and listeners come last so
     * the initial text does not trigger the watcher.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_new);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // The panel is recycled and released before the activity is destroyed.
        emoticonPanel.recycle();
        emoticonPanel = null;
        super.onDestroy();
    }

}
