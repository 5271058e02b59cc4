/*
 * Caches person records in a SQLite table named after the class and converts between its rows and
 * PersonDetail objects. Every read funnels each cursor row through getPersonDetail(Cursor), which
 * also loads that person's contact and department lists through ContactTypeCacheItem and
 * DepartmentTypeCacheItem and parses the stored menu JSON. Writes build ContentValues from a
 * PersonDetail and try an update keyed on personId, inserting only when no row was changed. Direct
 * table access goes through the writable database from StoreManager's singleton. getCreateSQL and
 * getPostCreatSQL supply the schema and a unique index on personId. Most read helpers catch and
 * log exceptions and return an empty list, zero or null instead of throwing.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.CurrentUser;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.ui.util.AppGlobals;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

public class PersonCacheItem extends DbEntity {

	private static final long serialVersionUID = 1L;
	/**
	 * A shared instance with no fields set; the data methods are all static, so an instance is
	 * needed only to call the overridden schema methods.
	 */
	public static final PersonCacheItem DUMY = new PersonCacheItem();

	/**
	 * Writes only the hasOpened column of the row whose personId equals detail.id; no row changes
	 * when none matches.
	 */
	public static void changeFavorite(PersonDetail detail) {
		StoreManager.getInstance().getWritableDatabase()
				.execSQL("update PersonCacheItem set hasOpened=? where personId=?",
				new Object[] { detail.hasOpened, detail.id });
	}

	/**
	 * Writes only the subscribe column, matched on personId as in changeFavorite.
	 */
	public static void changeSubscribe(PersonDetail detail) {
		StoreManager.getInstance().getWritableDatabase()
				.execSQL("update PersonCacheItem set subscribe=? where personId=?",
				new Object[] { detail.subscribe, detail.id });
	}

	/**
	 * Deletes every person row; the contact and department caches are not touched here.
	 */
	public static void clearAllPersonCach() {
		StoreManager.getInstance().getWritableDatabase()
				.execSQL("DELETE FROM " + PersonCacheItem.class.getSimpleName());
	}

	/**
	 * The caller's where-clause must hold exactly one ? placeholder, because args is bound as a
	 * one-element array. Any exception is logged and 0 is returned.
	 */
	public static int getByNameSize(String select, String args) {
		int resultInt = 0;
		Cursor cursor = null;
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(),
							new String[] { "personId" }, select,
							new String[] { args }, null, null, null);
			cursor.moveToFirst();
			// getCount gives the total number of matching rows whatever the cursor position, so
			// the count does not depend on moveToFirst.
			int count = cursor.getCount();
			resultInt = count;
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return resultInt;
	}

	/**
	 * Maps every matching row, in query order, to a PersonDetail. Each row costs two more lookups,
	 * for contacts and departments. If an exception is thrown, the rows already added are still
	 * returned.
	 */
	public static List<PersonDetail> getByPerson(String select, String args) {
		Cursor cursor = null;

		List<PersonDetail> res = new LinkedList<PersonDetail>();
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(), selectors,
							select, new String[] { args }, null, null, null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				res.add(getPersonDetail(cursor));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					"getByPerson:" + e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return res;
	}

	/**
	 * Returns local row ids, sorted by name, for names that contain the given text. Rows with a
	 * negative hasOpened and rows whose personId matches the two prefix patterns are excluded. In
	 * LIKE, '_' matches any single character, so 'EXT_%' drops every personId that starts with EXT
	 * and has at least one more character.
	 */
	public static List<Integer> getIdByName(String name) {
		Cursor cursor = null;
		List<Integer> res = new LinkedList<Integer>();
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(),
							new String[] { "id" },
							"hasOpened>=0 and personId not like 'XT-%' and personId not like 'EXT_%'"
									+ " and name like ?",
							new String[] { "%" + name + "%" }, null, null,
							"name asc");
			cursor.moveToFirst();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				res.add(cursor.getInt(cursor.getColumnIndex("id")));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return res;
	}

	/**
	 * Substring match on defaultPhone with no ordering. For example, "1380" returns the ids of all
	 * rows whose phone contains those four digits anywhere.
	 */
	public static List<Integer> getIdByPhonenumber(String phoneNum) {
		Cursor cursor = null;
		List<Integer> res = new LinkedList<Integer>();
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(),
							new String[] { "id" }, "defaultPhone like ?",
							new String[] { "%" + phoneNum + "%" }, null, null,
							null);
			cursor.moveToFirst();
			int count = cursor.getCount();
			for (int i = 0; i < count; i++) {
				res.add(cursor.getInt(cursor.getColumnIndex("id")));
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return res;
	}

	/**
	 * Matches on the wbUserId column even though the parameter is named personId. It returns the
	 * first matching row, or null when none matches or the query fails.
	 */
	public static PersonDetail getPersonByWbUserId(String personId) {
		Cursor cursor = null;
		PersonDetail result = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(), selectors,
							"wbUserId=?", new String[] { personId }, null,
							null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				result = (PersonDetail) getPersonDetail(cursor);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	/**
	 * Looks up by the local autoincrement id, which is bound as its decimal string.
	 */
	public static PersonDetail getPersonDetail(int id) {
		Cursor cursor = null;
		PersonDetail result = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(), selectors,
							"id=?", new String[] { id + "" }, null, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				result = (PersonDetail) getPersonDetail(cursor);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	/**
	 * Returns null both for a null personId and for a personId with no cached row.
	 */
	public static PersonDetail getPersonDetail(String personId) {
		if (personId == null) {
			return null;
		}
		Cursor cursor = null;
		PersonDetail result = null;
		try {
			cursor = StoreManager.getInstance().getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(), selectors,
							"personId=?", new String[] { personId }, null,
							null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				result = (PersonDetail) getPersonDetail(cursor);
				result.contacts = ContactTypeCacheItem.loadContactsByPersonId(personId);
				result.depts = DepartmentTypeCacheItem.loadDepartmentsByPersonId(personId);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}

		}
		return result;
	}

	/**
	 * Returns only the first row matched by the caller's where-clause, which must have exactly one
	 * placeholder.
	 */
	public static PersonDetail getPersonDetail(String select, String args) {
		Cursor cursor = null;
		PersonDetail result = null;
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(), selectors,
							select, new String[] { args }, null, null, null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				result = (PersonDetail) getPersonDetail(cursor);
				cursor.moveToNext();
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return result;
	}

	/**
	 * 从数据库缓存的某个位置取出当前游标指向的人员
	 * 
	 * @param cursor
	 *            查询PersonCacheItem表得到的游标
	 * @return 人员对象
	 */
	public static PersonDetail getPersonDetail(Cursor cursor) {
		// Reads the row the cursor currently points at and never moves the cursor, so callers must
		// position it. Each column read here must exist in the cursor, because getColumnIndex
		// returns -1 for a missing column.
		PersonDetail person = new PersonDetail();
		person.id = cursor.getString(cursor.getColumnIndex("personId"));
		// selectors has no pid column, so this fallback applies only to cursors that carry one,
		// such as a select * that includes it.
		if (person.id == null && cursor.getColumnIndex("pid") >= 0) {
			person.id = cursor.getString(cursor.getColumnIndex("pid"));
		}
		person.wbUserId = cursor.getString(cursor.getColumnIndex("wbUserId"));
		// The name is never null after this step: null becomes empty, then surrounding whitespace
		// is trimmed.
		person.name = StringUtil.nullToEmpty(
				cursor.getString(cursor.getColumnIndex("name"))).trim();
		person.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"));
		person.defaultPhone = cursor.getString(cursor
				.getColumnIndex("defaultPhone"));
		person.department = cursor.getString(cursor
				.getColumnIndex("department"));
		person.jobTitle = cursor.getString(cursor.getColumnIndex("jobTitle"));
		person.photoUrl = cursor.getString(cursor.getColumnIndex("photoUrl"));
		person.photoId = cursor.getString(cursor.getColumnIndex("photoId"));
		person.hasOpened = cursor.getInt(cursor.getColumnIndex("hasOpened")); // 是否是常用联系人
		person.subscribe = cursor.getInt(cursor.getColumnIndex("subscribe")); // 是否订阅
		person.share = cursor.getInt(cursor.getColumnIndex("share"));
		person.fold = cursor.getInt(cursor.getColumnIndex("fold"));
		person.manager = cursor.getInt(cursor.getColumnIndex("manager"));
		person.reply = cursor.getInt(cursor.getColumnIndex("reply"));
		person.canUnsubscribe = cursor.getInt(cursor
				.getColumnIndex("canUnsubscribe"));
		person.note = cursor.getString(cursor.getColumnIndex("note"));
		person.menuStr = cursor.getString(cursor.getColumnIndex("menu"));
		// 联系人类型
		person.contacts = ContactTypeCacheItem.loadContactsByPersonId(person.id);
		
		// 部门type
		person.depts =  DepartmentTypeCacheItem.loadDepartmentsByPersonId(person.id);
		
		person.oid = cursor.getString(cursor.getColumnIndex("oid"));
		person.orgId = cursor.getString(cursor.getColumnIndex("orgId"));
		person.partnerType = cursor.getInt(cursor.getColumnIndex("partnerType"));
		person.state = cursor.getInt(cursor.getColumnIndex("state"));
		person.hisNews = cursor.getInt(cursor.getColumnIndex("hisNews"));
		try {
			// The menu is a JSON array of objects, each parsed by AppMenuNode.parse. If item i
			// fails, items 0 to i-1 stay in person.menu, and menuStr keeps the raw text.
			if (person.menuStr != null && !"".equals(person.menuStr)) {
				JSONArray array = new JSONArray(person.menuStr);
				for (int i = 0; i < array.length(); i++) {
					person.menu.add(AppMenuNode.parse(array.getJSONObject(i)));
				}
			}
		} catch (Exception e) {// 为错误menu数据放行

		}

		return person;
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Local ids that Cache.getPersonById
	 * cannot resolve are skipped, so the result can be shorter than pids.
	 */
	public static List<String> getPersonIdByPids(List<Integer> pids) {
		List<String> ids = null;
		if (pids != null && !pids.isEmpty()) {
			ids = new ArrayList<String>();
			for (Integer pid : pids) {
				PersonDetail person = Cache.getPersonById(pid);
				if (person != null) {
					ids.add(person.id);// 得到所有的personId
				}
			}
		}
		return ids;
	}

	/**
	 * 根据姓名判断人员是否存在 如果存在，返回personId 否则返回null
	 * 
	 * @param login
	 *            人员姓名
	 * @return 返回personId
	 */
	public static String getPersonIdByName(String login) {
		// Matches the name exactly. With several rows of the same name, the query has no ORDER BY,
		// so which personId comes back is not defined.
		if (TextUtils.isEmpty(login)) {
			return null;
		}
		String sql = "name=?";
		Cursor cursor = null;
		String personId = null;
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query(PersonCacheItem.class.getSimpleName(),
							new String[] { "personId" }, sql,
							new String[] { login }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				personId = cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
					e.getMessage(), e);
		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}
		return personId;
	}

	/**
	 * Runs one lookup per id. An id with no cached row adds a null entry, so the result keeps the
	 * size and order of ids. A null ids list throws.
	 */
	public static LinkedList<PersonDetail> getPersonsByIds(List<String> ids) {
		LinkedList<PersonDetail> personDetails = new LinkedList<PersonDetail>();
		for (String id : ids) {
			// 根据personId查找
			PersonDetail personDetail = getPersonDetail(id);
			personDetails.add(personDetail);
		}
		return personDetails;
	}

	/**
	 * 按personId每50个一批查询人员（不含当前用户）
	 */
	public static List<PersonDetail> getPersonsByIdsExceptCurrentUser(List<String> ids) {
		List<PersonDetail> personDetails = new ArrayList<PersonDetail>();
		// Batch size: each query binds at most 50 personIds.
		int num = 50;
		int a = ids.size();
		// The batch count is a/50+1. With 120 ids that gives 3 batches of 0-49, 50-99 and 100-119.
		// With 100 ids the third batch is empty and builds "in ()", which SQLite accepts and which
		// matches nothing.
		int temp = a / num + 1;
		for (int i = 0; i < temp; i++) {

			List<String> queryDateIds = new ArrayList<String>();

			// The final batch is clipped at the list size so subList never runs past the end.
			if ((i + 1) * num >= a) {
				List<String> subList1 = ids.subList(i * num, a);
				queryDateIds.addAll(subList1);
			} else {
				List<String> subList1 = ids.subList(i * num, (i + 1) * num);
				queryDateIds.addAll(subList1);
			}

			StringBuilder buf = new StringBuilder();
			List<String> args = new ArrayList<String>();
			if (queryDateIds != null) {
				boolean first = true;
				for (String id : queryDateIds) {
					// The current user's id is skipped. A null entry in ids throws here, outside
					// the try, and ends the whole call.
					if (!id.equals(CurrentUser.get().id)) {
						if (first) {
							first = false;
						} else {
							buf.append(",");
						}
						// personId通过占位符绑定
						buf.append("?");
						args.add(id);
					}
				}
			}
			// 根据personId查找
			Cursor cursor = null;
			try {
				// Rows come back in database order, not in the order of ids, and ids with no
				// cached row are simply missing. A failing batch is logged, and the loop goes on
				// with the next batch.
				String sql = String
						.format("select * from PersonCacheItem where personId in (%s)",
								buf.toString());
				cursor = StoreManager.getInstance().getWritableDatabase()
						.rawQuery(sql, args.toArray(new String[args.size()]));
				cursor.moveToFirst();
				int count = cursor.getCount();
				for (int j = 0; j < count; j++) {
					PersonDetail personDetail = getPersonDetail(cursor);
					personDetails.add(personDetail);
					cursor.moveToNext();
				}
			} catch (Exception e) {
				DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
						"getByPerson:" + e.getMessage(), e);
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}

		return personDetails;
	}

	/**
	 * 根据oid获取相关数据，并对数据进行分类
	 */
	public static HashMap getPersonsByOids(List<String> oids) {
		if (oids == null) {

			return null;
		}
		HashMap result = new HashMap();

		LinkedList<PersonDetail> personDetails = new LinkedList<PersonDetail>();
		List<String> failOIDs = new ArrayList();
		// 根据oid查找
		Cursor cursor = null;
		for (int i = 0; i < oids.size(); i++) {
			try {
				cursor = StoreManager
						.getInstance()
						.getWritableDatabase()
						.query(PersonCacheItem.class.getSimpleName(),
								selectors, "oid=?",
								new String[] { oids.get(i) }, null, null, null);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					PersonDetail personDetail = getPersonDetail(cursor);
					personDetails.add(personDetail);
					cursor.moveToNext();
				} else {
					failOIDs.add(oids.get(i));
				}
			} catch (Exception e) {
				DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
						"getByPerson:" + e.getMessage(), e);
				failOIDs.add(oids.get(i));
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}

		}
		result.put("success", personDetails);
		result.put("fail", failOIDs);
		return result;
	}

	/**
	 * 根据电话获取相关数据，并对数据进行分类
	 */
	public static HashMap getPersonsByPhones(List<String> phones) {
		if (phones == null) {

			return null;
		}
		HashMap result = new HashMap();

		LinkedList<PersonDetail> personDetails = new LinkedList<PersonDetail>();

		List<String> failPhones = new ArrayList();
		// 根据电话查找
		Cursor cursor = null;
		for (int i = 0; i < phones.size(); i++) {
			try {
				cursor = StoreManager
						.getInstance()
						.getWritableDatabase()
						.query(PersonCacheItem.class.getSimpleName(),
								selectors, "defaultPhone=?",
								new String[] { phones.get(i) }, null, null,
								null);
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {

					PersonDetail personDetail = getPersonDetail(cursor);

					personDetails.add(personDetail);
					cursor.moveToNext();
				} else {
					failPhones.add(phones.get(i));
				}
			} catch (Exception e) {
				DebugLog.verbose(PersonCacheItem.class.getSimpleName(),
						"getByPerson:" + e.getMessage(), e);
				failPhones.add(phones.get(i));
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
		}
		result.put("success", personDetails);
		result.put("fail", failPhones);
		return result;
	}

	/**
	 * Writes all values in one transaction, so either the whole call commits or none of it does.
	 */
	public static void init(List<ContentValues> values) {
		if (values == null || values.size() == 0)
			return;
		StoreManager.getInstance().getWritableDatabase().beginTransaction();
		try {
		for (ContentValues cv : values) {
			// Stops as soon as the app is no longer running; endTransaction in finally then rolls
			// back every row of this call.
			if (!AppGlobals.isRunning)
				return;
			// Rows with these prefixes use replace. Because of the unique personId index, replace
			// deletes the old row and inserts a new one, so omitted columns revert to their
			// defaults and the local id changes. A null personId throws here and rolls back the
			// batch.
			if(cv.getAsString("personId").startsWith("XT-")
	                 || cv.getAsString("personId").startsWith("EXT_")){
				StoreManager.getInstance().getWritableDatabase()
						.replace("PersonCacheItem", null, cv);
			}else if (StoreManager.getInstance().getWritableDatabase()
					.update("PersonCacheItem", cv, "personId=?",
							new String[] { cv.getAsString("personId") }) == 0) {
				StoreManager.getInstance().getWritableDatabase()
						.insert("PersonCacheItem", "", cv);
			}
		}
		// Reached only after every row has been written. Any exception skips this call, so
		// endTransaction rolls everything back and the exception propagates.
		StoreManager.getInstance().getWritableDatabase()
				.setTransactionSuccessful();
		} finally {
		StoreManager.getInstance().getWritableDatabase().endTransaction();
		}
	}

	/**
	 * pinyin, jobTitle and lastUseTime are written only when non-blank, so an update keeps the
	 * stored value instead of clearing it. A null id is stored as an empty personId in the values.
	 */
	public static void insertOrUpdate(PersonDetail o) {
		try {

			ContentValues cv = new ContentValues();
			cv.put("personId", StringUtil.nullToEmpty(o.id));
			cv.put("wbUserId", StringUtil.nullToEmpty(o.wbUserId));
			cv.put("name", StringUtil.nullToEmpty(o.name));
			if (!StringUtil.isBlank(o.pinyin))
				cv.put("pinyin", StringUtil.nullToEmpty(o.pinyin));
			cv.put("defaultPhone", StringUtil.nullToEmpty(o.defaultPhone));
			cv.put("department", StringUtil.nullToEmpty(o.department));
			if (!StringUtil.isBlank(o.jobTitle))
				cv.put("jobTitle", StringUtil.nullToEmpty(o.jobTitle));
			cv.put("photoId", StringUtil.nullToEmpty(o.photoId));
			cv.put("photoUrl", StringUtil.nullToEmpty(o.photoUrl));
			cv.put("hasOpened", o.hasOpened);
			cv.put("menu", StringUtil.nullToEmpty(o.menuStr));
			cv.put("state", o.state);
			cv.put("note", StringUtil.nullToEmpty(o.note));

			cv.put("subscribe", o.subscribe);
			cv.put("share", o.share);
			cv.put("fold", o.fold);
			cv.put("manager", o.manager);

			cv.put("reply", o.reply);
			cv.put("canUnsubscribe", o.canUnsubscribe);
			cv.put("oid", o.oid);
			cv.put("partnerType", o.partnerType);
			cv.put("hisNews", o.hisNews);
			cv.put("orgId", o.orgId);

			if (!StringUtil.isBlank(o.lastUseTime))
				cv.put("lastUseTime", o.lastUseTime);
			
			if (StoreManager.getInstance().getWritableDatabase()
					.update("PersonCacheItem", cv, "personId=?",
							new String[] { o.id }) == 0) {
				// Before the insert, personId is set again to the raw id, replacing the
				// empty-string form put above.
				cv.put("personId", o.id);
				StoreManager.getInstance().getWritableDatabase()
						.insert("PersonCacheItem", "", cv);
			}
		} catch (Exception e) {
			// Errors are logged and swallowed, but the finally block still writes contacts and
			// departments even when the person row failed.
			DebugLog.error("insertOrUpdate-->PersonDetail", e.getMessage() + "");
		} finally {
			ContactTypeCacheItem.insertOrUpdate(o.id,o.contacts);
			DepartmentTypeCacheItem.insertOrUpdate(o.id,o.depts);
		}
	}

	/**
	 * No transaction is used: if the app stops running midway, the persons already written stay.
	 * The logged count is the list size even after an early stop.
	 */
	public static void insertOrUpdate(List<PersonDetail> values) {
		if (values == null)
			return;
		long ts = System.currentTimeMillis();
		int count = values.size();
		for (PersonDetail value : values) {
			if (!AppGlobals.isRunning)
				return;
			insertOrUpdate(value);
		}
		if (count > 0) {
			DebugLog.info("CACHE", "cache person(" + count + ") use:"
					+ (System.currentTimeMillis() - ts));
		}
	}

	/**
	 * 添加或更新本地人员库
	 */
	public static void insertOrUpdateIgnoringErrors(List<Object> values) {
		if (values == null || values.size() == 0) {
			return;
		}
		long ts = System.currentTimeMillis();
		int count = values.size();
		for (Object value : values) {
			if (!AppGlobals.isRunning)
				return;
			PersonDetail m = (PersonDetail) value;
			try {
				insertOrUpdate(m);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (count > 0) {
			DebugLog.info("CACHE", "cache person(" + count + ") use:"
					+ (System.currentTimeMillis() - ts));
		}
	}

	/**
	 * Same as insertOrUpdate except for two things: lastUseTime is always written, so a null
	 * clears it, and contacts and departments are not touched.
	 */
	public static void insertOrUpdatePersonRow(PersonDetail o) {
		try {

			ContentValues cv = new ContentValues();
			cv.put("personId", StringUtil.nullToEmpty(o.id));
			cv.put("wbUserId", StringUtil.nullToEmpty(o.wbUserId));
			cv.put("name", StringUtil.nullToEmpty(o.name));
			if (!StringUtil.isBlank(o.pinyin))
				cv.put("pinyin", StringUtil.nullToEmpty(o.pinyin));
			cv.put("defaultPhone", StringUtil.nullToEmpty(o.defaultPhone));
			cv.put("department", StringUtil.nullToEmpty(o.department));
			if (!StringUtil.isBlank(o.jobTitle))
				cv.put("jobTitle", StringUtil.nullToEmpty(o.jobTitle));
			cv.put("photoId", StringUtil.nullToEmpty(o.photoId));
			cv.put("photoUrl", StringUtil.nullToEmpty(o.photoUrl));
			cv.put("hasOpened", o.hasOpened);
			cv.put("menu", StringUtil.nullToEmpty(o.menuStr));
			cv.put("state", o.state);
			cv.put("note", StringUtil.nullToEmpty(o.note));

			cv.put("subscribe", o.subscribe);
			cv.put("share", o.share);
			cv.put("fold", o.fold);
			cv.put("manager", o.manager);

			cv.put("reply", o.reply);
			cv.put("canUnsubscribe", o.canUnsubscribe);
			cv.put("hisNews", o.hisNews);
			cv.put("oid", o.oid);
			cv.put("orgId", o.orgId);
			cv.put("partnerType", o.partnerType);
			cv.put("lastUseTime", o.lastUseTime);

			if (StoreManager.getInstance().getWritableDatabase()
					.update("PersonCacheItem", cv, "personId=?",
							new String[] { o.id }) == 0) {
				cv.put("personId", o.id);
				StoreManager.getInstance().getWritableDatabase()
						.insert("PersonCacheItem", "", cv);
			}
		} catch (Exception e) {
			DebugLog.error("insertOrUpdate-->PersonDetail", e.getMessage() + "");
		}
	}

	/**
	 * Has no null check and no isRunning check; it just casts each element and delegates.
	 */
	public static void insertOrUpdate_(List<Object> values) {
		for (Object o : values) {
			insertOrUpdate((PersonDetail) o);
		}
	}

	/**
	 * Only updates and never inserts, so a person with no row stays absent. Exceptions propagate
	 * to the caller.
	 */
	public static void update(PersonDetail o) {

		ContentValues cv = new ContentValues();
		cv.put("personId", StringUtil.nullToEmpty(o.id));
		cv.put("wbUserId", StringUtil.nullToEmpty(o.wbUserId));
		cv.put("name", StringUtil.nullToEmpty(o.name));
		if (!StringUtil.isBlank(o.pinyin))
			cv.put("pinyin", StringUtil.nullToEmpty(o.pinyin));
		cv.put("defaultPhone", StringUtil.nullToEmpty(o.defaultPhone));
		cv.put("department", StringUtil.nullToEmpty(o.department));
		if (!StringUtil.isBlank(o.jobTitle))
			cv.put("jobTitle", StringUtil.nullToEmpty(o.jobTitle));
		cv.put("photoId", StringUtil.nullToEmpty(o.photoId));
		cv.put("photoUrl", StringUtil.nullToEmpty(o.photoUrl));
		cv.put("hasOpened", o.hasOpened);
		cv.put("menu", StringUtil.nullToEmpty(o.menuStr));
		cv.put("state", o.state);
		cv.put("note", StringUtil.nullToEmpty(o.note));

		cv.put("subscribe", o.subscribe);
		cv.put("share", o.share);
		cv.put("fold", o.fold);
		cv.put("manager", o.manager);

		cv.put("reply", o.reply);
		cv.put("canUnsubscribe", o.canUnsubscribe);
		cv.put("hisNews", o.hisNews);
		cv.put("oid", o.oid);
		cv.put("orgId", o.orgId);
		cv.put("partnerType", o.partnerType);

		if (!StringUtil.isBlank(o.lastUseTime))
			cv.put("lastUseTime", o.lastUseTime);

		StoreManager.getInstance()
				.getWritableDatabase()
				.update("PersonCacheItem", cv, "personId=?",
						new String[] { o.id });
	}

	/**
	 * Sets lastUseTime to NULL for the matching personId.
	 */
	public static void updateLastUseTimeById(String id) {
		StoreManager.getInstance().getWritableDatabase()
				.execSQL("update PersonCacheItem set lastUseTime=? where personId=?",
				new Object[] { null, id });
	}

	/**
	 * Holds the same 25 columns as the schema. getPersonDetail(Cursor) reads all of them except id
	 * and lastUseTime. A new column must be added both here and there.
	 */
	private static String[] selectors = { "id", "personId", "wbUserId", "name",
			"pinyin", "defaultPhone", "department", "jobTitle", "photoId",
			"photoUrl", "hasOpened", "lastUseTime", "subscribe", "fold",
			"reply", "canUnsubscribe", "menu", "state", "note", "manager",
			"share", "oid", "partnerType", "orgId", "hisNews" };

	@Override
	public String getCreateSQL() {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ");
		sb.append(PersonCacheItem.class.getSimpleName());
		sb.append(" (");
		sb.append("id INTEGER PRIMARY KEY AUTOINCREMENT , ");
		sb.append("personId VARCHAR NOT NULL , ");
		sb.append("wbUserId VARCHAR , ");
		sb.append("name VARCHAR ,");
		sb.append("pinyin VARCHAR ,");
		sb.append("share INTEGER NOT NULL DEFAULT 1 ,");
		sb.append("defaultPhone VARCHAR ,");
		sb.append("department VARCHAR ,");
		sb.append("jobTitle VARCHAR ,");
		sb.append("photoId VARCHAR ,");
		sb.append("photoUrl VARCHAR ,");
		sb.append("lastUseTime VARCHAR, ");
		sb.append("hasOpened INTEGER ,");
		sb.append("subscribe INTEGER NOT NULL DEFAULT 1 ,");
		sb.append("fold INTEGER NOT NULL DEFAULT 0 ,");
		sb.append("reply INTEGER NOT NULL DEFAULT 0 ,");
		sb.append("canUnsubscribe INTEGER NOT NULL DEFAULT 0 ,");
		sb.append("menu VARCHAR ,");
		sb.append("state INTEGER,");
		sb.append("manager INTEGER NOT NULL DEFAULT 0 ,");

		sb.append("note VARCHAR,");
		sb.append("oid VARCHAR, ");
		sb.append("partnerType INTEGER DEFAULT 0, ");
		sb.append("orgId VARCHAR, ");
		sb.append("hisNews INTEGER DEFAULT 0)");

		return sb.toString();
	}

	@Override
	public String getPostCreatSQL() {
		return "CREATE UNIQUE INDEX " + PersonCacheItem.class.getSimpleName()
				+ "PID on " + PersonCacheItem.class.getSimpleName()
				+ " (personid)";
	}
}
