/*
 * Maintains the cached person table "PersonCacheItem" behind PERSON_URI, writing each person as an
 * update or, failing that, an insert. savePersonsFromGroups gathers group participants into a map
 * keyed by person id. It then tries a provider update for each cached person and bulk-inserts
 * those that matched no row. insertMissingPersons does the same for a plain list.
 * bulkUpdatePersons writes prepared rows straight to the StoreManager database in one transaction.
 * The map persists between calls, so persons cached earlier are written again on later calls.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class PersonDao extends CategoryDao {

    private boolean syncing = false;

    /**
     * Keyed by person id and never cleared here, so it keeps every person seen by earlier
     * savePersonsFromGroups calls.
     */
    private HashMap<String, PersonDetail> personCache = new HashMap<String, PersonDetail>();

    public PersonDao(Context context) {
        super(context);
    }

    public void savePersonsFromGroups(List<GroupInfo> groups) {

        List<ContentValues> cvList = new ArrayList<ContentValues>();

        for (GroupInfo group : groups) {
            if (group.paticipant != null && group.paticipant.size() != 0) {

                // Only groups of type 1 copy their last message send time into each participant's
                // lastUseTime.
                boolean updateTime = group.groupType == 1;

                for (PersonDetail p : group.paticipant) {

                    if (updateTime) {
                        p.lastUseTime = group.lastMsgSendTime;
                    }

                    // A person listed in several groups ends up as the last PersonDetail seen,
                    // keeping an earlier lastUseTime when the newer object has none.
                    cachePerson(p);
                }
            }
        }
        for (String id : personCache.keySet()) {
            PersonDetail p = personCache.get(id);
            // Example: if the update matches one row, nothing is queued; if it matches none, the
            // full row is queued for the bulk insert.
            int result = updatePerson(p);
            if (result <= 0) {
                // 更新不到时添加新数据
                ContentValues cv = buildPersonValues(p);
                cvList.add(cv);
            }
        }
        bulkInsert(cvList.toArray(new ContentValues[cvList.size()]));
    }

    /**
     * 缓存用户，尽量保持数据完整性
     *
     * @param p
     */
    private void cachePerson(PersonDetail p) {
        if (p == null) {
            return;
        }

        if (personCache == null) {
            personCache = new HashMap<String, PersonDetail>();
        }

        PersonDetail pp = personCache.get(p.id);

        if (pp != null) {
            // 如果现有的对象中有最后联系时间，而且待提交中没有，则把老的加到新的里
            if (StringUtil.isBlank(p.lastUseTime) && !StringUtil.isBlank(pp.lastUseTime)) {
                p.lastUseTime = pp.lastUseTime;
            }
        }

        // Replaces the earlier object stored for this id.
        personCache.put(p.id, p);
    }

    /**
     * 如果人员表中没有对应的人员数据，增加新数据
     *
     * @param persons
     */
    public void insertMissingPersons(List<PersonDetail> persons) {
        if (persons == null || persons.isEmpty()) {
            return;
        }

        List<ContentValues> cvList = new ArrayList<ContentValues>();
        for (PersonDetail person : persons) {
            // Each person costs one provider update before any insert is considered.
            int affectNum = updatePerson(person);
            if (affectNum == 0) {
                ContentValues cv = buildPersonValues(person);
                cvList.add(cv);
            }
        }
        bulkInsert(cvList.toArray(new ContentValues[cvList.size()]));
    }

    public void bulkUpdatePersons(List<ContentValues> contentValuesList) {
        if (contentValuesList == null || contentValuesList.size() == 0) return;

        long t = System.currentTimeMillis();

        try {
            SQLiteDatabase db = StoreManager.getInstance().getWritableDatabase();
            db.beginTransaction();
            try {
            for (ContentValues cv : contentValuesList) {
                String pid = cv.getAsString("personId");
                // Ids with these two prefixes go through replace, which removes a conflicting row
                // and writes the new one in full. Other ids are updated in place and inserted only
                // when no row matched. A missing personId throws here, rolling the transaction
                // back.
                if(pid.startsWith("XT-") || pid.startsWith("EXT_")) {
                    db.replace("PersonCacheItem", null, cv);
                }
                else {
                    int affectedLine = db.update("PersonCacheItem", cv, "personId=?", new String[]{cv.getAsString("personId")});
                    if (affectedLine == 0) {
                        db.insert("PersonCacheItem", "", cv);
                    }
                }
            }
            db.setTransactionSuccessful();
            } finally {
            db.endTransaction();
            }
            DebugLog.verbose("XTPersonDataHelper", "bulkUpdateALL == " + (System.currentTimeMillis() - t) + " ms");
        } catch (Exception e) {
            DebugLog.error("bulkUpdateALL-->PersonDetail", "" + e.getMessage());
        }
    }

    /**
     * 构造PersonDetail与SQL表字段映射关联
     *
     * @param pd
     */
    private ContentValues buildPersonValues(PersonDetail pd) {
        ContentValues cv = new ContentValues();
        // Null strings become empty strings. pinyin, jobTitle and lastUseTime are put only when
        // not blank, so an update leaves those stored columns as they are instead of blanking
        // them.
        cv.put("personId", StringUtil.nullToEmpty(pd.id));
        cv.put("wbUserId", StringUtil.nullToEmpty(pd.wbUserId));
        cv.put("name", StringUtil.nullToEmpty(pd.name));
        if (!StringUtil.isBlank(pd.pinyin)) {
            cv.put("pinyin",
                    StringUtil.nullToEmpty(pd.pinyin));
        }
        cv.put("defaultPhone",
                StringUtil.nullToEmpty(pd.defaultPhone));
        cv.put("department",
                StringUtil.nullToEmpty(pd.department));
        if (!StringUtil.isBlank(pd.jobTitle)) {
            cv.put("jobTitle",
                    StringUtil.nullToEmpty(pd.jobTitle));
        }
        cv.put("photoId",
                StringUtil.nullToEmpty(pd.photoId));
        cv.put("photoUrl", StringUtil.nullToEmpty(pd.photoUrl));
        cv.put("hasOpened", pd.hasOpened);
        cv.put("menu", StringUtil.nullToEmpty(pd.menuStr));
        cv.put("state", pd.state);
        cv.put("note", StringUtil.nullToEmpty(pd.note));
        cv.put("subscribe", pd.subscribe);
        cv.put("share", pd.share);
        cv.put("fold", pd.fold);
        cv.put("manager", pd.manager);
        cv.put("reply", pd.reply);
        cv.put("hisNews", pd.hisNews);
        cv.put("canUnsubscribe", pd.canUnsubscribe);
        cv.put("oid", pd.oid);
        cv.put("partnerType", pd.partnerType);
        cv.put("orgId", pd.orgId);
        if (!StringUtil.isBlank(pd.lastUseTime)) {
            cv.put("lastUseTime", pd.lastUseTime);
        }
        return cv;
    }

    /**
     * 更新用户
     *
     * @param pd
     * @return 影响行数
     */
    public int updatePerson(PersonDetail pd) {
        ContentValues cv = buildPersonValues(pd);
        // Returns the rows updated through the provider at PERSON_URI; 0 means no row has that
        // personId.
        int ret = update(cv, "personId=?", new String[]{pd.id});
        return ret;
    }

    public int deletePerson(PersonDetail pd) {
        return 0;
    }

    @Override
    public CursorLoader createCursorLoader() {
        return null;
    }

    @Override
    protected Uri getUri() {
        return XTMelvenixProvider.PERSON_URI;
    }

    @Override
    public void saveAll(List list) {
    }

    @Override
    public int deleteMore(int more) {
        return 0;
    }

    @Override
    public int updateItem(Object item) {
        // Casts to PersonDetail, so any other item type throws ClassCastException.
        return updatePerson((PersonDetail) item);
    }

    @Override
    public int deleteItem(Object item) {
        return deletePerson((PersonDetail) item);
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
    }

}
