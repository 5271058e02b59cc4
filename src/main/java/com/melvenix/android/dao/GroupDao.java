/*
 * Keeps the local conversation list, one row per groupId, in a SQLCipher-backed store and reads it
 * back. The mode set at construction picks the table and content URI: mode 3 uses the public-group
 * table and every other mode uses the group table. Writes go through toContentValues, which
 * flattens the cached GroupInfo into columns, and then through updateRows, which repeats each
 * update on a mode-4 instance whenever this instance is in another mode. saveAndNotify updates
 * existing rows, bulk-inserts the groups that matched no row, and raises call pushes or bus events
 * for calls started by another user. Read paths build raw SQL, can narrow it by current3gol, and
 * count each groupId once by keeping only its lowest _id.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.dornemex.eas.eclite.ui.EContactApplication;
import com.melvenix.android.image.ImageLoaderUtils;
import com.melvenix.android.model.ChatSearchResult;
import com.melvenix.android.model.PushMessage2;
import com.melvenix.android.model2.GroupDialogHolder;
import com.melvenix.android.ui.adapter.SearchResultHolder;
import com.melvenix.android.util.BusProvider;
import com.melvenix.android.util.StringUtils3;
import com.melvenix.android.ui.agvoice.Agora;
import com.melvenix.android.ui.agvoice.AgoraPushManager;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.model.ChatMessage2;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class GroupDao extends CategoryDao {

    /**
     * When non-blank, this adds a current3gol equality filter to the unread sum, the
     * public-account lookup, the folded-group queries and the list loader. The search methods
     * ignore it. It is only set through setCurrent3gol.
     */
    private String current3gol;
    private Context context;
    private String publicId;
    /**
     * Picks the table and URI (3 means the public-group table) and the createCursorLoader filter.
     * Any value other than 4 makes updateRows and clearGroups repeat their writes through a new
     * mode-4 instance.
     */
    protected int mode;
    /**
     * Set by the constructors and switchToDefaultMode, and pasted directly into every raw SQL
     * string built here.
     */
    private String tableName;

    /**
     * Leaves mode at 0 and publicId null, so getUri returns MESSAGE_URI and createCursorLoader
     * uses the mode-0 filter.
     */
    public GroupDao(Context context) {
        super(context);
        this.context = context;
        tableName = GroupCacheItem.DUMY.getStoreName();
    }

    /**
     * publicId is written into every row built by toContentValues and is the only filter in the
     * mode-3 loader.
     */
    public GroupDao(Context context, int mode, String publicId) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.publicId = publicId;
        if (this.mode == 3) {
            tableName = PublicGroupCacheItem.DUMY.getStoreName();
        } else {
            tableName = GroupCacheItem.DUMY.getStoreName();
        }
    }

    @Override
    protected Uri getUri() {
        // The URI must name the same table as tableName, so mode 3 pairs PUBLIC_GROUP_URI with the
        // public-group table.
        return mode == 3 ? XTMelvenixProvider.PUBLIC_GROUP_URI : XTMelvenixProvider.MESSAGE_URI;
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    @Override
    public int updateItem(Object group) {
        // Casts without checking, so passing anything other than a GroupInfo throws
        // ClassCastException.
        return updateGroup((GroupInfo) group);
    }

    @Override
    public int deleteMore(int index) {
        return 0;
    }

    /**
     * Adds up unreadCount over non-deleted rows and leaves out the aggregated public-account row.
     * Because of the min(_id) subquery, a groupId stored twice with unread 3 in each row adds 3,
     * not 6.
     */
    public int getUnreadCount() {
        String selection = "delFlag='0' and groupId <> 'Android_PublicAccount'";
        if (!StringUtil.isBlank(current3gol)) {
            selection += " and current3gol ='" + current3gol + "'";
        }
        selection += " and _id in (select min(_id) from " + tableName + " group by groupId)";
        Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT SUM(unreadCount) FROM " + tableName + " WHERE " + selection, null);
        // If the cursor has no first row the result is 0.
        int unreadCount = (cursor != null && cursor.moveToFirst()) ? cursor.getInt(0) : 0;
        cursor.close();
        return unreadCount;
    }

    /**
     * Loads the one aggregated public-account row, narrowed by current3gol, and attaches its last
     * message from the message cache. Returns null when no row is found or the query throws.
     */
    public GroupInfo getPublicAccountGroup() {
        Cursor cursor = null;
        GroupInfo info = null;
        String selection = "groupId='Android_PublicAccount'";
        if (!StringUtil.isBlank(current3gol)) {
            selection += " and current3gol ='" + current3gol + "'";
        }
        try {
            cursor = StoreManager.getWritableDb().rawQuery("SELECT * FROM " + tableName + " WHERE " + selection, null);
            if (cursor != null && cursor.moveToFirst()) {
                info = GroupInfo.fromCursor(cursor);
                if (info != null && !StringUtil.isBlank(info.lastMsgId)) {
                    info.lastMsg = MsgCacheItem.loadMsg(info.groupId, info.lastMsgId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return info;
    }

    /**
     * Changes the caller's object: it gets the fixed aggregate groupId, fold 0 and stickFlag 1.
     * The group is cached before toContentValues runs because that method reads its fields from
     * the cache.
     */
    private ContentValues insertPublicAccount(GroupInfo group) {
        group.groupId = "Android_PublicAccount";
        group.fold = 0;
        group.stickFlag = 1;
        GroupInfo.addGroupToCache(group);
        return toContentValues(context, group);
    }

    /**
     * Writes no group rows. It only stores participants and, when countContact is true, the
     * persons found in the groups.
     */
    public void saveGroups(List<GroupInfo> groups, boolean countContact) {
        ParticipantDao pp = new ParticipantDao(getContext());
        pp.insertGroupParticipants(groups);
        if (countContact) {
            PersonDao touch = new PersonDao(getContext());
            touch.savePersonsFromGroups(groups);
        }
    }

    /**
     * updateGroup returns how many rows matched the groupId. Groups that matched none are gathered
     * and inserted in one bulkInsert after the loop.
     */
    public void saveAndNotify(List<GroupInfo> groups, boolean countContact) {
        try {
            List<ContentValues> values = new ArrayList<ContentValues>();
            for (GroupInfo group : groups) {
                int count = updateGroup(group);
                // A call notification runs only when the local user has not joined a call, the
                // group has a non-blank call creator, and that creator is not the current user.
                if (group != null && !Agora.getInstance().isJoin() && !StringUtil.isBlank(group.mcallCreator) && !group.mcallCreator.equals(CurrentUser.get().id)) {
                    if (group.mCallStatus == 1) {//通话中
                        ChatMessage2 chatMsg = group.lastMsg;
                        // Builds a push using mode 3, the call sound, type "-1" and the groupId.
                        // Its content is the last message text when there is a last message.
                        PushMessage2 msg = new PushMessage2();
                        if (chatMsg != null) {
                            msg.content = chatMsg.content;
                        }
                        msg.mode = 3;
                        msg.networkId = CurrentUser.get().open_eid;
                        msg.sound = "call.caf";
                        msg.type = "-1";
                        msg.groupId = group.groupId;
                        new AgoraPushManager(context).notify(msg);
                    } else {
                        // When the call status is not 1, a GroupDialogHolder event for the group
                        // is posted on the bus.
                        BusProvider.post(new GroupDialogHolder(group.groupId));
                    }
                }

                // Zero matched rows means the group is new here, so its values are queued for the
                // bulk insert.
                if (count == 0) {
                    values.add(toContentValues(context, group));
                }


                if (group.lastMsg != null) {
                    if (group.lastMsg.msgType == 13) {//取消消息不入库
                        MsgCacheItem.deleteCancelMsg(group.lastMsg);
                    }
                }
                // A last message is written straight into the message cache only for groups whose
                // id contains "XT-10001".
                if (group.lastMsg != null && group.groupId.contains("XT-10001")) {
                    MsgCacheItem.insertOrUpdate(group.groupId, group.lastMsg);
                }

            }
            // An exception on any group is printed and ends the method. The rest of the list and
            // the bulk insert are then skipped, while updates already made stay.
            bulkInsert(values.toArray(new ContentValues[values.size()]));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row in cursor order into a list and always closes the cursor. Any exception
     * returns null instead of a partial list.
     */
    private static List<GroupInfo> cursor2groups(Cursor c) {
        List<GroupInfo> groups = new LinkedList<GroupInfo>();
        try {
            int counts = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < counts; i++) {
                GroupInfo group = GroupInfo.fromCursor(c);
                groups.add(group);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return groups;
    }

    // id list
    public static List<String> loadParticipantIds(String groupId) {
        // Collects the personIds of a group's participants, without duplicates and in order of
        // first appearance. The List.contains check makes this quadratic in the participant count,
        // and any error returns null.
        List<String> persons = new LinkedList<String>();
        String sql = "select * from ParticipantCacheItem where groupid=?";
        Cursor c = null;
        try {
            // The database is chosen per groupId by DatabaseManager, not by StoreManager as in the
            // other queries.
            c = getDatabase(groupId, false).rawQuery(sql, new String[]{groupId});
            int counts = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < counts; i++) {
                if (!persons.contains(c.getString(c.getColumnIndex("personId")))) {
                    persons.add(c.getString(c.getColumnIndex("personId")));
                }
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }
        return persons;
    }

    private static SQLiteDatabase getDatabase(String groupId, boolean write) {
        return DatabaseManager.getDatabase(groupId, write);
    }

    /**
     * Always reads the GroupCacheItem table, whatever the instance mode. It keeps non-deleted,
     * unfolded rows of type 1 or 2 with status bit 0 set, newest lastChangedTime first. In SQLite
     * a negative limit means no upper bound.
     */
    public static List<GroupInfo> queryRecentGroups(int limit) {
        List<GroupInfo> groups = new LinkedList<GroupInfo>();
        String sql = "SELECT * FROM GroupCacheItem where delFlag='0' and fold='0' and (groupType = '1' or groupType = '2') and (status & 1) = 1 order by lastChangedTime DESC LIMIT " + limit;
        Cursor c = StoreManager.getInstance().getReadableDatabase().rawQuery(sql, null);
        return cursor2groups(c);
    }

    /**
     * Returns the folded group of type 3 to 8 with the latest lastMsgSendTime. Its unreadCount is
     * then replaced by the sum over all folded groups, so folded groups with unread 2 and 5 give a
     * result showing 7.
     */
    private GroupInfo loadFoldedGroup() {
        GroupInfo info = null;
        String sql;
        String selection = "groupType between 3 and 8 and delFlag='0' and fold ='1' order by lastMsgSendTime desc LIMIT 1";
        if (!StringUtil.isBlank(current3gol)) {
            // The current3gol condition goes in front because the selection already ends with
            // ORDER BY and LIMIT, and a condition appended after those would be invalid SQL.
            selection = "current3gol ='" + current3gol + "' and " + selection;
        }
        sql = "SELECT * FROM " + tableName + " WHERE " + selection;

        Cursor cursor = StoreManager.getWritableDb().rawQuery(sql, null);
        if (cursor != null && cursor.moveToFirst()) {
            info = GroupInfo.fromCursor(cursor);
            if (info != null && !StringUtil.isBlank(info.lastMsgId)) {
                info.lastMsg = MsgCacheItem.loadMsg(info.groupId, info.lastMsgId);
            }
        }
        cursor.close();

        // The sum is taken only when a folded group was found, and the same min(_id) rule counts
        // each groupId once.
        if (info != null) {
            String where = "groupType between 3 and 8 and delFlag='0' and fold ='1'";
            if (!StringUtil.isBlank(current3gol)) {
                where += " and current3gol ='" + current3gol + "'";
            }
            where += " and _id in (select min(_id) from " + tableName + " group by groupId)";
            Cursor c = StoreManager.getWritableDb().rawQuery("SELECT SUM(unreadCount) FROM " + tableName + " WHERE " + where, null);
            if (c != null && c.moveToFirst()) {
                info.unreadCount = c.getInt(0);
            }
            c.close();
        }

        return info;
    }

    @Override
    public int deleteItem(Object o) {
        return deleteGroup((GroupInfo) o);
    }

    /**
     * Each id loses its participant rows and its rows in this table. Instances not in mode 4 also
     * delete through a mode-4 instance.
     */
    public void clearGroups(List<String> ids) {
        if (null == ids || ids.isEmpty())
            return;
        ContentValues values = new ContentValues();
        values.put("status", 0);
        for (String id : ids) {
            deleteParticipants(id);
            if (mode != 4) {
                GroupDao dao = new GroupDao(EContactApplication.getContext(), 4, null);
                dao.deleteParticipants(id);
            }
        }
    }

    /**
     * A group that is stuck at the second level gets stickFlag 5 when it is top and 0 otherwise.
     * The group is then cached and its row updated by groupId, here and in the mirror. The count
     * returned is for this instance's table only.
     */
    public int updateGroup(GroupInfo group) {
        // top
        if (group.isStickSecond()) {
            if (group.isTop()) {
                group.stickFlag = 5;
            } else {
                group.stickFlag = 0;
            }
        }
        // This must run before toContentValues, which reads the cached copy rather than the
        // argument.
        GroupInfo.addGroupToCache(group);
        return updateRows(toContentValues(context, group), "groupId=?", new String[]{group.groupId});
    }

    /**
     * Builds the column values from the cached copy of the group, plus this DAO's publicId.
     * Columns that are left out stay unchanged when the values are used for an update.
     */
    private ContentValues toContentValues(Context context, GroupInfo group) {
        GroupInfo groupInfo = GroupInfo.getGroupFromCache(group);
        ContentValues values = new ContentValues();
        // notifyType is written only when it equals 4.
        if (groupInfo.notifyType == 4) {
            values.put("notifyType", groupInfo.notifyType);
        }
        values.put("notifyDesc", groupInfo.notifyDesc);
        // The stick levels take precedence in order: first gives 10, second gives 5, final gives
        // 1. A group with none of them leaves stickFlag unwritten.
        if (groupInfo.isStickFirst()) {
            values.put("stickFlag", 10);
        } else if (groupInfo.isStickSecond())
            values.put("stickFlag", 5);
        else if (groupInfo.isStickFinally())
            values.put("stickFlag", 1);
        // mentionUnreadCount is 1 when notifyType is 1 with unread messages and a non-empty
        // notifyDesc, or when the group has an announcement. Otherwise it is 0.
        if (groupInfo.notifyType == 1 && groupInfo.unreadCount > 0 && !TextUtils.isEmpty(groupInfo.notifyDesc))
            values.put("mentionUnreadCount", 1);
        else if (groupInfo.isHasAnnouncement())
            values.put("mentionUnreadCount", 1);
        else values.put("mentionUnreadCount",0);
        values.put("groupId", groupInfo.groupId);
        values.put("publicId", publicId);
        values.put("headerUrl", groupInfo.headerUrl);
        values.put("current3gol", groupInfo.current3gol);
        values.put("groupName", groupInfo.groupName);
        values.put("unreadCount", groupInfo.unreadCount);
        values.put("groupType", groupInfo.groupType);
        values.put("status", groupInfo.status);
        values.put("tag", StringUtil.nullToEmpty(groupInfo.tag));
        values.put("subTag", StringUtil.nullToEmpty(groupInfo.subTag));
        values.put("fold", groupInfo.fold);
        values.put("manager", groupInfo.manager);
        values.put("menu", groupInfo.menuStr);
        values.put("delFlag", groupInfo.delFlag);
        values.put("mCallOrganizer", groupInfo.mCallOrganizer);
        values.put("channelId", groupInfo.channelId);
        values.put("mcallCreator", groupInfo.mcallCreator);
        values.put("mCallStatus", groupInfo.mCallStatus);
        values.put("micDisable",groupInfo.micDisable);
        values.put("mCallStartTime",groupInfo.mCallStartTime);

        // With a last message, its id is stored but the summary is skipped for msgType 9. Without
        // one, the stored lastMsgId is used, or an empty string, and a summary is always written.
        if (groupInfo.lastMsg != null) {
            values.put("lastMsgId", groupInfo.lastMsg.msgId);
            if (groupInfo.lastMsg.msgType != 9) {
                values.put("lastMsgContent", SearchResultHolder.getGroupSummary(context, groupInfo, groupInfo.isPublicAccount()));
            }
        } else if (groupInfo.lastMsgId != null) {
            values.put("lastMsgId", groupInfo.lastMsgId);
            values.put("lastMsgContent", SearchResultHolder.getGroupSummary(context, groupInfo, groupInfo.isPublicAccount()));
        } else {
            values.put("lastMsgId", "");
            values.put("lastMsgContent", SearchResultHolder.getGroupSummary(context, groupInfo, groupInfo.isPublicAccount()));
        }

        values.put("groupType", groupInfo.groupType);

        // Both time columns come from the last message, then from lastMsgSendTime, and fall back
        // to an empty string. An empty string sorts last under the loader's lastChangedTime DESC
        // order.
        if (groupInfo.lastMsg != null) {
            values.put("lastMsgSendTime", groupInfo.lastMsg.sendTime);
            values.put("lastChangedTime", groupInfo.lastMsg.sendTime);
        } else if (groupInfo.lastMsgSendTime != null) {
            values.put("lastMsgSendTime", groupInfo.lastMsgSendTime);
            values.put("lastChangedTime", groupInfo.lastMsgSendTime);
        } else {
            values.put("lastMsgSendTime", "");
            values.put("lastChangedTime", "");
        }
        values.put("managerIds", groupInfo.managerIds);
        values.put("partnerType", groupInfo.partnerType);
        // update participant cache
        if (groupInfo.paticipant != null && groupInfo.paticipant.size() > 0) {
            StringBuffer pa = new StringBuffer();
            // At most the first four participants go into the avatar string.
            int count = groupInfo.paticipant.size() > 4 ? 4 : groupInfo.paticipant.size();
            for (int i = 0; i < count; i++) {
                PersonDetail p = groupInfo.paticipant.get(i);
                // A participant whose hasOpened is non-negative with bit 2 set keeps the raw
                // photoUrl. Otherwise the URL gets the 180 size parameter. For example, hasOpened
                // 4 gives (4>>2)&1 = 1 and keeps the raw URL, while 3 gives 0 and uses the sized
                // one.
                boolean isOpen = p.hasOpened >= 0 && (((p.hasOpened >> 2) & 1) == 1);
                String url = ImageLoaderUtils.appendSpecParam(p.photoUrl, 180);
                pa.append(isOpen ? p.photoUrl : url);
                if (i < count - 1) {
                    // URLs are joined with ",,," and no separator follows the last one.
                    pa.append(",,,");
                }
            }
            values.put("paticipantCache", pa.toString());
        }
        // single chat whose only participant has hasOpened == -1 is marked visiable
        if (groupInfo.groupType == 1) {
            // This reads the participant table, so it depends on participants having been saved
            // for this groupId. A null or multi-person list leaves visiable unset.
            List<String> lists = loadParticipantIds(groupInfo.groupId);
            if (lists != null && lists.size() == 1) {
                PersonDetail person = PersonCacheItem.getPersonDetail(lists.get(0));
                if (person != null && person.hasOpened == -1) {
                    values.put("visiable", 1);
                }
            }
        }
        return values;
    }

    /**
     * This has an effect only when tableChanged is true. The instance then behaves as mode 4:
     * group table, MESSAGE_URI and the default loader filter.
     */
    public void switchToDefaultMode(boolean tableChanged) {
        if (tableChanged) {
            mode = 4;
            tableName = GroupCacheItem.DUMY.getStoreName();
        }
    }

    /**
     * Rebuilds the aggregated public-account row. The source is the newest folded group when that
     * group is a folded public account; otherwise it is an empty unfolded type-4 placeholder with
     * an empty send time.
     */
    public void refreshPublicAccount(boolean onlyCurrentTime) {
        GroupInfo pulic = loadFoldedGroup();
        if (pulic == null || !pulic.isPublicAccount() || pulic.fold != 1) {
            pulic = new GroupInfo();
            pulic.fold = 0;
            pulic.groupType = 4;
            pulic.lastMsgSendTime = "";
            pulic.current3gol = current3gol;
        }

        // The check runs before insertPublicAccount replaces the groupId, so it tests the source
        // group's own id.
        if (onlyCurrentTime && (pulic.groupId == null || !pulic.groupId.contains("XT-10001")))
            pulic.unreadCount = 0;
        // After this call pulic carries the fixed aggregate groupId, so the updateGroup below
        // targets the aggregate row.
        ContentValues v = insertPublicAccount(pulic);
        GroupInfo old = getPublicAccountGroup();
        if (old != null) {
            // The row is rewritten only when the new send time sorts after the stored one as a
            // string, or when onlyCurrentTime forces it. If no aggregate row exists, the prepared
            // values are inserted.
            if (pulic.lastMsgSendTime.compareTo(old.lastMsgSendTime) > 0 || onlyCurrentTime) {
                updateGroup(pulic);
            }
        } else insert(v);
    }

    public void setPublicId(String publicId) {
        this.publicId = publicId;
    }

    public GroupInfo getGroupById(String groupId) {
        return null;
    }

    public void setCurrent3gol(String current3gol) {
        this.current3gol = current3gol;
    }

    public void refreshLastMsg(String groupId, String lastMsgId, boolean visible) {
        // Proceeds only when the stored group's last message id equals lastMsgId, which means the
        // displayed last message is the one that changed.
        if (groupId == null || lastMsgId == null) {
            return;
        }
        GroupInfo group = getGroupById(groupId);
        if (!(group != null && lastMsgId.equals(group.lastMsgId))) {
            return;
        }
        ChatMessage2 latest;
        // visible picks the to-do status cache instead of the message cache as the source of the
        // newest remaining message.
        if (visible) {
            latest = TodoMsgStatusCacheItem.queryLastestMsgItemByGroupId(groupId);
        } else {
            latest = MsgCacheItem.queryLastestMsgItemByGroupId(groupId);
        }
        if (latest != null) {
            // 更新显示的最后一条消息
            group.lastMsg = latest;
            group.lastMsgId = latest.msgId;
            group.lastMsgContent = null;
            group.lastMsgSendTime = latest.sendTime;
            // lastDraftTime is cleared only when no draft text remains.
            if (TextUtils.isEmpty(group.draftMsg)) {
                group.lastDraftTime = null;
            }
            if (group.lastMsg != null && group.lastMsg.fromUserId != null) {
                PersonDetail p = PersonCacheItem.getPersonDetail(group.lastMsg.fromUserId);
                if (p != null) {
                    group.lastMsgUserName = p.name;
                }
            }

        } else {// no message left: clear the shown last message
            group.lastMsg = null;
            group.lastMsgId = null;
            group.lastMsgContent = null;
            group.lastMsgUserName = null;
        }
        // The change is persisted through updateGroup, so the stick rules, the cache and the
        // mode-4 mirror all apply.
        updateGroup(group);
    }

    public int updateDraft(String groupId, String draft) {
        ContentValues values = new ContentValues();
        // 草稿
        values.put("draftContent", draft);
        // Clearing the draft puts lastChangedTime back to the stored lastMsgSendTime, so the group
        // returns to its message-time place in the loader order. A non-empty draft stamps the
        // current local time instead. Only this table is updated because update is called, not
        // updateRows.
        if (TextUtils.isEmpty(draft)) {
            String lastMsgSendTime = null;
            Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT lastMsgSendTime FROM " + tableName + " WHERE groupId=?", new String[]{groupId});
            if (cursor != null && cursor.moveToFirst()) {
                lastMsgSendTime = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
            values.put("lastChangedTime", lastMsgSendTime);
        } else {
            values.put("lastChangedTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        return update(values, "groupId=?", new String[]{groupId});
    }

    /**
     * Applies the update here and then, unless this instance is mode 4, through a new mode-4
     * instance on the group table. Only this instance's row count is returned.
     */
    public int updateRows(ContentValues values, String where, String[] args) {
        int row = update(values, where, args);
        if (mode != 4) {
            GroupDao dao = new GroupDao(EContactApplication.getContext(), 4, null);
            dao.update(values, where, args);
        }
        return row;
    }

    public int deleteGroup(GroupInfo group) {

        // Soft delete: delFlag 1 hides the row from every query here that filters on delFlag='0'.
        if (group == null) {
            return 0;
        }
        group.delFlag = 1;
        return updateGroup(group);
    }

    /**
     * Setting unread to zero goes through updateRows, so the mode-4 table is cleared too.
     */
    public void clearUnreadCount(String groupId) {
        ContentValues values = new ContentValues();
        values.put("unreadCount", 0);
        String where = "groupId=?";
        updateRows(values, where, new String[]{groupId});
    }
    /**
     * 删除群中所有的数据
     */
    public int deleteParticipants(String groupId) {
        // Removes the group's ParticipantCacheItem rows with raw SQL and then its rows in this
        // table. The count returned covers only the latter, and a null groupId does nothing and
        // returns 0.
        int mDeleteCount = 0;
        if (groupId != null) {
            String sql = "DELETE FROM ParticipantCacheItem WHERE groupId=?";
            StoreManager.getWritableDb().execSQL(sql, new Object[]{groupId});
            mDeleteCount = delete("groupId=?", new String[]{groupId});
        }
        return mDeleteCount;
    }

    public String getDraft(String groupId) {
        // Returns null for a null groupId, a missing row, or a draft that is stored as NULL.
        String draft = null;
        if (groupId != null) {
            String[] ad = new String[]{groupId};
            Cursor cursor = StoreManager.getWritableDb().rawQuery("SELECT draftContent FROM "
                    + tableName + " WHERE groupId=?", ad);
            if (cursor != null && cursor.moveToFirst()) {
                draft = cursor.getString(0);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return draft;
    }

    /**
     * Finds type-2, non-deleted groups containing any of the given persons. When contacts is
     * non-empty, groups whose name contains terms are left out and rows are ordered by
     * lastMsgSendTime. Returns null when nothing matches.
     */
    public List<ChatSearchResult> searchGroupsByPersonIds(List<String> personIds, String terms, List<ChatSearchResult> contacts, int limit) {
        List<ChatSearchResult> results = null;

        List<String> groups = ParticipantDao.queryGroupIdsByPersonIds(personIds);
        if (groups != null && !groups.isEmpty()) {
            String ids = StringUtils3.joinQuoted(groups);

            if (!TextUtils.isEmpty(ids)) {
                String where = " groupType=2 and delFlag='0' and groupId in (" + ids + ")";
                String[] whereArgs = null;
                if (contacts != null && !contacts.isEmpty()) {
                    where += " and groupName not like ? ORDER BY lastMsgSendTime DESC";
                    whereArgs = new String[]{"%" + terms + "%"};
                }
                // The limit is added after the optional ORDER BY. Without contacts there is no
                // ORDER BY, so which rows the limit keeps is not defined.
                if (limit > 0) {
                    where += " limit " + limit;
                }
                DebugLog.info("XTParticipantDataHelper", "queryGroupsByPersonIds-> SELECT * FROM " + tableName + " WHERE " + where);
                Cursor cursor = StoreManager.getInstance().getReadableDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE " + where, whereArgs);

                if (cursor != null && cursor.moveToFirst()) {
                    results = new ArrayList<ChatSearchResult>();
                    while (!cursor.isAfterLast()) {
                        ChatSearchResult res = new ChatSearchResult();
                        res.searchType = 1;

                        res.group = GroupInfo.fromCursor(cursor);
                        res.personIds = personIds;
                        if (res.group != null) {
                            // Runs one more participant query for every result row.
                            res.group.paticipant = loadPaticipant(res.group.groupId);
                            results.add(res);
                        }
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            }
        }
        return results;
    }

    public static List<PersonDetail> loadPaticipant(String groupId) {
        List<PersonDetail> persons = new LinkedList<PersonDetail>();
        Cursor c = null;
        try {
            // pe.* supplies every column, including personId. A participant with no
            // PersonCacheItem row therefore yields null strings and zero ints. GROUP BY
            // pa.personId keeps one row per participant.
            String sql = "SELECT pe.* FROM ParticipantCacheItem pa"
                    + " LEFT JOIN PersonCacheItem"
                    + " pe"
                    + " ON pa.personId=pe.personId  Where pa.groupId=? GROUP BY pa.personId";
            c = StoreManager.getWritableDb().rawQuery(sql, new String[]{groupId});

            int counts = c.getCount();
            c.moveToFirst();
            for (int i = 0; i < counts; i++) {
                PersonDetail person = new PersonDetail();
                person.id = c.getString(c.getColumnIndex("personId"));
                person.name = c.getString(c.getColumnIndex("name"));
                person.defaultPhone = c.getString(c.getColumnIndex("defaultPhone"));
                person.department = c.getString(c.getColumnIndex("department"));
                person.jobTitle = c.getString(c.getColumnIndex("jobTitle"));
                person.hasOpened = c.getInt(c.getColumnIndex("hasOpened"));
                person.photoId = c.getString(c.getColumnIndex("photoId"));
                person.photoUrl = c.getString(c.getColumnIndex("photoUrl"));
                person.subscribe = c.getInt(c.getColumnIndex("subscribe"));
                person.fold = c.getInt(c.getColumnIndex("fold"));
                person.reply = c.getInt(c.getColumnIndex("reply"));
                person.canUnsubscribe = c.getInt(c.getColumnIndex("canUnsubscribe"));
                person.menuStr = c.getString(c.getColumnIndex("menu"));
                person.state = c.getInt(c.getColumnIndex("state"));
                person.note = c.getString(c.getColumnIndex("note"));
                person.manager = c.getInt(c.getColumnIndex("manager"));
                person.partnerType = c.getInt(c.getColumnIndex("partnerType"));
                person.oid = c.getString(c.getColumnIndex("oid"));
                person.share = c.getInt(c.getColumnIndex("share"));
                persons.add(person);

                c.moveToNext();
            }
        } catch (Exception e) {
            // Any error returns null without being logged.
            return null;
        } finally {
            if (c != null && !c.isClosed())
                c.close();
        }

        return persons;
    }

    /**
     * Searches public accounts of type 3 to 7 by name, leaving out the aggregate row. Results are
     * tagged searchType 2 and ordered by newest send time. A limit of 0 or less adds no LIMIT
     * clause, and null is returned when nothing matches.
     */
    public List<ChatSearchResult> searchPublicAccounts(String terms, int limit) {
        List<ChatSearchResult> results = null;
        String where = " groupType between 3 and 7 and delFlag='0' and groupId<>'Android_PublicAccount' and groupName like ? ORDER BY lastMsgSendTime DESC";
        String[] whereArgs = new String[]{"%" + terms + "%"};
        if (limit > 0) {
            where = " groupType between 3 and 7 and delFlag='0' and groupId<>'Android_PublicAccount' and groupName like ? ORDER BY lastMsgSendTime DESC limit " + limit;
        }
        DebugLog.info("XTParticipantDataHelper", "queryPublicAccountByKey-> SELECT * FROM " + tableName + " WHERE " + where);
        Cursor cursor = StoreManager.getInstance().getReadableDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE " + where, whereArgs);

        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<ChatSearchResult>();
            while (!cursor.isAfterLast()) {
                ChatSearchResult res = new ChatSearchResult();
                res.searchType = 2;
                res.group = GroupInfo.fromCursor(cursor);
                if (res.group != null) {
                    results.add(res);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return results;
    }

    /**
     * Searches non-deleted chats of type 1 or 2 by name, tagged searchType 1, with the same limit
     * rule as searchPublicAccounts. As with any LIKE pattern, % or _ inside terms act as
     * wildcards.
     */
    public List<ChatSearchResult> searchGroups(String terms, int limit) {
        List<ChatSearchResult> results = null;
        String where = " groupType between 1 and 2 and delFlag='0' and groupName like ? ORDER BY lastMsgSendTime DESC";
        String[] whereArgs = new String[]{"%" + terms + "%"};
        if (limit > 0) {
            where = " groupType between 1 and 2 and delFlag='0' and groupName like ? ORDER BY lastMsgSendTime DESC limit " + limit;
        }
        Cursor cursor = StoreManager.getInstance().getReadableDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE " + where, whereArgs);
        if (cursor != null && cursor.moveToFirst()) {
            results = new ArrayList<ChatSearchResult>();
            while (!cursor.isAfterLast()) {
                ChatSearchResult res = new ChatSearchResult();
                res.searchType = 1;
                res.group = GroupInfo.fromCursor(cursor);
                if (res.group != null) {
                    results.add(res);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        return results;
    }

    @Override
    public void saveAll(List data) {
        saveAndNotify(data, true);
    }

    @Override
    public CursorLoader createCursorLoader() {
        // Each mode picks its own row filter. For example, mode 1 lists folded groups of type 3 to
        // 8. Mode 6 also requires visiable = 0, which hides the single chats that toContentValues
        // marked visiable. Unknown modes use the mode-0 filter.
        String where = " ";
        switch (mode) {

            case 0:
                where += "delFlag='0' and fold='0'";
                break;
            case 1:
                where += "groupType between 3 and 8 and delFlag='0' and fold ='1'";
                break;
            case 2:
                where += "groupType = 2 and ((status >> 3)&1=1)";
                break;
            case 3:
                where += "publicId = '" + publicId + "'";
                break;
            case 6:
                where += "delFlag='0' and fold='0' and (groupType = '1' or groupType = '2') and (status & 1) = 1 and visiable = 0";
                break;
            default:
                where += "delFlag='0' and fold='0'";
                break;
        }
        if (!StringUtil.isBlank(current3gol)) {
            where += " and current3gol ='" + current3gol + "'";
        }
        // When current3gol is set, the lowest-_id dedup is also limited to rows with that
        // current3gol, so each groupId keeps its first row within that scope.
        if (!StringUtil.isBlank(current3gol)) {
            where += " and _id in (select min(_id) from " + tableName + " where current3gol ='" + current3gol + "' group by groupId)";
        } else {
            where += " and _id in (select min(_id) from " + tableName + " group by groupId)";
        }
        CursorLoader loader = new CursorLoader(getContext(), getUri(), null, where, null,
                // stuck groups first, then (status >> 2 & 1), then most recently changed
                "stickFlag DESC, (status >> 2 & 1) DESC, lastChangedTime DESC");
        return loader;
    }

    /**
     * The count comes from the message cache for the given type, and only this table is updated.
     */
    public int updateMentionUnreadCount(String groupId, int type) {
        int count = MsgCacheItem.queryMentionUnreadCount(groupId, type);
        ContentValues values = new ContentValues();
        values.put("mentionUnreadCount", count);
        return update(values, "groupId=?", new String[]{groupId});
    }
    /**
     * The organizer is stored in both the organizer and creator columns. saveAndNotify compares
     * the creator with the current user. The update is mirrored through updateRows.
     */
    public int updateCallStatus(String groupId,int CallStatus,long startTime,String organizer,String channelId){
        ContentValues values = new ContentValues();
        values.put("mCallStatus",CallStatus);
        values.put("mCallStartTime",startTime);
        values.put("mCallOrganizer",organizer);
        values.put("mCallCreator",organizer);
        values.put("channelId",channelId);
        return updateRows(values, "groupId=?", new String[]{groupId});
    }
}
