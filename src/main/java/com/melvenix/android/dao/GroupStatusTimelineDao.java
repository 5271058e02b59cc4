/*
 * Caches a group's status timeline in group_status_timeline, storing the group id in the category
 * column so each DAO instance reads one group's rows within its network. replaceAll, reached
 * through saveAll, first drops rows with send_status 2, then updates statuses already stored and
 * bulk-inserts the rest. insertItem derives a new id from the newest row, and updateSendStatus
 * changes a row's send state. Queries filter by network and mGroupId, while updateItem,
 * updateById, deleteItem and updateSendStatus match on id alone.
 */
package com.melvenix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

import com.melvenix.android.base2.sql.ColumnDef;
import com.melvenix.android.base2.sql.JsonCacheTable;
import com.melvenix.android.base2.sql.SqlTable;
import com.melvenix.android.base2.sql.TableColumns;
import com.melvenix.android.model.Status;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

public class GroupStatusTimelineDao extends CategoryDao {
    /**
     * Used as the category in every query here; toValues writes status.groupId instead, so a row
     * is read back by this instance only when the two match.
     */
    private String mGroupId;

    public GroupStatusTimelineDao(Context context,String groupId)
    {
      super(context,groupId);
      mGroupId = groupId;
      // Clears the inherited category so that mGroupId, not mCategory, drives the filters of this
      // class.
      mCategory = null;
    }
    
    public static final class GroupStatusTimelineTable
    implements TableColumns {
  public static final SqlTable table = new JsonCacheTable("group_status_timeline")
      .addColumn("updatetime", ColumnDef.ColumnType.INTEGER)
      .addColumn("send_status", ColumnDef.ColumnType.INTEGER);
}
    
    /**
     * 得到最近一次更新的id
     */
	private String getLatestId() {
		// Picks the newest row by updatetime, not the largest id; with no rows, or when fromCursor
		// returns null, the result is "0".
		Cursor cursor = query(null,
				"network=? AND category=?", new String[] { this.network,
						this.mGroupId }, "updatetime DESC");
		String latestId = "0";
		if (cursor.moveToFirst()) {
			Status status = Status.fromCursor(cursor);
			if (status != null) {
				latestId = status.id;
			}
		}
		cursor.close();
		return latestId;
	}
    
    /**
     * category comes from status.groupId, not mGroupId, and updateAt must be non-null because
     * getTime is called on it.
     */
    private ContentValues toValues(Status status)
    {
      ContentValues values = new ContentValues();
      values.put("id", status.getId());
      values.put("network", this.network);
      values.put("category", status.groupId);
      values.put("updatetime", Long.valueOf(status.updateAt.getTime()));
      values.put("send_status", Integer.valueOf(status.sendStatus));
      values.put("json", status.toJson());

      return values;
    }

    @Override
    public CursorLoader createCursorLoader()
    {
      return new CursorLoader(getContext(), getUri(), null, "network=? AND category=?", new String[] { this.network, this.mGroupId }, "updatetime DESC");
    }

    @Override
    protected Uri getUri()
    {
      return MelvenixProvider.GROUP_STATUS_URI;
    }

    /**
     * 获取 send_status 为 0 的最新一条记录的更新时间
     */
    public String getFirstUnsentTime()
    {
      // updatetime is read back as a string; the result is null when the group has no row with
      // send_status 0.
      Cursor cursor = query(null, "network=? AND category=? AND send_status=?", new String[] { this.network, this.mGroupId, String.valueOf(0) }, "updatetime DESC");
      String updateTime = null;
      if (cursor.moveToFirst())
        updateTime = cursor.getString(cursor.getColumnIndex("updatetime"));
      cursor.close();
      return updateTime;
    }

    /**
     * 删除 send_status 为 2 的记录
     */
    public int deleteSent()
    {
      synchronized (DatabaseManager.lock)
      {
        // Returns the number of rows removed for this network and group.
        return DatabaseManager.getHelper().getWritableDb().delete("group_status_timeline", "network=? AND category=? AND send_status=?", new String[] { this.network, this.mGroupId, String.valueOf(2) });
      }
    }

    @Override
    public int updateItem(Object item)
    {
      return updateItem((Status)item);
    }

    @Override
    public int deleteItem(Object item)
    {
      return deleteItem((Status)item);
    }
    
    public void replaceAll(List<Status> statuses)
    {
      // Clearing send_status 2 rows first means a status stored in that state is inserted fresh
      // below instead of updated.
      deleteSent();
      List list = new ArrayList();
      for(Status status : statuses) {
        Status t = findById(status.getId());
        if (t != null) {
          // The stored row is overwritten with sendStatus 0; when the stored copy already had
          // sendStatus 0, updateCommentIsRead(false) is applied to the incoming status before it
          // is saved.
          status.sendStatus = 0;
          if (t.sendStatus == 0)
            status.updateCommentIsRead(false);
          updateItem(status);
        }else{
          list.add(toValues(status));
        }
      }
      // Runs even when every status was an update, passing an empty array.
      bulkInsert((ContentValues[])list.toArray(new ContentValues[list.size()]));
    }

    public int updateById(String id,Status status)
    {
      ContentValues values = toValues(status);
      // The id argument selects the row while toValues writes status.getId() into the id column,
      // so the row's id can change to the status's own id.
      return update(values, "id=?", new String[] { id });
    }


    /**
     * 插入数据
     */
    public String insertItem(Status status)
    {
    	if(status == null) {
    		return null;
    	}
		
		// Appends the character "1" to the newest row's id as text: latest id "42" gives "421",
		// and an empty group gives "01".
		status.id = getLatestId() + "1";
		ContentValues values = toValues(status);
		insert(values);
		return status.id;
    }

    public int updateItem(Status status)
    {
      String[] whereArgs = new String[1];
      whereArgs[0] = status.getId();
      // Matches on id alone, across every network and group.
      return update(toValues(status), "id=?", whereArgs);
    }

    public Status findById(String id)
    {
      Cursor cursor = query(null, "network=? AND category=? AND id= ?", new String[] { this.network, this.mGroupId, id }, null);
      Status status = null;
      if (cursor.moveToFirst())
        status = Status.fromCursorWithoutCache(cursor);
      cursor.close();
      return status;
    }

    public int deleteItem(Status status)
    {
      String[] whereArgs = new String[1];
      whereArgs[0] = status.getId();
      // Deletes by id alone, across every network and group, and returns the deleted row count.
      return delete("id=?", whereArgs);
    }

    /**
     * Keeps the newest keepCount rows by id. With keepCount 3 and ids 9, 7, 5, 2, the third id is
     * "5", so id 2 is deleted.
     */
    @Override
    public int deleteMore(int keepCount)
    {
      int i = 0;
      String lastKeptId;
      if (keepCount >= 1)
      {
        // keepCount is appended into the SQL; ordering by ID DESC makes the last row read the
        // smallest id that is kept.
        String sql = "select id,network,category from group_status_timeline where network=? AND category=? order by ID DESC limit " + keepCount;
        lastKeptId = null;
        // The read of the cutoff and the delete run under one lock, so no other write holding this
        // lock lands between them.
        synchronized (DatabaseManager.lock)
        {
          DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
          SQLiteDatabase db = helper.getWritableDb();
          String[] whereArgs = new String[2];
          whereArgs[0] = this.network;
          whereArgs[1] = this.mGroupId;
          Cursor cursor = db.rawQuery(sql, whereArgs);
          // If fewer than keepCount rows exist, lastKeptId stays null and nothing is deleted.
          if ((cursor != null) && (cursor.getCount() == keepCount) && (cursor.moveToLast()))
          {
            lastKeptId = cursor.getString(0);
          }
          cursor.close();
          if (lastKeptId != null)
          {
            String where = "network=? AND category=? AND id<?";
            String[] deleteArgs = new String[3];
            deleteArgs[0] = this.network;
            deleteArgs[1] = this.mGroupId;
            deleteArgs[2] = lastKeptId;
            i = db.delete("group_status_timeline", where, deleteArgs);
          }
        }
      }
      return i;
    }

    @Override
    public void saveAll(List list)
    {
      // The raw list goes to replaceAll, so its elements must be Status objects.
      replaceAll(list);
    }

    public int updateSendStatus(String id, int sendStatus)
    {
      ContentValues values = new ContentValues();
      values.put("send_status", Integer.valueOf(sendStatus));
      // Changes only send_status, matching on id alone, and returns the number of rows changed.
      return update(values, "id=?", new String[] { id });
    }

    @Override
    public int deleteAll()
    {
      synchronized (DatabaseManager.lock)
      {
        DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
        String[] whereArgs = new String[2];
        whereArgs[0] = this.network;
        whereArgs[1] = this.mGroupId;
        // Clears only this network and group and returns the number of rows deleted.
        int i = helper.getWritableDb().delete("group_status_timeline", "network=? AND category=?", whereArgs);
        return i;
      }
    }
  }
