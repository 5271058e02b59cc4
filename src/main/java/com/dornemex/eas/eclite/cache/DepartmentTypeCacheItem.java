/*
 * Caches each person's department memberships in a table indexed by personId. insertOrUpdate
 * replaces the person's rows, deleteDepts removes them, and loadDepartmentsByPersonId returns them
 * ordered by departmentType through cursor2departments. The cursor2departments mapper closes the
 * cursor it is given. personId is stored for filtering only and is not copied back into
 * DepartmentInfo.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.DepartmentInfo;

import java.util.LinkedList;
import java.util.List;

public class DepartmentTypeCacheItem extends DbEntity
{
	private static final long serialVersionUID = 1L;

	@Override
	public String getCreateSQL()
	{
		// departmentType defaults to 0 when an insert omits it.
		return "CREATE TABLE DepartmentTypeCacheItem(id INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "departmentId VARCHAR,"
				+ "departmentName VARCHAR,"
				+ "jobTitle VARCHAR,"
				+ "personId VARCHAR,"
				+ "orgName VARCHAR," + "departmentType INTEGER DEFAULT 0);";
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE INDEX DepartmentTypeCacheItemPID ON DepartmentTypeCacheItem(personId)";
	}

	/**
	 * Consumes and closes the cursor. It returns null if any column read fails, otherwise a
	 * possibly empty list in cursor order.
	 */
	private static List<DepartmentInfo> cursor2departments(Cursor cursor)
	{
		List<DepartmentInfo> departments = new LinkedList<DepartmentInfo>();
		try
		{
			int count = cursor.getCount();
			cursor.moveToFirst();
			for (int i = 0; i < count; i++)
			{
				DepartmentInfo department = new DepartmentInfo();
				department.departmentId = cursor.getString(cursor
						.getColumnIndex("departmentId"));
				department.departmentName = cursor.getString(cursor
						.getColumnIndex("departmentName"));
				department.jobTitle = cursor.getString(cursor
						.getColumnIndex("jobTitle"));
				department.departmentType = cursor.getInt(cursor
						.getColumnIndex("departmentType"));
				department.orgName = cursor.getString(cursor
						.getColumnIndex("orgName"));
				departments.add(department);
				cursor.moveToNext();
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
		finally
		{
			if ((cursor != null) && (!cursor.isClosed()))
			{
				cursor.close();
			}
		}
		return departments;
	}

	/**
	 * This is the only way shown to empty a person's departments, because insertOrUpdate skips
	 * empty lists.
	 */
	public static void deleteDepts(String personId) {
		StoreManager.getInstance().getWritableDatabase().delete(
				"DepartmentTypeCacheItem", "personId=?", new String[]{personId});
	}

	public static void insertOrUpdate(String personId,
			List<DepartmentInfo> departments)
	{
		// A null or empty list leaves the existing rows as they are. Otherwise the old rows are
		// deleted first so that the new list fully replaces them.
		if (departments != null && departments.size() != 0)
		{
			// update, 先清除原有的
			StoreManager.getInstance().getWritableDatabase().delete(
					"DepartmentTypeCacheItem", "personId=?", new String[]{personId});
			for (DepartmentInfo department : departments)
			{
				ContentValues contentValues = new ContentValues();
				contentValues.put("departmentId", department.departmentId);
				contentValues.put("departmentName", department.departmentName);
				contentValues.put("jobTitle", department.jobTitle);
				contentValues.put("personId", personId);
				contentValues.put("departmentType", department.departmentType);
				contentValues.put("orgName", department.orgName);
				StoreManager.getInstance().getWritableDatabase().insert(
						"DepartmentTypeCacheItem", "", contentValues);
			}
		}
	}

	public static List<DepartmentInfo> loadDepartmentsByPersonId(String personId)
	{
		// The rows are sorted by departmentType descending; for example, types 0, 2, 1 are
		// returned as 2, 1, 0.
		Cursor cursor = StoreManager.getWritableDb().rawQuery(
				"SELECT * FROM DepartmentTypeCacheItem "
						+ "where personId=? ORDER BY departmentType desc",
				new String[]
				{ personId });

		return cursor2departments(cursor);
	}

	public static final DepartmentTypeCacheItem DUMY = new DepartmentTypeCacheItem();
}
