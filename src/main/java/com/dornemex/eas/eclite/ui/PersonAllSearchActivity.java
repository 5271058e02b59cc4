/*
 * Contact search screen with its own keypad (T9 or full keyboard) and a search field. A background
 * SearcherThread waits until the keyword stops changing, then calls performSearch. performSearch
 * queries PersonSearcher, drops the current user and posts the results to the list through
 * SetListRunnable. SearchAdapter binds each hit as a PersonDetail and highlights the keyword in
 * names and phone numbers. When AppSettings.alwaysEnabled() is false the adapter holds
 * ContactSummary entries and resolves them through Cache. Keypad visibility is saved per account
 * under "sreach_all_keyboard" in finish and read back in initKeyboard, and finish also logs the
 * kind of search used.
 */
package com.dornemex.eas.eclite.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.ui.view.BadgeView;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.photo.HeaderController;
import com.dornemex.eas.eclite.search.ContactSummary;
import com.dornemex.eas.eclite.search.PersonSearcher;
import com.dornemex.eas.eclite.support.dialog.FloatingToast;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.melvenix.android.base2.AppConfig.AppSettings;
import com.melvenix.android.util.AnalyticsHelper;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.util.UiHelper;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;
import com.dornemex.emp.shell.trace.TraceActivity;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonAllSearchActivity extends TraceActivity {
    public static int count = 0;
    /**
     * 搜索后显示返回的列表
     */
    ListView resultListView;
    /**
     * 搜索输入框
     */
    EditText searchInput;
    /**
     * 隐藏键盘的按钮
     */
    ImageView hideKeyboardButton;
    /**
     * 显示按键的容器
     */
    LinearLayout keyboardLayout;
    /**
     * 搜索提示的背景容器
     */
    LinearLayout backHintLayout;

    /**
     * Kept in a field so onDestroy can detach its callback.
     */
    private Drawable backHintDrawable;
    /**
     * 是否已经显示搜索结果
     */
    private boolean hasSearched;
    /**
     * 显示无结果的文本
     */
    TextView noResultText;

    /**
     * 搜索结果适配器
     */
    SearchAdapter adapter;
    /**
     * 单独的搜索线程
     */
    SearcherThread runnable;
    /**
     * 消息处理
     */
    Handler mHandler = new SearchMessageHandler(this);
    /**
     * 搜索关键字
     */
    String searchKeyword = "";
    /**
     * 键盘状态
     */
    int inputState = 0;
    /**
     * 选择下标默认为0
     */
    public int selectedIndex = 0;
    /**
     * 键盘可见标志
     */
    boolean keyboardVisible = true;
    /**
     * 键盘是T9还是其他
     */
    boolean t9Keyboard = true;
    /**
     * 手势监听
     */
    private View.OnTouchListener listTouchListener = new SearchTouchListener(this);

    /**
     * 按键点击监听
     */
    private View.OnClickListener keyClickListener = new KeypadClickListener(this);

    /**
     * 显示软键盘
     */
    final void showSearchInput() {
        // Requests the soft keyboard for searchInput through the application context's input
        // method service, with no flags.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchInput, 0);
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboardPanel() {
        // Only hides the custom keypad panel; the system soft keyboard is handled separately by
        // hideSoftInput.
        keyboardLayout.setVisibility(View.GONE);
    }

    /**
     * 显示键盘
     */
    final void showKeyboardPanel() {
        keyboardLayout.setVisibility(View.VISIBLE);
    }

    private void initKeyboard() {
        // All thirteen buttons (btn_0 to btn_10, delete and hide) share keyClickListener.
        int[] btnIds = {R.id.btn_0, R.id.btn_1, R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5, R.id.btn_6, R.id.btn_7,
                R.id.btn_8, R.id.btn_9, R.id.btn_10, R.id.idDelBtn, R.id.HideKeyBoard};
        for (int btnIdIndex : btnIds) {
            findViewById(btnIdIndex).setOnClickListener(keyClickListener);
        }
        // A long press on delete gets its own listener, in addition to the shared click listener.
        findViewById(R.id.idDelBtn).setOnLongClickListener(new ClearLongClickListener(this)

        );
        // Must be assigned before showKeyboardPanelDelayed below, which posts on keyboardLayout.
        keyboardLayout = (LinearLayout) findViewById(R.id.KeyBoard);

        // The stored flag defaults to true. When it is false, the keypad starts hidden and the T9
        // flag is cleared, so the screen opens in full-keyboard mode.
        boolean hasSwitchKeyboard = ShellPreferences2.getInstance().getPrefixedBoolean(ShellSession.getInstance().getAccountId(), "sreach_all_keyboard",
                true);
        if (!hasSwitchKeyboard) {
            this.keyboardVisible = false;
            this.t9Keyboard = false;
        }
        // Runs after the flags above are set, so the delayed runnable sees the restored mode.
        showKeyboardPanelDelayed();
    }

    private void initSearchInput() {
        searchInput = (EditText) findViewById(R.id.idSearchInput);
        EditText hideInput = (EditText) findViewById(R.id.idHideInput);
        // Input type 0 is InputType.TYPE_NULL, so this field gets no soft-keyboard text input.
        hideInput.setInputType(0);
        searchInput.setOnTouchListener(new SearchFocusTouchListener(this));
        searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchInput.setOnEditorActionListener(new PersonSearchEditorActionListener(this));
    }

    /**
     * 延时处理键盘面板
     */
    final void showKeyboardPanelDelayed() {
        // Waits 100 ms before toggling the search mode on the keypad view's message queue.
        keyboardLayout.postDelayed(new ToggleSearchModeRunnable(this), 100);
    }

    /**
     * 延时显示结果列表
     */
    final void scheduleSearch() {
        // The flag is set before posting so that performSearch does not schedule the list again on
        // later searches.
        hasSearched = true;
        resultListView.postDelayed(new ShowListRunnable(this), 100);
    }

    /**
     * 执行搜索
     */
    private void performSearch(String s) {
        // A null keyword is ignored. searchKeyword is updated before searching, so
        // reportSearchType sees the latest keyword even if the search throws.
        if (s != null) {
            searchKeyword = s;
            try {
                long start = System.currentTimeMillis();
                List<ContactSummary> list = PersonSearcher.getInstance().searchByName(s);
                DebugLog.info("T9", "search " + s + " use: " + (System.currentTimeMillis() - start));
                if (list != null) {
                    boolean hasOthers = false;
                    List<ContactSummary> newList = new LinkedList<ContactSummary>();
                    // Drops every result whose id equals the current user's id. A null
                    // current-user id would throw here and be logged by the catch below.
                    for (ContactSummary summary : list) {
                        String currentUserID = CurrentUser.get().id;
                        if (!currentUserID.equals(summary.getId())) {
                            // hasOthers ends up true only if at least one result is someone other
                            // than the current user.
                            hasOthers = true;
                            newList.add(summary);
                        }
                    }
                    // performSearch runs on SearcherThread, so the new list is handed to the UI
                    // thread through the view's message queue.
                    resultListView.post(new SetListRunnable(this, newList));
                    DebugLog.error("T9", "Search Error==" + hasSearched);
                    // Only the first search that finds someone else schedules the delayed list
                    // display. Empty or self-only results leave hasSearched false so a later
                    // search can do it.
                    if (!hasSearched) {
                        if (hasOthers) scheduleSearch();
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from the searcher, is logged and leaves the current
                // list untouched.
                DebugLog.error("T9", "Search Error!", e);
            }
        }
    }

    /**
     * 记录使用的搜索类型
     */
    final void reportSearchType(String serachKeyText) {
        // A blank keyword logs nothing.
        if (StringUtil.isBlank(serachKeyText)) return;

        String eventName = "contact_search_type";
        Map<String, String> map = new HashMap<String, String>();
        // Classifies the keyword: all Chinese characters in this range, e.g. "张三", counts as
        // Chinese; all digits, e.g. "138", counts as a phone number; anything else, e.g. "zhang"
        // or a mix like "张a", counts as pinyin.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Pattern pattern1 = Pattern.compile("[0-9]*");
        if (pattern.matcher(serachKeyText).matches()) {
            map.put("搜索类型", "中文");
        } else if (pattern1.matcher(serachKeyText).matches()) {
            map.put("搜索类型", "手机号");
        } else {
            map.put("搜索类型", "拼音");
        }
        // The keyboard label follows t9Keyboard, which initKeyboard clears when the saved
        // preference is false.
        if (!this.t9Keyboard) {
            map.put("搜索键盘", "全键盘");
        } else {
            map.put("搜索键盘", "T9键盘");
        }
        AnalyticsHelper.logEvent(this, eventName);
    }

    //隐藏软键盘  
    public void hideSoftInput() {
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        View v = getCurrentFocus();
        // Hides the soft keyboard only when some view has focus and an input method is active,
        // since the window token comes from the focused view.
        if (v != null) {
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    @Override
    public void finish() {
        // Closes any caller card from PhoneReceiver, then saves keypad visibility for this account
        // so initKeyboard restores it next time.
        FloatingToast.dismiss();
        ShellPreferences2.getInstance().putPrefixedBoolean(ShellSession.getInstance().getAccountId(), "sreach_all_keyboard", keyboardVisible);
        // Uses a slide-in-from-left, slide-out-to-right transition for the close.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        reportSearchType(searchKeyword);
        super.finish();
    }

    /**
     * Row adapter for the result list. bindView treats every item as a PersonDetail. When
     * alwaysEnabled is false the underlying entries are ContactSummary objects, which getItem maps
     * to PersonDetail through Cache, and bindView reads the raw entry through super.getItem for
     * its matched text.
     */
    class SearchAdapter extends HeaderController.ContextTask<Object> {
        final PersonAllSearchActivity activity = PersonAllSearchActivity.this;
        int lastPosition = -1;

        public SearchAdapter(Context context) {
            super(context, R.layout.fag_xt_contact_search_item);
        }

        /**
         * Colours every non-overlapping literal occurrence of key in name. Pattern.quote keeps
         * regex characters literal. Example: name "13800138000" with key "138" gets spans at 0–3
         * and 5–8.
         */
        private SpannableStringBuilder setHighLightKeywordText(String name, String key) {
            Matcher matcher = Pattern.compile(Pattern.quote(key)).matcher(name);
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            while (matcher.find()) {
                // A new span per match is needed, because setting the same span object again would
                // move it rather than add a second range.
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(PersonAllSearchActivity.this.getResources().getColor(R.color.bg_select_blue));
                builder.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return builder;
        }

        @Override
        protected void bindView(Object datum, View view, int index) {
            PersonDetail data = (PersonDetail) datum;
            ViewHolder holder = (ViewHolder) view.getTag();
            ContactSummary contactSummary = null;
            // The holder is built once per row view and kept in its tag, so recycled views skip
            // the findViewById calls.
            if (holder == null) {
                holder = new ViewHolder();
                holder.avatar = (ImageView) view.findViewById(R.id.photo);
                holder.numberText = (TextView) view.findViewById(R.id.TextNumber);
                holder.nameText = (TextView) view.findViewById(R.id.TextName);
                holder.orgNameText = (TextView) view.findViewById(R.id.TextOrgName1);
                holder.positionText = (TextView) view.findViewById(R.id.TextPositionName);
                holder.availableView = view.findViewById(R.id.person_available);
                holder.deletedView = view.findViewById(R.id.person_deleted);
                holder.badgeView = new BadgeView(holder.avatar.getContext(), holder.avatar);
                holder.itemLayout = (RelativeLayout) view.findViewById(R.id.widget41);
                holder.itemLayout.setTag(index);
                holder.dividerLine = (LinearLayout) view.findViewById(R.id.list_dividing_line);
                view.setTag(holder);
            }

            // Reads the raw ContactSummary through super.getItem, bypassing this adapter's getItem
            // override, which would return a PersonDetail instead.
            if (!AppSettings.alwaysEnabled()) {
                contactSummary = (ContactSummary) super.getItem(index);
            } else {
                contactSummary = null;
            }

            int position = index;
            // Reset on every bind because row views are recycled across positions.
            holder.itemLayout.setTag(position);
            // Requests a 180-size avatar and shows it rounded with radius 90, using the default
            // user picture until it loads.
            String imageurl = ImageLoaderUtils.appendSpecParam(data.photoUrl, 180);
            ImageLoaderUtils.displayRounded(context, imageurl, holder.avatar, R.drawable.common_img_userpic_normal, false, 90);

            // A new listener is bound to this row's data each time, so a recycled row never opens
            // the previous person.
            holder.itemLayout.setOnClickListener(new PersonClickListener(this, data));

            // The department line is hidden when the department is null or blank, and trimmed
            // otherwise.
            holder.orgNameText.setVisibility((StringUtil.isNullOrBlank(data.department)) ? View.GONE : View.VISIBLE);
            holder.orgNameText.setText(StringUtils3.isEmpty(data.department) ? "" : data.department.trim());
            String phone = StringUtil.isNullOrBlank(data.defaultPhone) ? "" : String.valueOf(data.defaultPhone);
            if (!AppSettings.alwaysEnabled()) {
                // With matched text of four or more characters, its first occurrence in the phone
                // number is wrapped in a font tag, and the result is parsed as HTML.
                // Matcher.quoteReplacement keeps any $ or \ in it literal. Example: phone
                // "13812345678" with matched text "1234" becomes "138<font
                // color=\"#1a85ff\">1234</font>5678".
                if (contactSummary.getMatchedText().length() >= 4) {
                    String humText = contactSummary.getMatchedText();
                    phone = phone.replaceFirst(Pattern.quote(contactSummary.getMatchedText()), Matcher.quoteReplacement("<font color=\"#1a85ff\">" + humText + "</font>"));
                    Spanned sp = Html.fromHtml(phone);
                    holder.numberText.setText(sp != null && StringUtils3.isEmpty(sp.toString()) ? "" : sp.toString());
                    // When a keyword exists, the number text is replaced with a
                    // keyword-highlighted version of the parsed text.
                    if (!TextUtils.isEmpty(getKeyword())) {
                        SpannableStringBuilder builder = setHighLightKeywordText(sp.toString(), getKeyword());
                        holder.numberText.setText(builder);
                    }
                } else {
                    if (!TextUtils.isEmpty(data.defaultPhone)) {
                        // A stored phone equal to the literal string "null" is shown as empty.
                        if (data.defaultPhone.equals("null")) {
                            holder.numberText.setText("");
                        } else {
                            if (!TextUtils.isEmpty(getKeyword())) {
                                SpannableStringBuilder builder = setHighLightKeywordText(data.defaultPhone, getKeyword());
                                holder.numberText.setText(builder);
                            } else {
                                holder.numberText.setText(data.defaultPhone);
                            }
                        }
                    } else {
                        holder.numberText.setText("");
                    }
                }
            } else {
                // This branch sets the plain phone first, then overwrites it with the same checks
                // as the non-summary path.
                holder.numberText.setText(phone);
                if (!TextUtils.isEmpty(data.defaultPhone)) {
                    if (data.defaultPhone.equals("null")) {
                        holder.numberText.setText("");
                    } else {
                        if (!TextUtils.isEmpty(getKeyword())) {
                            SpannableStringBuilder builder = setHighLightKeywordText(data.defaultPhone, getKeyword());
                            holder.numberText.setText(builder);
                        } else {
                            holder.numberText.setText(data.defaultPhone);
                        }
                    }

                } else {
                    holder.numberText.setText("");
                }
            }
            if (!TextUtils.isEmpty(getKeyword()) && !TextUtils.isEmpty(data.name)) {
                Matcher matcher = Pattern.compile(Pattern.quote(getKeyword())).matcher(data.name);
                SpannableStringBuilder builder = new SpannableStringBuilder(data.name);
                while (matcher.find()) {
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(PersonAllSearchActivity.this.getResources().getColor(R.color.bg_select_blue));
                    builder.setSpan(colorSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // Highlights the keyword in the name when both are present; otherwise shows the name
            // or an empty string.
            if (!TextUtils.isEmpty(getKeyword()) && !TextUtils.isEmpty(data.name)) {
                SpannableStringBuilder builder = setHighLightKeywordText(data.name, getKeyword());
                holder.nameText.setText(builder);
            } else {
                holder.nameText.setText(StringUtils3.isEmpty(data.name) ? "" : data.name);
            }
            // A partnerType of 1 gets a left icon, and every other type clears it, because a
            // recycled row may still carry the icon.
            if (data.partnerType == 1) {
                UiHelper.setLeftDrawable(holder.nameText, R.drawable.message_tip_shang);
            } else {
                UiHelper.clearDrawables(holder.nameText);
            }
            // A hasOpened value of -1 shows a "canceled" badge and an unopened account shows
            // "unactivated". Both are sized to the big avatar dimension, and every other account
            // has its badge hidden.
            if (data.hasOpened == -1) {
                holder.badgeView.setText(PersonAllSearchActivity.this.getResources().getString(R.string.canceled));
                holder.badgeView.showWithRoundBackground((int) PersonAllSearchActivity.this.getResources().getDimension(R.dimen.common_big_avatar_size), (int) PersonAllSearchActivity.this.getResources().getDimension(R.dimen.common_big_avatar_size));
            } else if (!data.hasOpened()) {
                holder.badgeView.setText(PersonAllSearchActivity.this.getResources().getString(R.string.unactivated));
                holder.badgeView.showWithRoundBackground((int) PersonAllSearchActivity.this.getResources().getDimension(R.dimen.common_big_avatar_size), (int) PersonAllSearchActivity.this.getResources().getDimension(R.dimen.common_big_avatar_size));
            } else {
                if (holder.badgeView != null) {
                    holder.badgeView.hide();
                }
            }
        }

        /**
         * Caches one row's child views so binding does not search the view tree each time.
         */
        class ViewHolder {
            ImageView avatar;
            TextView numberText;
            TextView nameText;
            TextView orgNameText;
            TextView positionText;
            View availableView;
            View deletedView;
            RelativeLayout itemLayout;
            LinearLayout dividerLine;
            BadgeView badgeView;
        }

        @Override
        public Object getItem(int position) {
            // With alwaysEnabled the stored entry is returned as is. Otherwise the stored
            // ContactSummary is swapped for the cached PersonDetail with the same id.
            if (AppSettings.alwaysEnabled()) {
                return dataList.get(position);
            } else {
                ContactSummary contactSummary = (ContactSummary) super.getItem(position);
                PersonDetail pDl = Cache.getPersonById(contactSummary.getId());

                return pDl;
            }

        }
    }

    /**
     * Debounces keyword changes on a background thread. Each round waits on this object's monitor
     * unless keywordChanged is already set. It then sleeps in 10 ms steps until two steps pass
     * with no change, resetting the count whenever keywordChanged is set. Finally it searches the
     * latest keyword. Example: changes 5 ms apart keep resetting the count, so the search fires
     * about 20 ms after the last one.
     */
    class SearcherThread extends Thread {

        private AtomicBoolean keywordChanged = new AtomicBoolean(false);

        private AtomicInteger waitCount = new AtomicInteger(0);

        private String keyword;

        /**
         * Volatile so the loop sees stopThread's write without holding the lock.
         */
        private volatile boolean running;

        public SearcherThread() {
            super();
            setName("searcher controll thread");
            running = true;
        }

        /**
         * Clears the flag under the lock and wakes a thread blocked in wait(), so run can exit.
         */
        public void stopThread() {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }

        /**
         * Thread.start may be called only once, so a second call throws
         * IllegalThreadStateException.
         */
        public void startSearching() {
            start();
        }

        @Override
        public void run() {
            for (; running; ) {
                waitCount.set(0);
                synchronized (this) {
                    try {
                        // The check runs under the same lock that stopThread takes, so a stop
                        // cannot slip in between the check and wait().
                        if (running && !keywordChanged.get()) {
                            wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt only gets logged; the loop goes on to the quiet-period
                        // check.
                        e.printStackTrace();
                    }
                }

                // Two 10 ms ticks make a quiet period of about 20 ms.
                while (waitCount.intValue() < 2) {
                    try {
                        Thread.sleep(10L);
                        waitCount.incrementAndGet();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!running) {
                        break;
                    }
                    // A change during the quiet period restarts the count and consumes the flag.
                    if (keywordChanged.get()) {
                        DebugLog.info("Searcher", "keyword changed ：" + keyword + " count " + waitCount);
                        waitCount.set(0);
                        keywordChanged.set(false);
                    }
                }
                // After a stop, the loop exits without running a final search.
                if (!running) {
                    break;
                }
                DebugLog.info("Searcher", "searching ：" + keyword);
                if (keyword != null) {
                    // Runs on this thread, which is why performSearch posts its results to the UI
                    // thread.
                    performSearch(keyword);
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_all_search_activity);

        adapter = new SearchAdapter(this);
        resultListView = (ListView) findViewById(R.id.person_all_list_view);
        resultListView.setAdapter(adapter);
        // Touches on the result list go to SearchTouchListener.
        resultListView.setOnTouchListener(listTouchListener);

        hideKeyboardButton = (ImageView) findViewById(R.id.HideKeyBoard);
        backHintLayout = (LinearLayout) findViewById(R.id.back_hint_layout);
        backHintDrawable = getResources().getDrawable(R.drawable.college_img_search_normal);

        // setBackground exists from API 16 (Jelly Bean); older versions use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            backHintLayout.setBackground(backHintDrawable);
        } else {
            backHintLayout.setBackgroundDrawable(backHintDrawable);
        }
        backHintLayout.setVisibility(View.GONE);
        noResultText = (TextView) findViewById(R.id.search_common_noresult);

        // initKeyboard must run first because it assigns keyboardLayout, which its own delayed
        // post needs.
        initKeyboard();
        initSearchInput();

        // Created but not started here. onDestroy stops it only when alwaysEnabled is false, the
        // same condition under which RefreshSearchRunnable is posted 250 ms later.
        runnable = new SearcherThread();
        if (!AppSettings.alwaysEnabled()) {
            resultListView.postDelayed(new RefreshSearchRunnable(this), 250);
        }

        View clearInputButton = findViewById(R.id.search_clear_btn);
        clearInputButton.setOnClickListener(new ClearSearchClickListener(this));

        findViewById(R.id.btn_back).setOnClickListener(new BackWithResultClickListener(this));

        findViewById(R.id.person_sreach_text_view).setOnClickListener(new CloseClickListener(this));

        // Focuses the search field at once, then runs ShowResultsRunnable after 800 ms.
        searchInput.requestFocus();
        mHandler.postDelayed(new ShowResultsRunnable(this), 800);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FloatingToast.dismiss();
        if (!AppSettings.alwaysEnabled()) {
            // Stops the searcher only in the mode where it is used, letting its loop end.
            runnable.stopThread();
        }
        // Removes the drawable's reference back to the view it was set on.
        backHintDrawable.setCallback(null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EContactApplication.markActivityHidden();
    }

    @Override
    protected void onResume() {
        FloatingToast.dismiss();
        super.onResume();
        // Marks the app visible after resume; onPause marks it hidden.
        EContactApplication.markActivityVisible();
    }
}
