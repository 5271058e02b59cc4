/*
 * Wraps one private SharedPreferences file holding strings, ints, longs, booleans and string sets,
 * plus aliases that forward to the same reads and writes. Each read supplies a neutral default
 * ("", 0, false or an empty set). Each write commits synchronously and returns the commit result.
 * The latest customer number is cached in memory. Together with AppGlobals.userName it namespaces
 * the masking-prompt flag, so saving a new customer number or changing the user name moves that
 * flag to a different key.
 */
package com.dornemex.emp.shell.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Shell 模块偏好设置，存储于名为 "EMP_SHELL_SP_KEY" 的 SharedPreferences。
 * <p>
 * 提供按 customerNo 与 userName 隔离的脱敏提示开关。
 * </p>
 */
public class ShellPreferences {

    public static ShellPreferences instance = null;

    private Context context;
    private String latestCustomerNo;

    private ShellPreferences() {
        // Uses the application-wide context taken once at construction, not a caller's context.
        this.context = EContactApplication.getInstance().getApplicationContext();
    }

    public static ShellPreferences getInstance() {
        if (instance == null) {
            instance = new ShellPreferences();
        }
        return instance;
    }

    private SharedPreferences.Editor getEditor() {
        // Each write starts a fresh editor, so two put calls make two separate commits, not one
        // batch.
        return getPrefs().edit();
    }

    private SharedPreferences getPrefs() {
        // Looked up on every access rather than stored in a field. MODE_PRIVATE keeps the file to
        // this app.
        return context.getSharedPreferences("EMP_SHELL_SP_KEY", Context.MODE_PRIVATE);
    }

    /**
     * 加载保存的最新客户号。
     */
    public void loadLatestCustomerNo() {
        // A missing entry loads as "".
        this.latestCustomerNo = getPrefs().getString("latestCust3gNo", "");
    }

    /**
     * 获取保存的主控账号。
     */
    public String getSaveMasterAccount() {
        return getPrefs().getString("saveMasterAccount", "");
    }

    /**
     * 获取 openToken。
     */
    public String getOpenToken() {
        return getPrefs().getString("openToken", "");
    }

    /**
     * 获取字符串值。
     */
    public String getStringOrEmpty(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * 获取布尔值，默认 false。
     */
    public boolean getBooleanOrFalse(String key) {
        return getBoolean(key, false);
    }

    /**
     * 获取整型值，默认 0。
     */
    public int getIntOrZero(String key) {
        return getPrefs().getInt(key, 0);
    }

    /**
     * 获取长整型值，默认 0。
     */
    public long getLongOrZero(String key) {
        return getPrefs().getLong(key, 0L);
    }

    /**
     * 获取字符串集合，默认空 LinkedHashSet。
     */
    public Set<String> getStringSetOrEmpty(String key) {
        // A new empty set is built on each call as the default, so callers never share one default
        // instance.
        return getPrefs().getStringSet(key, new LinkedHashSet<String>());
    }

    /**
     * 获取布尔值，带默认值。
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    /**
     * 保存布尔值。
     */
    public boolean putBooleanAndCommit(String key, boolean value) {
        // commit writes synchronously and returns false when the write fails, and that boolean is
        // passed back to the caller.
        return getEditor().putBoolean(key, value).commit();
    }

    /**
     * 保存整型值。
     */
    public boolean putIntAndCommit(String key, int value) {
        return getEditor().putInt(key, value).commit();
    }

    /**
     * 保存长整型值。
     */
    public boolean putLongAndCommit(String key, long value) {
        return getEditor().putLong(key, value).commit();
    }

    /**
     * 保存字符串值。
     */
    public boolean putStringAndCommit(String key, String value) {
        return getEditor().putString(key, value).commit();
    }

    /**
     * 保存字符串集合。
     */
    public boolean putStringSetAndCommit(String key, Set<String> value) {
        return getEditor().putStringSet(key, value).commit();
    }

    /**
     * 以下为上面各存取方法的另一种叫法：getString / getStringValue / getGlobalString 同 getStringOrEmpty，
     * putString / putGlobalString 同 putStringAndCommit，依此类推。本文件不按用户区分，所以 "Global" 的
     * 键也存在这里。
     */
    public String getString(String key) {
        return getStringOrEmpty(key);
    }

    public String getStringValue(String key) {
        return getStringOrEmpty(key);
    }

    public String getGlobalString(String key) {
        return getStringOrEmpty(key);
    }

    public int getInt(String key) {
        return getIntOrZero(key);
    }

    public Set<String> getStringSet(String key) {
        return getStringSetOrEmpty(key);
    }

    public Set<String> getStringSetValue(String key) {
        return getStringSetOrEmpty(key);
    }

    public boolean putString(String key, String value) {
        return putStringAndCommit(key, value);
    }

    public boolean putGlobalString(String key, String value) {
        return putStringAndCommit(key, value);
    }

    public boolean putInt(String key, int value) {
        return putIntAndCommit(key, value);
    }

    public boolean putBoolean(String key, boolean value) {
        return putBooleanAndCommit(key, value);
    }

    public boolean putGlobalBoolean(String key, boolean value) {
        return putBooleanAndCommit(key, value);
    }

    public boolean putStringSet(String key, Set<String> value) {
        return putStringSetAndCommit(key, value);
    }

    public String getLatestCustomnerNo() {
        return getLatestCustomerNo();
    }

    /**
     * 获取最新客户号。若未加载则先从存储中读取。
     *
     * @return 最新客户号
     */
    public String getLatestCustomerNo() {
        // The cache is used only while StringUtil.isNullOrBlank rejects it. Otherwise the value is
        // reread from storage, so a stored empty value costs one read on every call.
        if (!StringUtil.isNullOrBlank(latestCustomerNo)) {
            return latestCustomerNo;
        }
        loadLatestCustomerNo();
        return latestCustomerNo;
    }

    /**
     * 判断脱敏提示是否启用（按 customerNo + userName 命名空间隔离）。
     *
     * @return true 表示应显示脱敏提示
     */
    public boolean isMaskingPromptEnabled() {
        SharedPreferences prefs = getPrefs();
        String key = maskingPromptKey();
        // The prompt defaults to on: a customer/user pair for which setMaskingPromptEnabled was
        // never called gets true.
        return prefs.getBoolean(key, true);
    }

    /**
     * 设置脱敏提示开关。
     *
     * @param enabled 是否启用
     */
    public void setMaskingPromptEnabled(boolean enabled) {
        SharedPreferences.Editor editor = getEditor();
        String key = maskingPromptKey();
        // The commit result is not returned. If the write fails, the next read falls back to the
        // default true.
        editor.putBoolean(key, enabled).commit();
    }

    /**
     * 保存 openToken。
     */
    public void setOpenToken(String s) {
        getEditor().putString("openToken", s).commit();
    }

    /**
     * 构建脱敏提示的命名空间 key：contact_masking_prompt_{customerNo}_{userName}
     */
    private String maskingPromptKey() {
        StringBuilder customerNo;
        // Resolving the customer number may read storage first, through getLatestCustomerNo's
        // fallback.
        String getLatestCustomerNo = getLatestCustomerNo();
        String userName = AppGlobals.userName;
        customerNo = new StringBuilder();
        customerNo.append("contact_masking_prompt_");
        customerNo.append(getLatestCustomerNo);
        customerNo.append("_");
        // For customer "1001" and user "alice" the key is contact_masking_prompt_1001_alice. A
        // null user name is appended as the text "null".
        customerNo.append(userName);
        return customerNo.toString();
    }

    /**
     * 保存最新客户号，成功后同步更新缓存值。
     */
    public void saveLatestCustomerNo(String customerNo) {
        // The cache changes only after a successful commit, so memory does not get ahead of
        // storage when the write fails.
        if (getEditor().putString("latestCust3gNo", customerNo).commit()) {
            this.latestCustomerNo = customerNo;
        }
    }

    /**
     * 保存主控账号。
     */
    public void saveMasterAccount(String account) {
        // Unlike the put*AndCommit methods, this does not return the commit result.
        getEditor().putString("saveMasterAccount", account).commit();
    }
}
