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

    public GroupStatusTimelineDao(Context paramContext,String groupId)
    {
      super(paramContext,groupId);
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
		Cursor cursor = query2(null,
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
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("id", status.getId());
      localContentValues.put("network", this.network);
      // Rows are stored under the status's own groupId. A status from another group is therefore
      // never read back through this DAO.
      localContentValues.put("category", status.groupId);
      localContentValues.put("updatetime", Long.valueOf(status.updateAt.getTime()));
      localContentValues.put("send_status", Integer.valueOf(status.sendStatus));
      localContentValues.put("json", status.toJson());

      return localContentValues;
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
      Cursor localCursor = query2(null, "network=? AND category=? AND send_status=?", new String[] { this.network, this.mGroupId, String.valueOf(0) }, "updatetime DESC");
      String str = null;
      if (localCursor.moveToFirst())
        str = localCursor.getString(localCursor.getColumnIndex("updatetime"));
      localCursor.close();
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
    public int updateItem(Object paramObject)
    {
      // The cast selects the Status overload, so this call does not recurse.
      return updateItem((Status)paramObject);
    }

    @Override
    public int deleteItem(Object paramObject)
    {
      // The cast selects the Status overload, so this call does not recurse.
      return deleteItem((Status)paramObject);
    }
    
    /**
     * Rows already stored are updated in place with sendStatus forced to 0. New ones are collected
     * and written in one bulkInsert.
     */
    public void replaceAll(List<Status> localList)
    {
      deleteSent();
      List list = new ArrayList();
      for(Status status : localList) {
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
      bulkInsert2((ContentValues[])list.toArray(new ContentValues[list.size()]));
    }

    public int updateById(String paramString,Status paramStatus)
    {
      ContentValues localContentValues = toValues(paramStatus);
      return update2(localContentValues, "id=?", new String[] { paramString });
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
		insert5(values);
		return status.id;
    }

    public int updateItem(Status paramStatus)
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = paramStatus.getId();
      return update2(toValues(paramStatus), "id=?", arrayOfString);
    }

    public Status findById(String id)
    {
      Cursor localCursor = query2(null, "network=? AND category=? AND id= ?", new String[] { this.network, this.mGroupId, id }, null);
      Status localStatus = null;
      if (localCursor.moveToFirst())
        localStatus = Status.fromCursorWithoutCache(localCursor);
      localCursor.close();
      return localStatus;
    }

    public int deleteItem(Status paramStatus)
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = paramStatus.getId();
      return delete3("id=?", arrayOfString);
    }

    /**
     * Keeps the newest paramInt rows by id. With paramInt 3 and ids 9, 7, 5, 2, the third id is
     * "5", so id 2 is deleted.
     */
    @Override
    public int deleteMore(int paramInt)
    {
      int i = 0;
      String str2;
      // A count below 1 deletes nothing and returns 0.
      if (paramInt >= 1)
      {
        String str1 = "select id,network,category from group_status_timeline where network=? AND category=? order by ID DESC limit " + paramInt;
        str2 = null;
        synchronized (DatabaseManager.lock)
        {
          DatabaseManager.DatabaseHelper localDatabaseHelper = DatabaseManager.getHelper();
          SQLiteDatabase localSQLiteDatabase = localDatabaseHelper.getWritableDb();
          String[] arrayOfString = new String[2];
          arrayOfString[0] = this.network;
          arrayOfString[1] = this.mGroupId;
          Cursor localCursor = localSQLiteDatabase.rawQuery(str1, arrayOfString);
          // If fewer than paramInt rows exist, str2 stays null and nothing is deleted.
          if ((localCursor != null) && (localCursor.getCount() == paramInt) && (localCursor.moveToLast()))
          {
            str2 = localCursor.getString(0);
          }
          localCursor.close();
          if (str2 != null)
          {
            String str3 = "network=? AND category=? AND id<?";
            String[] arrayOfString2 = new String[3];
            arrayOfString2[0] = this.network;
            arrayOfString2[1] = this.mGroupId;
            arrayOfString2[2] = str2;
            i = localSQLiteDatabase.delete("group_status_timeline", str3, arrayOfString2);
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

    public int updateSendStatus(String paramString, int paramInt)
    {
      ContentValues localContentValues = new ContentValues();
      localContentValues.put("send_status", Integer.valueOf(paramInt));
      return update2(localContentValues, "id=?", new String[] { paramString });
    }

    @Override
    public int deleteAll()
    {
      synchronized (DatabaseManager.lock)
      {
        DatabaseManager.DatabaseHelper localDatabaseHelper = DatabaseManager.getHelper();
        String str = this.network;
        String[] arrayOfString = new String[2];
        arrayOfString[0] = str;
        arrayOfString[1] = this.mGroupId;
        int i = localDatabaseHelper.getWritableDb().delete("group_status_timeline", "network=? AND category=?", arrayOfString);
        return i;
      }
    }
  }
