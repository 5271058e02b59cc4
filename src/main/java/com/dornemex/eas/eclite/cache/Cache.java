/*
 * Static helper over three kinds of storage: per-account and global preference values, an
 * in-memory LRU of person records, and database stores for groups, messages, people and public
 * accounts. Most methods pass straight through to the *CacheItem helpers. saveGroups and saveMsgs
 * each run their loop inside one writable-database transaction, and it commits only if the loop
 * finishes while the app is still running. Person lookups by numeric id try the LRU before the
 * database, and updatePerson evicts the entry before writing. The raw-SQL person queries drop the
 * signed-in user and repeated row ids, and still return what they gathered if a read fails.
 */
package com.dornemex.eas.eclite.cache;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.melvenix.android.base2.TaskType;
import com.melvenix.android.settings.AppSettings;
import com.melvenix.android.settings.UserPrefs;
import com.melvenix.android.util.DeviceInfo;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.emp.shell.prefs.ShellPreferences;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public class Cache {
    /**
     * Holds person records keyed by the numeric id as a string. LruCache's default sizing counts
     * entries, so at most 2000 are kept and the least recently used entry is dropped beyond that.
     * getPersonById reads it and updatePerson evicts from it.
     */
    private static LruCache<String, PersonDetail> cache = new LruCache<String, PersonDetail>(2000);

    /**
     * The session is taken once, at class load. Its account id is passed as the prefix argument of
     * each prefixed preference call below, so each account's values are stored under their own
     * prefix.
     */
    private static ShellSession accountHelper = ShellSession.getInstance();

    public static boolean isShowIconStatusEnabled() {
        // Defaults to false when nothing has been stored for the account.
        return ShellPreferences2.getInstance().getPrefixedBoolean(accountHelper.getAccountId(),
                "enable_showicon_status", false);

    }

    public static void resetGroupFetchTime() {
        // Stores an empty string under the same key that saveGroupFetchTime and
        // getGroupLastFetchTime use, with the account id fetched fresh from the session.
        ShellPreferences2.getInstance().putPrefixedString(ShellSession.getInstance().getAccountId(),
                "group_last_fetch_time", "");
    }

    public static String getLastCameraImageName() {
        return ShellPreferences2.getInstance().getPrefixedString(accountHelper.getAccountId(),
                "last_camera_imgfilename");
    }

    public static void saveLastCameraImageName(String imgFileName) {
        ShellPreferences2.getInstance().putPrefixedString(accountHelper.getAccountId(),
                "last_camera_imgfilename", imgFileName);
    }

    public static void saveLastUpdatePersonInfoUpdateTime(String lastUpdateTime) {
        ShellPreferences2.getInstance().putPrefixedString(accountHelper.getAccountId(),
                "last_update_person_info_updatetime", lastUpdateTime);
    }

    public static void saveLastUpdatePersonInfoTime(long time) {
        // The long is stored as decimal text, for example 1500 becomes "1500", under a key
        // separate from the update-time string saved just above.
        ShellPreferences2.getInstance().putPrefixedString(accountHelper.getAccountId(),
                "last_update_person_info_time", time + "");
    }

    public static String getLastUpdatePersonInfoTime() {
        return ShellPreferences2.getInstance().getPrefixedString(accountHelper.getAccountId(),
                "last_update_person_info_updatetime");
    }

    public static String getLastLoginUserName() {
        // Read without an account id, so one value is shared by all accounts.
        return ShellPreferences.getInstance().getGlobalString("last_login_user_name");
    }

    public static void saveLastLoginUserName(String userName) {
        ShellPreferences.getInstance().putGlobalString("last_login_user_name", userName);
    }

    public static void saveCacheDbVersion(int dbVersion) {
        ShellPreferences2.getInstance().putPrefixedInt(accountHelper.getAccountId(),
                "cache_db_version", dbVersion);
    }

    public static String getLast3gNo() {
        return ShellPreferences.getInstance().getGlobalString("last_3g_no");
    }

    public static void saveLast3gNo(String last3gno) {
        ShellPreferences.getInstance().putGlobalString("last_3g_no", last3gno);
    }

    public static void setHasOrgTree(boolean hasOrgTree) {
        ShellPreferences.getInstance().putGlobalBoolean("has_org_tree", hasOrgTree);
    }

    /**
     * 读取联系人
     */

    public static PersonDetail getPersonDetail(String wbUserId) {
        // Looks up by string user id directly through PersonCacheItem and does not use the
        // in-memory LRU that getPersonById fills.
        return PersonCacheItem.getPersonDetail(wbUserId);
    }

    public static PersonDetail getPersonByWbUserId(String wbUserId) {
        return PersonCacheItem.getPersonByWbUserId(wbUserId);
    }

    public static void updatePerson(PersonDetail p) {
        if (cache == null) {
            cache = new LruCache<>(20);
        }
        String key = p.id + "";
        // Evicts the LRU entry keyed by the person's id string before the store write. Without
        // this, the next in-memory lookup under that key would return the old object instead of
        // reloading from the database.
        cache.remove(key);

        PersonCacheItem.update(p);
    }

    // ------------------------ GROUP 缓存 -------------
    public static GroupInfo loadGroupById(String groupId) {
        // Passes the group id as the second argument with an empty first one; loadGroup below
        // passes them the other way round.
        return GroupCacheItem.loadGroup("", groupId);
    }

    public static GroupInfo loadGroup(String publicId) {
        return GroupCacheItem.loadGroup(publicId, "");
    }

    public static List<GroupInfo> loadPublicGroups() {
        return GroupCacheItem.loadGroups("", "2");
    }

    public static List<GroupInfo> loadAllGroups() {
        // Passes both "1" and "2" as type arguments, where loadPublicGroups passes only "2".
        return GroupCacheItem.loadGroups("", "1", "2");
    }

    public static List<GroupInfo> loadGroups(String keyword) {
        // Pads the keyword with one space on each side, then wraps it in percent signs. For
        // example, "abc" becomes " abc " and then "% abc %", while null becomes "", then " ", then
        // "% %". The result goes in the first argument with an empty second one.
        if (keyword == null) {
            keyword = "";
        }
        if (!keyword.startsWith(" ")) {
            keyword = " " + keyword;
        }
        if (!keyword.endsWith(" ")) {
            keyword = keyword + " ";
        }
        keyword = "%" + keyword + "%";
        return GroupCacheItem.loadGroups(keyword, "");
    }

    public static void updateGroupUnreadCount(String beforeLastMsgId, int unReadEmoCount, String lastMsgId,
                                              String lastMsgTime) {
        GroupCacheItem.updateGroupUnreadCount(beforeLastMsgId, unReadEmoCount, lastMsgId, lastMsgTime);
    }

    public static void updateGroupVdCount(String groupId) {
        // Recounts the group's unread total from the message store and writes that total, rather
        // than adjusting the stored count step by step.
        int total = MsgCacheItem.getUnreadVdCount(groupId);
        GroupCacheItem.updateVdCount(groupId, total);
    }

    public static void saveGroup(GroupInfo group, boolean isLastMsgSame) {
        GroupCacheItem.insertOrUpdate(group, isLastMsgSame);
    }

    /**
     * 保存群组信息
     */
    public static void saveGroups(List<GroupInfo> mGroups, boolean isUpdateLastMsg) {
        long start = System.currentTimeMillis();
        int count = mGroups.size();
        // All group writes in this call share one transaction, which is marked successful only
        // after every group has been saved.
        StoreManager.getInstance().getWritableDatabase().beginTransaction();
        try {
            for (GroupInfo group : mGroups) {
                // If the app stops mid-batch, returning here skips setTransactionSuccessful. The
                // finally block's endTransaction then rolls back every group saved in this call,
                // and no timing line is logged.
                if (!AppGlobals.isRunning) {
                    return;
                }
                // isUpdateLastMsg is forwarded unchanged into saveGroup's isLastMsgSame parameter.
                saveGroup(group, isUpdateLastMsg);
            }
            StoreManager.getInstance().getWritableDatabase().setTransactionSuccessful();
        } finally {
            StoreManager.getInstance().getWritableDatabase().endTransaction();
        }

        // Timing is logged only for non-empty lists; an empty list still opens and commits an
        // empty transaction.
        if (count > 0) {
            long use = System.currentTimeMillis() - start;
            DebugLog.info("CACHE", "cache group(" + count + ") use:" + use);
        }
    }

    public static void saveGroupDefault(GroupInfo group) {
        // Saves a single group outside any batch transaction, with the flag fixed to true.
        saveGroup(group, true);
    }

    public static String getGroupLastUpdateTime(String groupId) {
        return GroupCacheItem.getUpdateLastUpdateTime(groupId);
    }

    /**
     * Builds PersonDetail objects from PublicAccountCacheItem rows ordered by name. For example,
     * state 0 yields "...where p.subscribe=? ORDER BY p.name" with "0" bound, while state 1 also
     * adds the canUnsubscribe=1 clause.
     */
    public static List<PersonDetail> loadPublicAccounts(int state) {
        List<PersonDetail> result = new LinkedList<PersonDetail>();
        Set<Integer> map = new HashSet<Integer>();
        String sql = "SELECT p.* FROM PublicAccountCacheItem p where p.subscribe=? ";

        if (state == 1) {
            sql += "and canUnsubscribe=1 ";
        }
        sql += "ORDER BY p.name";
        Cursor cursor = null;
        try {
            cursor = StoreManager.getWritableDb().rawQuery(sql, new String[]{state + ""});
            int count = cursor.getCount();
            // Rows are walked by the getCount total with an explicit moveToNext at the end of each
            // pass. moveToNext must stay outside the if, or a skipped row would leave the cursor
            // in place.
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String wbuserId = cursor.getString(cursor.getColumnIndex("personId"));
                // Skips the signed-in user's own row and any id already taken, so a duplicated id
                // keeps only its first row in name order.
                if (!wbuserId.equals(CurrentUser.get().id) && !map.contains(id)) {
                    PersonDetail p = new PersonDetail();
                    p.id = cursor.getString(cursor.getColumnIndex("personId"));
                    p.name = cursor.getString(cursor.getColumnIndex("name"));
                    p.photoUrl = cursor.getString(cursor.getColumnIndex("photoUrl"));
                    p.photoId = cursor.getString(cursor.getColumnIndex("photoId"));
                    p.hasOpened = cursor.getInt(cursor.getColumnIndex("hasOpened"));
                    p.subscribe = cursor.getInt(cursor.getColumnIndex("subscribe"));
                    p.reply = cursor.getInt(cursor.getColumnIndex("reply"));
                    p.manager = cursor.getInt(cursor.getColumnIndex("manager"));
                    p.canUnsubscribe = cursor
                            .getInt(cursor.getColumnIndex("canUnsubscribe"));
                    p.note = cursor.getString(cursor.getColumnIndex("note"));
                    p.menuStr = cursor.getString(cursor.getColumnIndex("menu"));
                    p.state = cursor.getInt(cursor.getColumnIndex("state"));
                    p.hisNews = cursor.getInt(cursor.getColumnIndex("hisNews"));
                    // A malformed menu string is ignored. Entries parsed before the failure stay
                    // in p.menu, and the account is still returned.
                    try {
                        if (p.menuStr != null && !"".equals(p.menuStr)) {
                            JSONArray menuarr = new JSONArray(p.menuStr);
                            for (int j = 0; j < menuarr.length(); j++) {
                                p.menu.add(AppMenuNode.parse(menuarr.getJSONObject(j)));
                            }
                        }
                    } catch (Exception e) {

                    }
                    map.add(id);// 根据RC_ID判断是否是重复数据
                    result.add(p);
                }
                cursor.moveToNext();

            }
        } catch (Exception e) {
            // Any read failure ends the walk early. The accounts gathered so far are still
            // returned, and the cursor is closed in the finally block.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

        }
        return result;
    }


    public static void saveT9DataVersion(int t9DataVersion) {
        ShellPreferences2.getInstance().putPrefixedInt(accountHelper.getAccountId(),
                "cache_t9_data_version", t9DataVersion);
    }

    public static boolean isPhoneReceiverEnabled() {
        // Unlike the other flags here, this one defaults to true when unset.
        return ShellPreferences2.getInstance().getPrefixedBoolean(accountHelper.getAccountId(),
                "enable_phone_receiver", true);
    }

    public static void setPhoneReceiverEnabled(boolean enabled) {
        ShellPreferences2.getInstance().putPrefixedBoolean(accountHelper.getAccountId(),
                "enable_phone_receiver", enabled);
    }

    public static boolean isHeadphoneEnabled() {
        return ShellPreferences2.getInstance().getPrefixedBoolean(accountHelper.getAccountId(),
                "use_headphone", false);
    }

    public static String getQuickSendImage() {
        return ShellPreferences2.getInstance().getPrefixedString(accountHelper.getAccountId(),
                "quick_send_img");
    }

    public static void saveLastUpdateTime(String account, String lastUpdateTime) {
        ShellPreferences2.getInstance().putPrefixedString(account, "last_update_time", lastUpdateTime);
    }

    public static String getLastUpdateTime(String account) {
        return ShellPreferences2.getInstance().getPrefixedString(account, "last_update_time");
    }

    public static void saveGroupFetchTimeAndId(String timeAndId) {
        saveGroupFetchTime(ShellSession.getInstance().getAccountId(), timeAndId);
        // The exit-groups time is seeded with the same value only while it is still empty; later
        // calls update only the group fetch time.
        if (TextUtils.isEmpty(UserPrefs.getExitGroupsLastUpdateTime())) {
            UserPrefs.setExitGroupsLastUpdateTime(timeAndId);
        }
    }

    public static void saveGroupFetchTime(String account, String time) {
        ShellPreferences2.getInstance().putPrefixedString(account, "group_last_fetch_time", time);
    }

    public static String getGroupLastFetchTime(String account) {
        return ShellPreferences2.getInstance().getPrefixedString(account, "group_last_fetch_time");
    }

    public static PersonDetail getPersonById(int rcid) {
        if (cache == null) {
            cache = new LruCache<>(20);
        }
        String key = rcid + "";
        // The LRU is keyed by the decimal id, for example rcid 42 becomes "42". On a miss the
        // record is loaded from PersonCacheItem and cached only when found, so unknown ids reach
        // the database on every call.
        PersonDetail pd = cache.get(key);
        if (pd == null) {
            pd = PersonCacheItem.getPersonDetail(rcid);
            if (pd != null) {
                cache.put(key, pd);
            }
        }
        // Normalizes the returned object in place, which also changes the cached copy. A null
        // pinyin becomes "". pinyins is split on single spaces only while it is null, so "zhang
        // san" gives two elements and "" gives one empty element. Once set, pinyins is not
        // recomputed when pinyin changes.
        if (pd != null) {
            if (pd.pinyin == null) {
                pd.pinyin = "";
            }
            if (pd.pinyins == null) {
                pd.pinyins = pd.pinyin.split(" ");
            }
        }
        return pd;
    }

    public static void saveMsgs(String orgId, String singleChatId, String lastUpdateTime, List<ChatMessage2> list) {
        boolean needTodoMsgUpdateBroadcast = false;

        // Every message in the list is written in one transaction, committed after the loop.
        StoreManager.getInstance().getWritableDatabase().beginTransaction();
        try {
            for (ChatMessage2 message : list) {
                if (!AppGlobals.isRunning) {
                    // If the app stops mid-list, this returns without marking success, so every
                    // message from this call is rolled back and the last-update time below is not
                    // stored.
                    return;
                }

                if (TextUtils.isEmpty(message.content)) {
                    // Messages with empty content are skipped and never reach the store.
                    continue;
                }

                boolean isTodoMsg = saveMsg(singleChatId, message);

                // The OR accumulates across the loop, so a single to-do message anywhere in the
                // list is enough to send the broadcast.
                needTodoMsgUpdateBroadcast |= isTodoMsg;
            }

            if (needTodoMsgUpdateBroadcast) {
                // The broadcast goes out while the transaction is still open, before the commit.
                DeviceInfo.getAppContext().sendBroadcast(new Intent("todomsg_unread_status_note"));
            }
            StoreManager.getInstance().getWritableDatabase().setTransactionSuccessful();
        } finally {
            StoreManager.getInstance().getWritableDatabase().endTransaction();
        }

        // 更新最后一条消息时间
        if (!StringUtil.isBlank(lastUpdateTime)) {
            // The time is written only when non-blank. A blank orgId routes it to the group store
            // and any other orgId to the public-group store, both keyed by singleChatId.
            if (StringUtil.isBlank(orgId)) {
                GroupCacheItem.updateLastUpdateTime(singleChatId, lastUpdateTime);
            } else {
                PublicGroupCacheItem.updateLastUpdateTime(singleChatId, lastUpdateTime);
            }
        }
    }

    public static boolean saveMsg(String groupId, ChatMessage2 msg) {
        // Every message goes to the message store. Only messages from sender "XT-10001" are also
        // recorded in the to-do status store, and their true return is what makes saveMsgs send
        // its broadcast.
        MsgCacheItem.insertOrUpdate(groupId, msg);
        if ("XT-10001".equals(msg.fromUserId)) {
            TodoMsgStatusCacheItem.insertOrUpdate(groupId, msg, true);

            return true;
        }

        return false;
    }

    public static void deleteMsg(String groupId, ChatMessage2 message2) {
        MsgCacheItem.delete(groupId, message2);
    }

    public static void saveMsgList(String chatId, String beforeLastMsgId, List<ChatMessage2> msgList) {
        // Passes beforeLastMsgId in saveMsgs's lastUpdateTime slot with an empty orgId, so a
        // non-blank value is written through GroupCacheItem for chatId.
        saveMsgs("", chatId, beforeLastMsgId, msgList);
    }

    public static List<ChatMessage2> loadMsgFromCacheByMsgType(String[] msgType, String sortOrder) {
        return MsgCacheItem.loadMsgFromCacheByMsgType(msgType, sortOrder);
    }

    public static List<ChatMessage2> loadMsgFromCache(String groupId, String sortOrder) {
        return MsgCacheItem.loadMsgFromCache(groupId, sortOrder);
    }

    public static List<ChatMessage2> queryAllMsg(String groupId) {
        return MsgCacheItem.queryAllMsg(groupId);
    }

    public static List<ChatMessage2> queryMsgByContentKey(String groupId, String contentKey) {
        return MsgCacheItem.queryMsgByContentKey(groupId, contentKey);
    }

    public static String getUpdateLastUpdateTime(String account) {
        String lastUpdateTime = "";
        // A one-shot switch: when the temp-data flag is set, it is cleared and "" is returned
        // without a query. The next call then reads GroupCacheItem as usual.
        if (AppSettings.isUseTempWayToReturnData()) {
            AppSettings.setUseTempWayToReturnData(false);
        } else {
            lastUpdateTime = GroupCacheItem.getUpdateLastUpdateTime(account);
        }
        return lastUpdateTime;
    }

    public static String getSingleGroupId(String eid) {
        return GroupCacheItem.getSingleGroupId(eid);
    }

    public static List<ChatMessage2> loadTodoMsgs(String orgId, TaskType type, String before) {
        // Always asks the to-do store for descending order.
        return TodoMsgStatusCacheItem.loadMsgFromCache(orgId, type, before, "desc");
    }

    public static List<PersonDetail> loadRecentPersons() {
        Cursor cursor = null;
        List<PersonDetail> result = new LinkedList<PersonDetail>();
        Set<Integer> map = new HashSet<Integer>();
        // The SQL returns at most 30 rows, ordered by most recent lastUseTime. It excludes the
        // listed personId patterns, rows with a negative hasOpened, and rows with no lastUseTime.
        String sql = "SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.hasOpened>=0 and p.lastUseTime is not null ORDER BY p.lastUseTime DESC limit 30";
        try {
            cursor = StoreManager.getWritableDb().rawQuery(sql, null);
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String wbuserId = cursor.getString(cursor.getColumnIndex("personId"));

                // Drops the "XT-10000" id, the signed-in user and repeated row ids. Kept rows are
                // tagged with identity_postion "3" and stort "a".
                if (!"XT-10000".equals(wbuserId) && !wbuserId.equals(CurrentUser.get().id) && !map.contains(id)) {

                    PersonDetail p = PersonCacheItem.getPersonDetail(cursor);
                    p.identity_postion = "3";
                    p.stort = "a";
                    map.add(id);// 根据RC_ID判断是否是重复数据
                    result.add(p);
                    // Returns as soon as the list holds more than 20 people, that is 21, even if
                    // rows remain. The finally block still closes the cursor on this early return.
                    if (result.size() > 20) {
                        return result;
                    }
                }
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    public static List<PersonDetail> loadFavoritePersons() {
        Cursor cursor = null;
        List<PersonDetail> result = new LinkedList<PersonDetail>();
        Set<Integer> set = new HashSet<Integer>();
        // Keeps rows whose hasOpened is non-negative with bit 1 set. For example, 2 and 3 pass
        // because (2>>1)&1 is 1, while 1 and 4 do not. Results are ordered by name with no row
        // limit.
        String sql = "SELECT p.* FROM PersonCacheItem p where p.personId not like 'EXT_%' and p.personId not like 'XT_%' and p.hasOpened>=0 and ((p.hasOpened>>1)&1)==1 ORDER BY p.name";
        try {
            cursor = StoreManager.getWritableDb().rawQuery(sql, null);
            int count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < count; i++) {
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String wbuserId = cursor.getString(cursor.getColumnIndex("personId"));
                if (!"XT-10000".equals(wbuserId) && !wbuserId.equals(CurrentUser.get().id) && !set.contains(id)) {
                    PersonDetail t = PersonCacheItem.getPersonDetail(cursor);
                    // Favorites are tagged identity_postion "2" and stort "*", unlike the "3" and
                    // "a" set on recent entries.
                    t.identity_postion = "2";
                    t.stort = "*";
                    set.add(id);// 根据RC_ID判断是否是重复数据
                    result.add(t);
                }
                cursor.moveToNext();

            }
        } catch (Exception e) {
            // As in the other queries, a failure returns the favorites read so far.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }

        }
        return result;
    }

}
