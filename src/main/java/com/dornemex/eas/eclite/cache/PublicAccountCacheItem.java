/*
 * Caches public-account profiles in the PublicAccountCacheItem SQLite table, one row per personId,
 * through the shared writable database from StoreManager. PersonDetail objects are flattened into
 * ContentValues for writing and rebuilt from a cursor for reading, and the JSON menu string is
 * parsed back into AppMenuNode objects on read. insertOrUpdate tries an update first and inserts
 * only when no row matched, which the unique personId index from getPostCreatSQL requires. In the
 * same transaction it pushes the hisNews flag into the PersonCacheItem table. update and
 * changeSubscribe only change rows that already exist.
 */
package com.dornemex.eas.eclite.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.dornemex.eas.eclite.store.DbEntity;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.AppMenuNode;
import com.dornemex.eas.eclite.model.PersonDetail;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.StringUtil;

import org.json.JSONArray;

public class PublicAccountCacheItem  extends DbEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Shared instance that stands for the table when a DbEntity is needed rather than a row, as in
	 * deleteAll.
	 */
	public static final PublicAccountCacheItem DUMY = new PublicAccountCacheItem();

	/**
	 * Columns fetched by getPersonDetail(String). Each column the cursor mapper reads by name must
	 * be listed here, or getColumnIndex returns -1, the read throws and the lookup returns null.
	 */
	private static String[] selectors = {"id", "personId", "name", "photoId", "photoUrl", "hasOpened",
		"subscribe", "manager", "fold", "reply", "canUnsubscribe",  "menu","state", "note", "share","hisNews"};

	/**
	 * 更新某一个Person
	 * 
	 * @param person
	 */
	public static void update(PersonDetail person) {
		// Rewrites every cached field of the row matched by personId, storing null strings as
		// empty. If no row has that id nothing changes, because the update count is ignored and
		// nothing is inserted.
		ContentValues personCv = new ContentValues();

		// personid
		personCv.put("personId", StringUtil.nullToEmpty(person.id));
		// 姓名
		personCv.put("name", StringUtil.nullToEmpty(person.name));
		// 头像id
		personCv.put("photoId", StringUtil.nullToEmpty(person.photoId));
		// 头像url
		personCv.put("photoUrl", StringUtil.nullToEmpty(person.photoUrl));
		// hasopen
		personCv.put("hasOpened", person.hasOpened);
		// menu
		personCv.put("menu", StringUtil.nullToEmpty(person.menuStr));
		// state
		personCv.put("state", person.state);
		// note
		personCv.put("note", StringUtil.nullToEmpty(person.note));
		// subscribe
		personCv.put("subscribe", person.subscribe);
		// share
		personCv.put("share", person.share);
		// fold
		personCv.put("fold", person.fold);
		// manager
		personCv.put("manager", person.manager);
		// reply
		personCv.put("reply", person.reply);
		// unsub
		personCv.put("canUnsubscribe", person.canUnsubscribe);
		personCv.put("hisNews", person.hisNews);
		StoreManager.getInstance().getWritableDatabase().update("PublicAccountCacheItem", personCv, "personId=?",
						new String[] { person.id});
		
	}

	/**
	 * 插入或者更新PersonDetail
	 * 
	 * @param person
	 */
	public static void insertOrUpdate(PersonDetail person) {

		// All writes run in one transaction. If any step throws, setTransactionSuccessful is
		// skipped, the error is only logged, and endTransaction in the finally rolls back both
		// tables.
		try {
			ContentValues personCv = new ContentValues();
			// Holds only hisNews, for the person table.
			ContentValues personCv1=new ContentValues();
			// personid
			personCv.put("personId", StringUtil.nullToEmpty(person.id));
			// 姓名
			personCv.put("name", StringUtil.nullToEmpty(person.name));
			// 头像id
			personCv.put("photoId", StringUtil.nullToEmpty(person.photoId));
			// 头像url
			personCv.put("photoUrl", StringUtil.nullToEmpty(person.photoUrl));
			// hasopen
			personCv.put("hasOpened", person.hasOpened);
			// menu
			personCv.put("menu", StringUtil.nullToEmpty(person.menuStr));
			// state
			personCv.put("state", person.state);
			// note
			personCv.put("note", StringUtil.nullToEmpty(person.note));
			// subscribe
			personCv.put("subscribe", person.subscribe);
			// share
			personCv.put("share", person.share);
			// fold
			personCv.put("fold", person.fold);
			// manager
			personCv.put("manager", person.manager);
			// reply
			personCv.put("reply", person.reply);
			// unsub
			personCv.put("canUnsubscribe", person.canUnsubscribe);
			personCv.put("hisNews", person.hisNews);
			
			// hisNews is written to the person table
			personCv1.put("hisNews", person.hisNews);
			
			StoreManager.getInstance().getWritableDatabase().beginTransaction();
			// count is the number of public-account rows updated; 0 means this personId is not
			// cached yet.
			int count = StoreManager.getInstance().getWritableDatabase().update("PublicAccountCacheItem", personCv, "personId=?",
							new String[] { person.id});
			
			// Only hisNews is updated in the person table, so the other fields of an existing
			// person row are kept.
			int counts = StoreManager.getInstance().getWritableDatabase().update(PersonCacheItem.class.getSimpleName(), personCv1, "personId=?",
					new String[] { person.id});
			 // When no person row exists, the full public-account value set is inserted into the
			 // person table, not just hisNews.
			 if(counts==0) StoreManager.getInstance().getWritableDatabase().insert(PersonCacheItem.class.getSimpleName(),"", personCv);
			
			if (count == 0) {

				// Replaces the empty-string fallback with the raw id before the insert, so the new
				// row carries exactly person.id.
				personCv.put("personId", person.id);

				StoreManager.getInstance().getWritableDatabase()
								.insert("PublicAccountCacheItem", "", personCv);
			}
		
			// Must come after all writes; without it endTransaction discards them.
			StoreManager.getInstance().getWritableDatabase().setTransactionSuccessful();
		} catch (Exception e) {
			DebugLog.error("PublicAccountCacheItem-->insertOrUpdate-->PersonDetail", "" + e.getMessage());

		} finally {

			StoreManager.getInstance().getWritableDatabase().endTransaction();
		}

	}

	/**
	 * Returns the cached row for personId mapped to a PersonDetail. It returns null when no row
	 * matches or when the query or mapping throws. The cursor is closed in the finally either way.
	 * The unique personId index means at most one row can match.
	 */
	public static PersonDetail getPersonDetail(String personId) {

		Cursor cursor = null;
		PersonDetail detail = null;
		try {
			cursor = StoreManager
					.getInstance()
					.getWritableDatabase()
					.query("PublicAccountCacheItem", selectors,
									"personId=?", new String[] { personId }, null, null,
									null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				detail = PublicAccountCacheItem.getPersonDetail(cursor);
				cursor.moveToNext();
			}

		} catch (Exception e) {
			DebugLog.verbose("PublicAccountCacheItem", e.getMessage(), e);

		} finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return detail;

	}


	/**
	 * Maps the cursor's current row by column name, so it needs selectors to include each column
	 * read here. menuStr keeps the raw JSON string alongside the parsed menu.
	 */
	private static PersonDetail getPersonDetail(Cursor cursor) {
		PersonDetail person = new PersonDetail();
		// personid
		person.id = cursor.getString(cursor.getColumnIndex("personId"));
		// 姓名
		person.name = cursor.getString(cursor.getColumnIndex("name"));
		// 头像url
		person.photoUrl = cursor.getString(cursor.getColumnIndex("photoUrl"));
		// 头像id
		person.photoId = cursor.getString(cursor.getColumnIndex("photoId"));
		// hasopen
		person.hasOpened = cursor.getInt(cursor.getColumnIndex("hasOpened"));
		// subscribe
		person.subscribe = cursor.getInt(cursor.getColumnIndex("subscribe"));
		// share
		person.share = cursor.getInt(cursor.getColumnIndex("share"));
		// fold
		person.fold = cursor.getInt(cursor.getColumnIndex("fold"));
		// manager
		person.manager = cursor.getInt(cursor.getColumnIndex("manager"));
		// reply
		person.reply = cursor.getInt(cursor.getColumnIndex("reply"));
		// unsub
		person.canUnsubscribe = cursor.getInt(cursor.getColumnIndex("canUnsubscribe"));
		person.note = cursor.getString(cursor.getColumnIndex("note"));
		person.menuStr = cursor.getString(cursor.getColumnIndex("menu"));
		person.state = cursor.getInt(cursor.getColumnIndex("state"));
		person.hisNews = cursor.getInt(cursor.getColumnIndex("hisNews"));
		// Each element of the menu JSON array is parsed into person.menu. A parse error ends the
		// loop silently, keeping the nodes added before it and still returning the person.
		try {
			if(person.menuStr!=null&&!"".equals(person.menuStr)){

				JSONArray jsonArray = new JSONArray(person.menuStr);
				for (int i = 0; i < jsonArray.length(); i++) {
					AppMenuNode publicAppMenu = AppMenuNode.parse(jsonArray.getJSONObject(i));
					person.menu.add(publicAppMenu);
				}
			}
		} catch (Exception e) {

		}
		return person;
	}

	/**
	 * share and subscribe default to 1 and the other flags to 0, hisNews among them.
	 */
	@Override
	/**
	 * 创建语句
	 * */
	public String getCreateSQL() {

		// Columns match those written by update and insertOrUpdate and read through selectors.
		// personId is NOT NULL, while id is the row key and is never set by this class.
		String sql = "CREATE TABLE PublicAccountCacheItem" + " (" + "id INTEGER PRIMARY KEY AUTOINCREMENT , "

		+ "personId VARCHAR NOT NULL , " + "name VARCHAR ,"

		+ "share INTEGER NOT NULL DEFAULT 1 ,"

		+ "photoId VARCHAR ," + "photoUrl VARCHAR ,"

		+ "hasOpened INTEGER ,"

		+ "subscribe INTEGER NOT NULL DEFAULT 1 ,"

		+ "fold INTEGER NOT NULL DEFAULT 0 ,"

		+ "reply INTEGER NOT NULL DEFAULT 0 ,"

		+ "canUnsubscribe INTEGER NOT NULL DEFAULT 0 ,"

		+ "menu VARCHAR ,"
		
		+ "state INTEGER,"

		+ "manager INTEGER NOT NULL DEFAULT 0 ,"

		+ "note VARCHAR" + ", "
		
		+ "hisNews INTEGER DEFAULT 0"+")";
		return sql;
	}

	@Override
	/**
	 * 创建索引
	 * */
	public String getPostCreatSQL() {

		// SQLite matches column names regardless of case, so this is a unique index on personId. A
		// second insert for the same id fails, which is why insertOrUpdate tries an update first.
		String sql = "CREATE UNIQUE INDEX PublicAccountCacheItemPID on PublicAccountCacheItem (personid)";
		return sql;
	}
	
	public static void deleteAll(){
		try {
			// Removes every cached public account through StoreManager, with DUMY naming the
			// table. Failures are printed and not rethrown.
			StoreManager.deleteAll(DUMY);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void changeSubscribe(PersonDetail person) {
		DebugLog.error("xkl", person.subscribe + "===" + person.id);
		// Changes only the subscribe column of the row for person.id, using bound arguments; no
		// row is created if none exists.
		StoreManager
				.getInstance()
				.getWritableDatabase()
				.execSQL(
						"update PublicAccountCacheItem set subscribe=? where personId=?",
						new Object[] { person.subscribe,person.id});
	}
}
