/*
 * Maintains the group-to-person membership table "ParticipantCacheItem". insertGroupParticipants
 * replaces the rows of each group that has participants. It deletes that group's old rows directly
 * on the StoreManager database, then adds all new rows in one bulk insert through PARTICIPANT_URI.
 * queryGroupIdsByPersonIds reads in the other direction, from persons to the distinct groups that
 * contain them.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.melvenix.android.util.StringUtils3;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.GroupInfo;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class ParticipantDao extends CategoryDao {

    public ParticipantDao(Context context) {
        super(context);
    }

    /**
     * Returns null rather than an empty list when the input is null or empty, when the joined id
     * string is empty, or when no group matches.
     */
    public static List<String> queryGroupIdsByPersonIds(List<String> personIds) {
        List<String> ids = null;

        if (personIds == null || personIds.isEmpty()) {
            return ids;
        }

        String myIn = StringUtils3.joinQuoted(personIds);

        if (!TextUtils.isEmpty(myIn)) {
            // group by groupId makes each group appear once, even when several of the listed
            // persons belong to it.
            String sql = " personId in (" + myIn + ") group by groupId";
            DebugLog.info("XTParticipantDataHelper", "queryGroupIdByPersonIds-> SELECT groupId FROM ParticipantCacheItem WHERE " + sql);
            Cursor c = StoreManager.getWritableDb().rawQuery("SELECT groupId FROM ParticipantCacheItem WHERE " + sql, null);
            if (c != null && c.moveToFirst()) {
                ids = new ArrayList<String>();
                while (!c.isAfterLast()) {
                    // Rows with a null groupId are skipped.
                    if (c.getString(0) != null) {
                        ids.add(c.getString(0));
                    }
                    c.moveToNext();
                }
            }
            c.close();
        }
        return ids;
    }

    public void insertGroupParticipants(List<GroupInfo> groups) {
        List<ContentValues> cvList = new ArrayList<ContentValues>();

        for (GroupInfo group : groups) {
            // Groups with a null or empty participant list are skipped entirely, so their stored
            // rows stay as they were.
            if (group.paticipant != null && group.paticipant.size() != 0) {

                // 先删除原数据

                deleteByGroupId(group.groupId);

                // 重新插入

                for (PersonDetail p : group.paticipant) {
                    // Only groupId and personId are written; no other participant data is stored.
                    cvList.add(buildParticipantValues(group.groupId, p));
                }
            }
        }

        // Goes through ProviderDao.bulkInsert to PARTICIPANT_URI; an empty array is still passed
        // when no group qualified.
        bulkInsert(cvList.toArray(new ContentValues[cvList.size()]));
    }

    /**
     * 构造PersonDetail与SQL表字段映射关联
     *
     * @param gid
     * @param pd
     */
    private ContentValues buildParticipantValues(String gid, PersonDetail pd) {
        ContentValues cv = new ContentValues();
        cv.put("groupId", gid);
        cv.put("personId", pd.id);
        return cv;
    }

    /**
     * 删除指定 groupId 下的所有 participant
     *
     * @param gid
     */
    public int deleteByGroupId(String gid) {
        StoreManager sm = StoreManager.getInstance();
        SQLiteDatabase db = sm.getWritableDatabase();
        // Returns the number of rows deleted for that group.
        int retCount = db.delete("ParticipantCacheItem", "groupId=?", new String[]{gid});
        return retCount;
    }

    @Override
    public CursorLoader createCursorLoader() {
        return null;
    }

    @Override
    protected Uri getUri() {
        return XTMelvenixProvider.PARTICIPANT_URI;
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
        return insertParticipant((PersonDetail) item);
    }

    @Override
    public int deleteItem(Object item) {
        // Same cast as updateItem; a non-PersonDetail item throws ClassCastException.
        return deleteParticipant((PersonDetail) item);
    }

    @Override
    public int deleteAll() {
        return 0;
    }

    public int insertParticipant(PersonDetail pd) {
        return 0;
    }

    public int deleteParticipant(PersonDetail pd) {
        return 0;
    }

}
