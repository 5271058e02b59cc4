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

/**
 * DAO for one group's timeline. The group id fills the category column in every query and write.
 */
public class GroupStatusTimelineDao extends CategoryDao {
    private String mGroupId;

    public GroupStatusTimelineDao(Context context,String groupId)
    {
      super(context,groupId);
      mGroupId = groupId;
      // mCategory is cleared because queries here use mGroupId in its place.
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
		Cursor cursor = query(null,
				"network=? AND category=?", new String[] { this.network,
						this.mGroupId }, "updatetime DESC");
		String str = "0";
		if (cursor.moveToFirst()) {
			Status status = Status.fromCursor(cursor);
			if (status != null) {
				str = status.id;
			}
		}
		cursor.close();
		return str;
	}
    
    private ContentValues toValues(Status status)
    {
      ContentValues values = new ContentValues();
      values.put("id", status.getId());
      values.put("network", this.network);
      // Rows are stored under the status's own groupId. A status from another group is therefore
      // never read back through this DAO.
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
      Cursor cursor = query(null, "network=? AND category=? AND send_status=?", new String[] { this.network, this.mGroupId, String.valueOf(0) }, "updatetime DESC");
      String str = null;
      if (cursor.moveToFirst())
        str = cursor.getString(cursor.getColumnIndex("updatetime"));
      cursor.close();
      return str;
    }

    /**
     * 删除 send_status 为 2 的记录
     */
    public int deleteSent()
    {
      synchronized (DatabaseManager.lock)
      {
        return DatabaseManager.getHelper().getWritableDb().delete("group_status_timeline", "network=? AND category=? AND send_status=?", new String[] { this.network, this.mGroupId, String.valueOf(2) });
      }
    }

    @Override
    public int updateItem(Object item)
    {
      // The cast selects the Status overload, so this call does not recurse.
      return updateItem((Status)item);
    }

    @Override
    public int deleteItem(Object item)
    {
      // The cast selects the Status overload, so this call does not recurse.
      return deleteItem((Status)item);
    }
    
    /**
     * Rows already stored are updated in place with sendStatus forced to 0. New ones are collected
     * and written in one bulkInsert.
     */
    public void replaceAll(List<Status> statuses)
    {
      deleteSent();
      List list = new ArrayList();
      for(Status status : statuses) {
        Status t = findById(status.getId());
        if (t != null) {
          status.sendStatus = 0;
          // The comment-read flag is cleared only when the stored copy had sendStatus 0.
          if (t.sendStatus == 0)
            status.updateCommentIsRead(false);
          updateItem(status);
        }else{
          list.add(toValues(status));
        }
      }
      bulkInsert((ContentValues[])list.toArray(new ContentValues[list.size()]));
    }

    public int updateById(String id,Status status)
    {
      ContentValues values = toValues(status);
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
		
		// The new id is the latest id with "1" appended as text. For example, "0" becomes "01" and
		// "42" becomes "421".
		status.id = getLatestId() + "1";
		ContentValues values = toValues(status);
		insert(values);
		return status.id;
    }

    public int updateItem(Status status)
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = status.getId();
      return update(toValues(status), "id=?", arrayOfString);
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
      String[] arrayOfString = new String[1];
      arrayOfString[0] = status.getId();
      return delete("id=?", arrayOfString);
    }

    /**
     * Keeps the newest keepCount rows by id. With keepCount 3 and ids 9, 7, 5, 2, the third id is
     * "5", so id 2 is deleted.
     */
    @Override
    public int deleteMore(int keepCount)
    {
      int i = 0;
      String str2;
      // A count below 1 deletes nothing and returns 0.
      if (keepCount >= 1)
      {
        String str1 = "select id,network,category from group_status_timeline where network=? AND category=? order by ID DESC limit " + keepCount;
        str2 = null;
        synchronized (DatabaseManager.lock)
        {
          DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
          SQLiteDatabase db = helper.getWritableDb();
          String[] arrayOfString = new String[2];
          arrayOfString[0] = this.network;
          arrayOfString[1] = this.mGroupId;
          Cursor cursor = db.rawQuery(str1, arrayOfString);
          // If fewer than keepCount rows exist, str2 stays null and nothing is deleted.
          if ((cursor != null) && (cursor.getCount() == keepCount) && (cursor.moveToLast()))
          {
            str2 = cursor.getString(0);
          }
          cursor.close();
          if (str2 != null)
          {
            String str3 = "network=? AND category=? AND id<?";
            String[] arrayOfString2 = new String[3];
            arrayOfString2[0] = this.network;
            arrayOfString2[1] = this.mGroupId;
            arrayOfString2[2] = str2;
            i = db.delete("group_status_timeline", str3, arrayOfString2);
          }
        }
      }
      return i;
    }

    @Override
    public void saveAll(List list)
    {
      replaceAll(list);
    }

    public int updateSendStatus(String id, int sendStatus)
    {
      ContentValues values = new ContentValues();
      values.put("send_status", Integer.valueOf(sendStatus));
      return update(values, "id=?", new String[] { id });
    }

    @Override
    public int deleteAll()
    {
      synchronized (DatabaseManager.lock)
      {
        DatabaseManager.DatabaseHelper helper = DatabaseManager.getHelper();
        String str = this.network;
        String[] arrayOfString = new String[2];
        arrayOfString[0] = str;
        arrayOfString[1] = this.mGroupId;
        int i = helper.getWritableDb().delete("group_status_timeline", "network=? AND category=?", arrayOfString);
        return i;
      }
    }
  }
