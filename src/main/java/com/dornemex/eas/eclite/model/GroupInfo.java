/*
 * Models one chat group or conversation row: its identity, a bit-packed status, unread counters,
 * last-message and draft data, participants and menu. fromCursor reads a database row and hands
 * the result to getGroupFromCache. getGroupFromCache fills missing participants and the last
 * message from a static LRU cache of up to 200 groups keyed by groupId, or else from GroupDao or
 * MsgCacheItem, and then stores the object back in that cache. The is... methods decode single
 * bits of status or notifyType, or values of groupType. setEnablePush, setCollect and setTop
 * change status bits in place.
 */
package com.dornemex.eas.eclite.model;

import android.database.Cursor;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.melvenix.android.dao.GroupDao;
import com.melvenix.android.util.DeviceInfo;
import com.melvenix.android.config.ServerConfig;
import com.melvenix.client.R;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.photo.HeaderController.PhotoItem;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupInfo extends PhotoItem {

    public static final int STICK_LEVEL_FINALLY = 1;
    public static final int STICK_LEVEL_SECOND = 5;
    public static final int STICK_LEVEL_FIRST = 10;
    public int stickFlag = 0;
    public int fold = 0;
    public int manager = 0;

    public String groupId;
    public String groupName;
    public int groupType;
    public int partnerType;
    public String headerUrl;
    public String channelId;
    public String[] paticipantUrls;

    public List<AppMenuNode> menu = new ArrayList<>();
    public String lastMsgId;
    public String lastMsgContent;
    /**
     * Bit flags read by the is... methods: bit 0 enabled, 1 push, 2 top, 3 collected, 4 external,
     * 6 only managers add members, 7 QR code, 8 banned. The default 3 sets bits 0 and 1, so a new
     * object counts as enabled with push on.
     */
    public int status = 3;
    public List<PersonDetail> paticipant = new LinkedList<PersonDetail>();
    public long lastIgnoreNotifyScore;
    // "公众号" 虚拟群组ID
    public static final String INVENTED_GROUP_ID = "Android_PublicAccount";
    public static final String GROUP_CLASS_DEPT = "dept";
    public static final String GROUP_CLASS_CONSUMER = "customer";
    public static final String PERSON_ID_MSG_TODO = "XT-10001";

    public boolean isSubscribeGroup = false;

    /**
     * 未读消息
     */
    public int unreadCount_ = 0;
    public int unreadCount;
    public int unreadVdCount;
    /**
     * 未读@的条数
     */
    public int mentionUnreadCount;

    public String draftMsg;
    public String lastDraftTime;
    /**
     * Transient, so a deserialized copy has lastMsg null.
     */
    public transient ChatMessage2 lastMsg;
    public int lastMsgType;
    public String lastMsgSendTime;
    public String lastMsgUserName;

    /**
     * 代办消息未读数
     */
    public int undoCount;

    public String subTag;
    public String tag;
    public String notifyDesc;
    public int notifyType;
    public int notifyUnreadCount;
    //删掉的联系人
    public int delFlag = 0;

    public String mcallCreator;
    public String mCallOrganizer;
    public int micDisable = 0;
    public long mCallStartTime;
    /**
     * 电话会议状态
     */
    public int mCallStatus = 0;


    private static final int MAX_CACHE_SIZE = 200;

    private static final long serialVersionUID = 1L;

    /**
     * Shared by all callers of the static methods; getGroupFromCache both reads and writes it, and
     * once it holds 200 groups the least recently used entry is evicted.
     */
    private static final LruCache<String, GroupInfo> LRUCACHE = new LruCache<String, GroupInfo>(MAX_CACHE_SIZE);

    /**
     * 群组成员ID
     */
    public List<String> paticipantIds = new LinkedList<String>();

    public boolean isExtGroup() {
        // Either condition alone is enough: bit 4 of status set, or a groupId ending with
        // ServerConfig.fileExtension.
        return (status >> 4 & 1) == 1 || isExtGroupByGroupId(groupId);
    }

    public static boolean isExtGroupByGroupId(String groupId) {

        return groupId != null && groupId.endsWith(ServerConfig.fileExtension);
    }

    public boolean isEnable() {
        return (status & 1) == 1;
    }

    public boolean isEnablePush() {
        return (status >> 1 & 1) == 1;
    }

    public boolean isTop() {
        return (status >> 2 & 1) == 1;
    }

    public boolean isCollected() {
        return (status >> 3 & 1) == 1;
    }

    /**
     * Sets or clears bit 1 of status, the bit isEnablePush reads.
     */
    public void setEnablePush(boolean enablePush) {
        status = enablePush ? (status | 2) : (status & ~2);
    }

    /**
     * Sets or clears bit 3 of status, the bit isCollected reads.
     */
    public void setCollect(boolean collect) {
        status = collect ? (status | 8) : (status & ~8);
    }

    /**
     * 是否在我的通讯录群列表显示群部门
     *
     * @return
     */
    public boolean isShowDepartment() {
        return !isExtGroup() && paticipant != null && paticipant.size() >= 2;
    }

    /**
     * @desc 是否启用了群二维码
     * @return
     */
    @SuppressWarnings("unused")
    public boolean isEnableQr() {
        return (status >> 7 & 1) == 1;
    }

    /**
     * 当前登录用户是否是群管理员（群支持一个或多个群管理员）
     */
    public boolean isGroupManagerIsMe() {
        if (StringUtil.isNullOrBlank(managerIds)) {
            return false;
        }

        // External groups list managers by the user's ext id and other groups by the plain user
        // id, so the id passed to isManager depends on the group kind.
        return isExtGroup() ? isManager(CurrentUser.get().getExtId())
                : isManager(CurrentUser.get().id);

    }

    /**
     * 是否有群公告
     */
    public boolean isHasAnnouncement() {

        return (notifyType >> 1 & 1) == 1;
    }

    /**
     * 指定用户是否为群管理员
     */

    public boolean isManager(String extId) {
        // managerIds is either plain text or a JSON array string. Without a '[' the text is
        // searched with contains rather than split into ids.
        if (StringUtil.isNullOrBlank(extId) || StringUtil.isNullOrBlank(managerIds)) {
            return false;
        }
        if (managerIds.indexOf("[") < 0) {
            if (managerIds.contains(extId)) {
                return true;
            }
            return false;
        }
        // The array is parsed once into managerList and reused while that list is non-null, so
        // later changes to managerIds are not picked up. If the string is not valid JSON,
        // managerList stays null and the next call parses again.
        if (managerList == null) {
            try {
                JSONArray jsonArray = new JSONArray(managerIds);
                managerList = new ArrayList<String>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    managerList.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (managerList != null && managerList.contains(extId)) {
            return true;
        }
        return false;
    }

    public ArrayList<String> managerList;
    // 所有管理员

    public String managerIds;

    // 是否有群邀请或审核权限
    public boolean isOnlyManagerCanAddMember() {
        return (status >> 6 & 1) == 1;
    }

    public boolean isGroupBanned() {
        return (status >> 8 & 1) == 1;
    }

    /**
     * 正常聊天的群(普通群和企业群)
     */
    public boolean isChatNormal() {
        return groupType == 1 || groupType == 2;
    }

    /**
     * getSinglePerson:(单聊时，拿到另一方的信息)
     */
    public PersonDetail getSinglePerson() {
        // Only groupType 1 or 3 qualify. Returns the cached details of the first participant id
        // that is not the current user, or null when the list is empty or every id is the current
        // user.
        if ((groupType == 1 || groupType == 3) && paticipantIds != null && !paticipantIds.isEmpty()) {
            // 按理成员应该是只有一个，而且单聊不是“我”就是另一方，所以轮询“我”的个数很小
            for (String id : paticipantIds) {
                if (!CurrentUser.get().isCurrentMe(id)) {
                    return PersonCacheItem.getPersonDetail(id);
                }
            }
        }
        return null;
    }

    /**
     * 是否消息输入框不可以聊天（群是否停用）
     */
    public boolean isUnableChatBottom() {
        return (!isEnable() || groupType == 7 || groupType == TODO_MSG_GROUP_TYPE);
    }

    /**
     * isInventGroup: 是否为"公众号"
     */
    public boolean isInventGroup() {
        return INVENTED_GROUP_ID.equals(groupId);
    }

    /**
     * isPublicAccount: 是否公共类消息
     */
    public boolean isPublicAccount() {
        return groupType >= 3 && groupType <= 8;
    }

    public static final int TODO_MSG_GROUP_TYPE = 8;
    public static final int RELATION_COMPANY_TYPE = 100;
    public static final int RELATION_GROUP_TYPE = 101;
    public String current3gol;

    /**
     * 获取群最后聊天在线用户
     */
    public String getCurrent3gol() {
        return current3gol;
    }

    /**
     * 设置群最后聊天在线用户
     */
    public void setCurrent3gol(String current3gol) {
        this.current3gol = current3gol;
    }


    /**
     * 添加群组到群组缓存中
     */
    public static void addGroupToCache(GroupInfo group) {
        if (group != null) {
            // A later put with the same groupId replaces the earlier entry.
            LRUCACHE.put(group.groupId, group);
        }
    }

    /**
     * 清除群组缓存
     */
    public static void clearGroupCache() {
        LRUCACHE.evictAll();
    }

    public static GroupInfo fromCursor(Cursor cursor) {
        GroupInfo gi = new GroupInfo();
        // A cursor past its last row yields a new GroupInfo with field defaults. That object is
        // neither enriched nor cached.
        if (!cursor.isAfterLast()) {
            gi.groupId = cursor.getString(cursor.getColumnIndex("groupId"));
            gi.current3gol = cursor.getString(cursor.getColumnIndex("current3gol"));
            gi.groupType = cursor.getInt(cursor.getColumnIndex("groupType"));
            gi.headerUrl = cursor.getString(cursor.getColumnIndex("headerUrl"));
            gi.groupName = cursor.getString(cursor.getColumnIndex("groupName"));
            gi.status = cursor.getInt(cursor.getColumnIndex("status"));
            gi.unreadVdCount = cursor.getInt(cursor.getColumnIndex("unreadVdCount"));
            gi.unreadCount = cursor.getInt(cursor.getColumnIndex("unreadCount"));
            gi.lastMsgSendTime = cursor.getString(cursor.getColumnIndex("lastMsgSendTime"));
            gi.draftMsg = cursor.getString(cursor.getColumnIndex("draftContent"));
            gi.lastDraftTime = cursor.getString(cursor.getColumnIndex("lastChangedTime"));
            gi.publicId = cursor.getString(cursor.getColumnIndex("publicId"));
            gi.mCallOrganizer = cursor.getString(cursor.getColumnIndex("mCallOrganizer"));
            gi.channelId = cursor.getString(cursor.getColumnIndex("channelId"));
            gi.mcallCreator = cursor.getString(cursor
                    .getColumnIndex("mcallCreator"));
            gi.micDisable = cursor.getInt(cursor
                    .getColumnIndex("micDisable"));
            gi.mCallStartTime = cursor.getLong(cursor
                    .getColumnIndex("mCallStartTime"));
            gi.mCallStatus = cursor.getInt(cursor
                    .getColumnIndex("mCallStatus"));
            gi.notifyDesc = cursor.getString(cursor
                    .getColumnIndex("notifyDesc"));
            gi.notifyType = cursor.getInt(cursor
                    .getColumnIndex("notifyType"));
            gi.delFlag = cursor.getInt(cursor
                    .getColumnIndex("delFlag"));
            gi.mentionUnreadCount = cursor.getInt(cursor.getColumnIndex("mentionUnreadCount"));
            gi.stickFlag = cursor.getInt(cursor.getColumnIndex("stickFlag"));
            gi.managerIds = cursor.getString(cursor.getColumnIndex("managerIds"));
            // With no draft time stored, lastDraftTime falls back to lastMsgSendTime.
            if (TextUtils.isEmpty(gi.lastDraftTime)) {
                gi.lastDraftTime = gi.lastMsgSendTime;
            }

            gi.lastMsgId = cursor.getString(cursor.getColumnIndex("lastMsgId"));
            // Loaded here by group and message id; getGroupFromCache may replace it with a cached
            // copy.
            gi.lastMsg = MsgCacheItem.loadMsg(gi.groupId, gi.lastMsgId);
            gi.lastMsgContent = cursor.getString(cursor.getColumnIndex("lastMsgContent"));
            String cachePaticipants = cursor.getString(cursor
                    .getColumnIndex("paticipantCache"));
            if (cachePaticipants != null) {
                // Split on ',,,' into paticipantUrls. A null column leaves the array null, which
                // getGroupFromCache treats the same as an empty one.
                gi.paticipantUrls = cachePaticipants.split(",,,");
            }
            gi.tag = cursor.getString(cursor.getColumnIndex("tag"));
            gi.subTag = cursor.getString(cursor.getColumnIndex("subTag"));
            gi.fold = cursor.getInt(cursor.getColumnIndex("fold"));
            gi.manager = cursor.getInt(cursor.getColumnIndex("manager"));
            gi.partnerType = cursor.getInt(cursor.getColumnIndex("partnerType"));
            gi.menuStr = cursor.getString(cursor.getColumnIndex("menu"));
            // A JSON error stops parsing at the bad element, and menu keeps the nodes added before
            // it.
            if (gi.menuStr != null && !"".equals(gi.menuStr)) {
                try {
                    JSONArray array = new JSONArray(gi.menuStr);
                    for (int i = 0; i < array.length(); i++) {
                        gi.menu.add(AppMenuNode.parse(array.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Must run after every column is read, because the merge checks paticipantUrls,
            // lastMsgId and lastMsgContent set above. The returned object is the one now held in
            // the cache.
            gi = getGroupFromCache(gi);
        }
        return gi;
    }

    public boolean isRelationGroup() {
        return groupType == RELATION_COMPANY_TYPE;
    }

    /**
     * getGroupFromCache:从缓存拿数据
     */

    public static GroupInfo getGroupFromCache(GroupInfo gi) {

        if (gi == null) return null;

        // origin is the object previously cached for this groupId, or null. Only empty fields of
        // gi are filled, and lists taken from origin are assigned by reference, so both objects
        // share them.
        GroupInfo origin = LRUCACHE.get(gi.groupId);
        if (gi.paticipantIds == null || gi.paticipantIds.size() == 0) {
            if (origin != null && origin.paticipantIds != null && origin.paticipantIds.size() > 0) {
                gi.paticipantIds = origin.paticipantIds;
            } else {
                gi.paticipantIds = GroupDao.loadParticipantIds(gi.groupId);
            }
        }

        // Without participant URLs, empty participants come from origin or else from GroupDao.
        // With URLs they are taken only from origin; for groupType 1 and 2 the checks further down
        // still load them from GroupDao.
        if (gi.paticipantUrls == null || gi.paticipantUrls.length == 0) {
            if (gi.paticipant == null || gi.paticipant.size() == 0) {
                if (origin != null && origin.paticipant != null && origin.paticipant.size() > 0) {
                    gi.paticipant = origin.paticipant;
                } else {
                    gi.paticipant = GroupDao.loadPaticipant(gi.groupId);
                }
            }
        } else {
            if ((gi.paticipant == null || gi.paticipant.size() == 0) && origin != null && origin.paticipant != null && origin.paticipant.size() > 0) {
                gi.paticipant = origin.paticipant;
            }
        }

        // A cached last message takes priority over the one loaded in fromCursor when both share
        // the same lastMsgId.
        if (origin != null && origin.lastMsg != null && TextUtils.equals(origin.lastMsgId, gi.lastMsgId)) {
            gi.lastMsg = origin.lastMsg;
        } else if (gi.lastMsgContent == null && gi.lastMsgId != null) {
            gi.lastMsg = MsgCacheItem.loadMsg(gi.lastMsgId);
        }

        // For groupType 2, the last message's sender name is filled in from the participant whose
        // id matches fromUserId, but only when the nickname is blank.
        if (gi.groupType == 2) {
            if (gi.paticipant == null || gi.paticipant.size() == 0) {
                gi.paticipant = GroupDao.loadPaticipant(gi.groupId);
            }
            if (gi.paticipant != null && gi.lastMsg != null && StringUtil.isBlank(gi.lastMsg.nickname)) {
                for (PersonDetail pd : gi.paticipant) {
                    if (pd == null || pd.id == null) {
                        continue;
                    }
                    if (gi.lastMsg != null && pd.id.equals(gi.lastMsg.fromUserId)) {
                        gi.lastMsg.nickname = pd.name;
                    }
                }
            }
        }

        if (gi.groupType == 1 && (gi.paticipant == null || gi.paticipant.size() == 0)) {
            gi.paticipant = GroupDao.loadPaticipant(gi.groupId);
        }

        // lastMsgUserName is looked up through PersonCacheItem only when the last message has a
        // null nickname. If the message has a nickname, lastMsgUserName stays empty.
        if (TextUtils.isEmpty(gi.lastMsgUserName)) {
            if (gi.lastMsg == null) {
                gi.lastMsg = MsgCacheItem.loadMsg(gi.groupId, gi.lastMsgId);
            }
            if (gi.lastMsg != null && gi.lastMsg.nickname == null && gi.lastMsg.fromUserId != null) {
                PersonDetail pd = PersonCacheItem.getPersonDetail(gi.lastMsg.fromUserId);
                if (pd != null) {
                    gi.lastMsgUserName = pd.name;
                }
            }
        }

        // Stores gi under its groupId in place of origin, so the next lookup merges against this
        // object.
        addGroupToCache(gi);

        return gi;

    }

    public boolean isStickFinally() {
        return false;
    }

    public boolean isStickSecond() {
        return isInventGroup();
    }

    /**
     * Only the first participant is checked. A null or empty list, or a null first entry, gives
     * false.
     */
    public boolean isStickFirst() {

        boolean isStick = false;
        if (paticipant == null || paticipant.isEmpty()) {
            return isStick;
        }
        PersonDetail person = paticipant.get(0);
        if (person != null) {
            return PERSON_ID_MSG_TODO.equals(person.id);
        }
        return isStick;
    }

    /**
     * Toggles bit 2 with arithmetic. Because the bit is tested first, subtracting 4 never borrows
     * from other bits. Example: status 3 becomes 7, and 7 goes back to 3.
     */
    public void setTop() {
        if (isTop()) {
            status = status - 4;
        } else {
            status = status + 4;
        }
    }

    public String getGroupName() {
        // The public account placeholder group shows a localized title from resources instead of
        // groupName.
        if (isStickSecond()) {
            return DeviceInfo.getContextString(DeviceInfo.getAppContext(),R.string.title_public_account_kingdee);
        }
        return groupName;
    }

    @Override
    public String toString() {
        return "groupId:" + groupId + " groupName:" + groupName + " unreadCount:"
                + unreadCount;
    }

    public String menuStr;
    public String publicId;
    public String publicAccName;
}
