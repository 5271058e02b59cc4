/*
 * Owns the single SQLCipher database that holds every registered DbEntity table, and performs the
 * inserts, updates and deletes that DbEntity delegates to. Building the instance registers a fixed
 * set of prototype entities and records their column lists in tableColumns. It then creates a
 * StoreHelper and opens a write handle and a read handle, passing PathConfig.getUserDirName() to
 * each open call. When the database is first created or its version rises, StoreHelper builds or
 * migrates every registered table and resets some stored preferences. reset closes the handles and
 * drops the instance, so the next getInstance opens the database again.
 */
package com.dornemex.eas.eclite.store;

import android.content.Context;

import com.dornemex.eas.eclite.cache.Cache;
import com.dornemex.eas.eclite.cache.ChatBottomMenuItem;
import com.dornemex.eas.eclite.cache.ContactTypeCacheItem;
import com.dornemex.eas.eclite.cache.DepartmentTypeCacheItem;
import com.dornemex.eas.eclite.cache.DraftCacheItem;
import com.dornemex.eas.eclite.cache.GroupCacheItem;
import com.dornemex.eas.eclite.cache.InviteCacheItem;
import com.dornemex.eas.eclite.cache.LocalAppCacheItem;
import com.dornemex.eas.eclite.cache.MsgAttachCacheItem;
import com.dornemex.eas.eclite.cache.MsgCacheItem;
import com.dornemex.eas.eclite.cache.MsgUnreadCacheItem;
import com.dornemex.eas.eclite.cache.NewColleaguesCacheItem;
import com.dornemex.eas.eclite.cache.ParticipantCacheItem;
import com.dornemex.eas.eclite.cache.PersonCacheItem;
import com.dornemex.eas.eclite.cache.PortalAppCacheItem;
import com.dornemex.eas.eclite.cache.PublicAccountCacheItem;
import com.dornemex.eas.eclite.cache.PublicGroupCacheItem;
import com.dornemex.eas.eclite.cache.SignRemindNewCacheItem;
import com.dornemex.eas.eclite.cache.TagCacheItem;
import com.dornemex.eas.eclite.cache.TagRingCacheItem;
import com.dornemex.eas.eclite.cache.TodoMsgStatusCacheItem;
import com.dornemex.eas.eclite.ui.util.AppUtils;
import com.dornemex.eas.eclite.ui.util.DebugLog;
import com.dornemex.eas.eclite.ui.util.SessionUtils;
import com.dornemex.eas.eclite.ui.util.StringUtil;
import com.dornemex.eas.eclite.util.PathConfig;
import com.dornemex.emp.shell.ShellUtils;
import com.dornemex.emp.shell.prefs.ShellPreferences2;
import com.dornemex.emp.shell.prefs.ShellSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.Cursor;
import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class StoreManager {
    /**
     * Singleton built lazily by getInstance; cleanup and reset set it back to null.
     */
    private static StoreManager instance = null;
    /**
     * Prototype entities whose tables onCreate and onUpgrade build, in registration order.
     */
    static List<DbEntity> entities = new ArrayList();
    public static String dbName = "appdb";
    public static String dbPath = "";
    public static int dbVersion = 2;
    /**
     * Maps each store name to the column names genCOLS produced at registration; getColumns reads
     * it.
     */
    static HashMap<String, String[]> tableColumns = new HashMap<String, String[]>();
    private SQLiteDatabase writeDb;
    static List<DbEntity> tempEntities = new ArrayList<DbEntity>();
    private StoreHelper dbHelper;
    private SQLiteDatabase readDb;

    /**
     * The order matters: clear and registerAll must finish before init opens the database, because
     * that first open can run onCreate or onUpgrade, which walk entities.
     */
    private StoreManager(Context context) {
        clear();
        registerAll(DraftCacheItem.DUMY, GroupCacheItem.DUMY, MsgCacheItem.DUMY, ParticipantCacheItem.DUMY, PersonCacheItem.DUMY, InviteCacheItem.DUMY, PublicGroupCacheItem.DUMY, MsgAttachCacheItem.DUMY, NewColleaguesCacheItem.DUMY, LocalAppCacheItem.LOCAL_APP_CACHE_DATA, PortalAppCacheItem.PORTAL_APP_CACHE_DATA, PublicAccountCacheItem.DUMY, ContactTypeCacheItem.DUMY, DepartmentTypeCacheItem.DUMY, TodoMsgStatusCacheItem.DUMY, MsgUnreadCacheItem.DUMY, TagRingCacheItem.DUMY, TagCacheItem.DUMY, ChatBottomMenuItem.DUMY, SignRemindNewCacheItem.DUMY);
        init(context);
        ensureDatabases();
    }

    // Hook called after the schema has been created or upgraded.
    protected static void onCreated(Context context, StoreHelper storeHelper, SQLiteDatabase db) {
    }

    /**
     * entities and tableColumns are static, so registrations survive reset; only clear, which the
     * constructor calls, empties them.
     */
    public static void register(DbEntity dbEntity) {
        tableColumns.put(dbEntity.getStoreName(), dbEntity.genCOLS());
        entities.add(dbEntity);
    }

    public static void deleteByCondition(DbEntity dbEntity, String whereClause) {
        // whereClause is a raw WHERE clause; null deletes all rows.
        getInstance().writeDb.delete(dbEntity.getStoreName(), whereClause, null);
    }

    public static void registerAll(DbEntity... dbEntityArr) {
        for (DbEntity register : dbEntityArr) {
            register(register);
        }
    }

    /**
     * Locks on the class, the same lock that getInstance and the static synchronized reset use, so
     * opening never interleaves with them. The first open may run StoreHelper.onCreate or
     * onUpgrade.
     */
    private void ensureDatabases() {
        synchronized (StoreManager.class) {
            if (this.writeDb == null) {
                this.writeDb = this.dbHelper.getWritableDatabase(PathConfig.getUserDirName());
            }
            if (this.readDb == null) {
                this.readDb = this.dbHelper.getReadableDatabase(PathConfig.getUserDirName());
            }
        }
    }

    /**
     * Builds the instance on first use with the application context. Every static write method
     * goes through here, so the first entity write opens the database.
     */
    public static StoreManager getInstance() {
        synchronized (StoreManager.class) {
            if (instance == null) {
                instance = new StoreManager(AppUtils.getAppContext());
            }
            return instance;
        }
    }

    public static SQLiteDatabase getWritableDb() {
        return getInstance().getWritableDatabase();
    }

    public static void store(DbEntity dbEntity) throws Exception {
        // insert returns the new row id, or -1 when the insert fails, so after a failed insert
        // isPersisted stays false.
        dbEntity.rid = Long.valueOf(getInstance().writeDb.insert(dbEntity.getStoreName(), null, dbEntity.getValues()));
    }

    public static void update(DbEntity dbEntity) throws Exception {
        // rid is concatenated into the where clause; for a rid of 42 the clause reads rid=42.
        getInstance().writeDb.update(dbEntity.getStoreName(), dbEntity.getValues(), "rid=" + dbEntity.rid, null);
    }

    /**
     * Empties the static registries. The constructor runs it before registering, so an instance
     * rebuilt after reset does not hold every entity twice.
     */
    public static void clear() {
        tableColumns.clear();
        entities.clear();
        tempEntities.clear();
    }

    public static void delete(DbEntity dbEntity) throws Exception {
        getInstance().writeDb.delete(dbEntity.getStoreName(), "rid=" + dbEntity.rid, null);
    }

    public static void deleteAll(DbEntity dbEntity) throws Exception {
        // A null where clause makes delete remove every row in the entity's table.
        getInstance().writeDb.delete(dbEntity.getStoreName(), null, null);
    }

    /**
     * Returns null for a store name that was never registered.
     */
    public static String[] getColumns(String storeName) {
        return tableColumns.get(storeName);
    }

    /**
     * The StoreHelper constructor reads dbName and dbVersion, so a change here takes effect only
     * for a helper built afterwards, that is, before the first getInstance or after reset.
     */
    public static void setDbName(String name) {
        dbName = name;
    }

    public static void setDbVersion(int i) {
        dbVersion = i;
    }

    /**
     * Closes whichever handles are open and nulls the helper and the instance. The next
     * getInstance then builds a fresh instance, registers the entities again and reopens the
     * database.
     */
    public static synchronized void reset() {
        if (instance != null) {
            if (instance.writeDb != null && instance.writeDb.isOpen()) {
                instance.writeDb.close();
                instance.writeDb = null;
            }
            if (instance.readDb != null && instance.readDb.isOpen()) {
                instance.readDb.close();
                instance.readDb = null;
            }
            if (instance.dbHelper != null) {
                instance.dbHelper.close();
            }
            instance.dbHelper = null;
            instance = null;
        }
    }

    public SQLiteDatabase getWritableDatabase() {
        // ensureDatabases reopens a handle that is null before it is returned.
        ensureDatabases();
        return this.writeDb;
    }

    public SQLiteDatabase getReadableDatabase() {
        ensureDatabases();
        return this.readDb;
    }


    /**
     * Closes any handles this instance already holds before opening new ones through the new
     * helper. cleanup also nulls the static instance; when init runs from the constructor that
     * field is already null, and getInstance assigns it afterwards.
     */
    public void init(Context context) {
        this.dbHelper = new StoreHelper(context, dbPath, dbName, dbVersion);
        cleanup();
        ensureDatabases();
    }

    /**
     * Unlike reset, this leaves dbHelper open and nulls only the handles that were open.
     */
    public void cleanup() {
        if (this.writeDb != null && this.writeDb.isOpen()) {
            this.writeDb.close();
            this.writeDb = null;
        }
        if (this.readDb != null && this.readDb.isOpen()) {
            this.readDb.close();
            this.readDb = null;
        }
        instance = null;
    }

    /**
     * SQLiteOpenHelper compares the stored version with StoreManager.dbVersion when a handle is
     * first opened, and from that decides whether to call onCreate or onUpgrade.
     */
    public static class StoreHelper extends SQLiteOpenHelper {
        private Context context;

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
        }

        public StoreHelper(Context context, String path, String name, int i) {
            super(context, StoreManager.dbName, null, StoreManager.dbVersion);
            this.context = context;
        }

        /**
         * Migrates every registered table. A table whose stored CREATE text equals getCreateSQL is
         * left alone, and a missing table is created. A changed table is renamed to a _tmp table,
         * recreated, refilled from the columns both versions share, and the _tmp table is then
         * dropped. Preference resets and data fixes gated on the old version run before and after
         * that loop.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String sharedColumns = "";
            Cursor cursor = null;
            ShellPreferences2.getInstance().putPrefixedString(ShellSession.getInstance().getAccountId(), "group_last_fetch_time", "");
            // Runs only when upgrading from below version 110 with a non-blank stored password;
            // the stored password is replaced by ShellUtils.desEncrypt of the user name and that
            // password.
            if (oldVersion < 110 && !StringUtil.isBlank(ShellPreferences2.getInstance().getPassword())) {
                ShellPreferences2.getInstance().setPassword(ShellUtils.desEncrypt(ShellPreferences2.getInstance().getUserName(), ShellPreferences2.getInstance().getPassword()));
            }
            if (oldVersion < 111) {
                db.delete("TodoMsgStatusCacheItem", null, null);
            }
            Cache.saveLastUpdatePersonInfoUpdateTime("");
            if (db.getVersion() < 86) {
                Cache.resetGroupFetchTime();
            }
            DebugLog.info("StoreManager", "db update  oldversion:" + oldVersion + "   newversion:" + newVersion);
            Map hashMap = new HashMap();
            try {
                // Reads each table's name and the CREATE statement that SQLite stored for it into
                // hashMap. A failed query is logged, and the map keeps whatever rows were read
                // before the failure.
                cursor = db.rawQuery("select name, sql from sqlite_master where type=?", new String[]{"table"});
                cursor.moveToFirst();
                int count = cursor.getCount();
                for (int i = 0; i < count; i++) {
                    hashMap.put(cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("sql")));
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                DebugLog.verbose("StoreManager", e.getMessage(), e);
            } finally {
                if (!(cursor == null || cursor.isClosed())) {
                    cursor.close();
                }
            }
            for (DbEntity dbEntity : StoreManager.entities) {
                boolean isNew;
                // Decides per entity: identical stored SQL means skip, different SQL means rebuild
                // with a data copy, and no entry means create from scratch.
                if (hashMap.containsKey(dbEntity.getStoreName())) {
                    if (dbEntity.getCreateSQL().equals(hashMap.get(dbEntity.getStoreName()))) {
                        String storeName = dbEntity.getStoreName();
                        DebugLog.info("StoreManager", storeName + " not need update");
                        continue;
                    }
                    isNew = false;
                } else {
                    isNew = true;
                }
                boolean moved = false;
                if (!isNew) {
                    try {
                        // If the rename throws, the table is dropped instead and moved stays
                        // false, so the recreated table starts empty.
                        db.execSQL("ALTER TABLE " + dbEntity.getStoreName() + " RENAME TO " + dbEntity.getStoreName() + "_tmp");
                        moved = true;
                        DebugLog.info("StoreManager", "move " + dbEntity.getStoreName() + " to tmptable");
                    } catch (Exception e2) {
                        DebugLog.info("StoreManager", "DROP TABLE IF EXISTS " + dbEntity.getStoreName());
                        db.execSQL("DROP TABLE IF EXISTS " + dbEntity.getStoreName());
                    }
                }
                String createSQL = dbEntity.getCreateSQL();
                DebugLog.info("StoreManager", createSQL);
                db.execSQL(createSQL);
                if (moved) {
                    // Copy the columns shared by the old and the new table out of the renamed table.
                    Set columns = new HashSet();
                    try {
                        // Lowercasing with Locale.US makes the match ignore case without depending
                        // on the device locale. limit 1 is enough because only the cursor's column
                        // names are read.
                        cursor = db.rawQuery("select * from " + dbEntity.getStoreName() + " limit 1", new String[0]);
                        cursor.moveToFirst();
                        for (String columnName : cursor.getColumnNames()) {
                            columns.add(columnName.toLowerCase(Locale.US));
                        }
                    } catch (Exception e3) {
                        DebugLog.verbose("StoreManager", e3.getMessage(), e3);
                    } finally {
                        if (!(cursor == null || cursor.isClosed())) {
                            cursor.close();
                        }
                    }
                    sharedColumns = "";
                    try {
                        // Example: old columns rid,name,age and new columns rid,name,email give
                        // sharedColumns "rid,name". Copying rid keeps row ids, so an entity
                        // holding a rid still addresses the same row.
                        cursor = db.rawQuery("select * from " + dbEntity.getStoreName() + "_tmp limit 1", new String[0]);
                        cursor.moveToFirst();
                        sharedColumns = "";
                        for (String columnName : cursor.getColumnNames()) {
                            columnName = columnName.toLowerCase(Locale.US);
                            if (columns.contains(columnName)) {
                                if (sharedColumns.length() > 0) {
                                    sharedColumns = sharedColumns + ",";
                                }
                                sharedColumns = sharedColumns + columnName;
                            }
                        }
                    } catch (Exception e4) {
                        DebugLog.verbose("StoreManager", e4.getMessage(), e4);
                    } finally {
                        if (!(cursor == null || cursor.isClosed())) {
                            cursor.close();
                        }
                    }
                    // When no column is shared, nothing is copied, but the _tmp table is still
                    // dropped below.
                    if (sharedColumns.length() > 0) {
                        DebugLog.info("StoreManager", "move " + dbEntity.getStoreName() + " data");
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("insert into ");
                        stringBuilder.append(dbEntity.getStoreName());
                        stringBuilder.append(" (");
                        stringBuilder.append(sharedColumns);
                        stringBuilder.append(") select ");
                        stringBuilder.append(sharedColumns);
                        stringBuilder.append(" from ");
                        stringBuilder.append(dbEntity.getStoreName());
                        stringBuilder.append("_tmp");
                        db.execSQL(stringBuilder.toString());
                    }
                    db.execSQL("DROP TABLE IF EXISTS " + dbEntity.getStoreName() + "_tmp");
                    DebugLog.info("StoreManager", "DROP " + dbEntity.getStoreName() + " tmptable");
                }
                // Runs after creation and after any data copy, for new and rebuilt tables alike;
                // unchanged tables never reach it because of the continue above.
                createSQL = dbEntity.getPostCreatSQL();
                if (!StringUtil.isBlank(createSQL)) {
                    DebugLog.info("StoreManager", createSQL);
                    db.execSQL(createSQL);
                }
            }
            // These fixes run after the loop, so the tables they touch already have the new
            // schema.
            if (oldVersion < 34) {
                db.execSQL("update GroupCacheItem set lastChangedTime = lastMsgSendTime");
            }
            if (oldVersion < 115) {
                ShellPreferences2.getInstance().repairLimitMobileShare();
            }
            if (oldVersion < 36) {
                SessionUtils.clearCache();
            }
            if (oldVersion < 55) {
                db.execSQL("update GroupCacheItem set stickFlag=10 where groupType=8");
            }
            // The hook shown does nothing.
            StoreManager.onCreated(this.context, this, db);
        }

        /**
         * Runs on a database with no schema yet. It resets the same preferences as onUpgrade, then
         * creates each registered table in registration order, running its post-create statement
         * right after.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            ShellPreferences2.getInstance().putPrefixedString(ShellSession.getInstance().getAccountId(), "group_last_fetch_time", "");
            Cache.saveLastUpdatePersonInfoUpdateTime("");
            // On a new database, SQLite's user_version reads 0, so this runs whenever a password
            // is stored.
            if (db.getVersion() < 110 && !StringUtil.isBlank(ShellPreferences2.getInstance().getPassword())) {
                ShellPreferences2.getInstance().setPassword(ShellUtils.desEncrypt(ShellPreferences2.getInstance().getUserName(), ShellPreferences2.getInstance().getPassword()));
            }
            try {
                for (DbEntity dbEntity : StoreManager.entities) {
                    String createSQL = dbEntity.getCreateSQL();
                    if (!StringUtil.isBlank(createSQL)) {
                        DebugLog.info("StoreManager", createSQL);
                        db.execSQL(createSQL);
                        createSQL = dbEntity.getPostCreatSQL();
                        if (!StringUtil.isBlank(createSQL)) {
                            DebugLog.info("StoreManager", createSQL);
                            db.execSQL(createSQL);
                        }
                    } else {
                        // A blank create statement ends onCreate at once: later entities get no
                        // table and onCreated is not called.
                        return;
                    }
                }
                StoreManager.onCreated(this.context, this, db);
            } catch (SQLException e) {
                // A failing statement is logged and stops table creation, and the exception does
                // not reach the caller.
                DebugLog.error("StoreManager", "appdb create error:", e);
            }
        }
    }
}
