/*
 * Owns the encrypted SQLCipher file weibo.db and sends each caller either to it or to the store
 * database. getHelper builds one DatabaseHelper on first use and opens it for writing. That open
 * makes the helper run onCreate on a fresh file, or onUpgrade when the stored version is below 50,
 * and both walk the same list of DAO table schemas. The public lock object is what DAOs
 * synchronize on while they use the helper's database directly.
 */
package com.melvenix.android.dao;

import android.content.Context;

import com.zenleMex.checkin.storage.SignAdsDao;
import com.zenleMex.checkin.storage.SignReminderDao;
import com.dornemex.eas.eclite.ui.EContactApplication;
import com.dornemex.eas.eclite.store.StoreManager;
import com.dornemex.eas.eclite.model.GroupInfo;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class DatabaseManager {

    /**
     * Created once by getHelper and kept for the rest of the process; nothing here resets it.
     */
    private static DatabaseHelper helper;

    /**
     * Shared monitor that DAOs hold while they delete, update or insert through the helper's
     * database, so writes from different DAOs do not interleave. Java monitors are reentrant, so a
     * method holding it may call another method that also takes it.
     */
    public static final Object lock = new Object();

    /**
     * Synchronized so that two threads racing on first use cannot build two helpers. The
     * getWritableDb call opens the file at this first access, which is when the schema gets
     * created or upgraded, rather than on the first query.
     */
    public static synchronized DatabaseHelper getHelper() {
        if (helper == null) {
            helper = new DatabaseHelper(EContactApplication.getContext());
            helper.getWritableDb();
        }
        return helper;
    }

    /**
     * Despite its name it calls clearTable, not createTable, on each listed schema in the writable
     * weibo.db. The login, portal app, recommend portal and emotion tables, which createTables
     * builds, are not listed here and keep their rows.
     */
    public static void createAllTables() {

        SQLiteDatabase db = DatabaseManager.getHelper().getWritableDb();
        JoinedGroupDao.GroupTable.schema.clearTable(db);
        StatusTimelineDao.StatusTimelineTable.table.clearTable(db);
        GroupStatusTimelineDao.GroupStatusTimelineTable.table.clearTable(db);
        UserDao.Schema.TABLE.clearTable(db);
        TopicDao.TopicTable.table.clearTable(db);
        StatusDraftDao.StatusDraftTable.table.clearTable(db);
        NetworkDao.NetworkTable.schema.clearTable(db);
        SignDao.SignTable.schema.clearTable(db);
        SignOfflineDao.SignOfflineTable.table.clearTable(db);
        DirectMessageLionDao.DirectMessageLionTable.table.clearTable(db);
        TodoDao.Schema.TABLE.clearTable(db);
        DirectMessageDao.DirectMessageTable.table.clearTable(db);
        DocumentDao.DocumentTable.schema.clearTable(db);
        AttachmentDao.AttachmentTable.table.clearTable(db);
        TagCacheDao.TagCacheTable.table.clearTable(db);
        VoteDao.Schema.TABLE.clearTable(db);
        VoteItemDao.Schema.TABLE.clearTable(db);
        ColleagueFavDao.ColleagueFavTable.table.clearTable(db);
        ColleagueRecentDao.ColleagueRecentTable.table.clearTable(db);
        UserInfoDao.Schema.TABLE.clearTable(db);
        InboxDao.InboxTable.schema.clearTable(db);
        AppContentDao.AppContentTable.table.clearTable(db);
        DepartmentDao.Schema.TABLE.clearTable(db);
        RecentFileDao.RecentFileTable.schema.clearTable(db);
        SignReminderDao.ReminderTableSchema.TABLE.clearTable(db);
        SignAdsDao.SignAdsTable.table.clearTable(db);
    }

    // External groups are kept in weibo.db, all others in the store database
    public static SQLiteDatabase getDatabase(String groupId, boolean write) {
        // The write flag only picks a writable or a readable handle. For store groups the writable
        // handle comes from a static StoreManager call and the readable one from its instance.
        if (GroupInfo.isExtGroupByGroupId(groupId)) {
            if (write) {
                return getHelper().getWritableDb();
            } else {
                return getHelper().getReadableDb();
            }
        } else {
            if (write) {
                return StoreManager.getWritableDb();
            } else {
                return StoreManager.getInstance().getReadableDatabase();
            }
        }
    }

    /**
     * SQLCipher open helper for weibo.db at schema version 50; raising that number makes the next
     * open call onUpgrade.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {

        private DatabaseHelper(Context context) {
            // Private, so getHelper is the only way to get an instance; the null argument selects
            // the default cursor factory.
            super(context, "weibo.db", null, 50);
        }

        /**
         * Builds each table on a fresh file and is called only from onCreate, during the helper's
         * open. A schema added here also needs a matching line in upgradeTables, because existing
         * installs only go through onUpgrade and would otherwise never get the table.
         */
        private void createTables(SQLiteDatabase db) {

            JoinedGroupDao.GroupTable.schema.createTable(db);
            StatusTimelineDao.StatusTimelineTable.table.createTable(db);
            GroupStatusTimelineDao.GroupStatusTimelineTable.table
                    .createTable(db);
            UserDao.Schema.TABLE.createTable(db);
            TopicDao.TopicTable.table.createTable(db);
            StatusDraftDao.StatusDraftTable.table.createTable(db);
            NetworkDao.NetworkTable.schema.createTable(db);
            SignDao.SignTable.schema.createTable(db);
            SignOfflineDao.SignOfflineTable.table.createTable(db);
            LoginDao.LoginTable.schema.createTable(db);
            DirectMessageLionDao.DirectMessageLionTable.table.createTable(db);
            TodoDao.Schema.TABLE.createTable(db);
            DirectMessageDao.DirectMessageTable.table.createTable(db);
            DocumentDao.DocumentTable.schema.createTable(db);
            AttachmentDao.AttachmentTable.table.createTable(db);
            TagCacheDao.TagCacheTable.table.createTable(db);
            VoteDao.Schema.TABLE.createTable(db);
            VoteItemDao.Schema.TABLE.createTable(db);
            ColleagueFavDao.ColleagueFavTable.table.createTable(db);
            ColleagueRecentDao.ColleagueRecentTable.table.createTable(db);
            UserInfoDao.Schema.TABLE.createTable(db);
            InboxDao.InboxTable.schema.createTable(db);
            AppContentDao.AppContentTable.table.createTable(db);
            PortalAppDao.Schema.TABLE.createTable(db);
            RecommendPortalDao.Schema.TABLE.createTable(db);
            DepartmentDao.Schema.TABLE.createTable(db);
            RecentFileDao.RecentFileTable.schema.createTable(db);
            EmotionDao.EmotionTable.table.createTable(db);
            SignReminderDao.ReminderTableSchema.TABLE.createTable(db);
            SignAdsDao.SignAdsTable.table.createTable(db);
        }

        /**
         * Runs createOrUpdate on each schema without looking at the old or new version, so one
         * full pass covers an upgrade from any earlier version. It lists the same tables as
         * createTables, in the same order.
         */
        private void upgradeTables(SQLiteDatabase db) {
            JoinedGroupDao.GroupTable.schema.createOrUpdate(db);
            StatusTimelineDao.StatusTimelineTable.table.createOrUpdate(db);
            GroupStatusTimelineDao.GroupStatusTimelineTable.table
                    .createOrUpdate(db);
            UserDao.Schema.TABLE.createOrUpdate(db);
            TopicDao.TopicTable.table.createOrUpdate(db);
            StatusDraftDao.StatusDraftTable.table.createOrUpdate(db);
            NetworkDao.NetworkTable.schema.createOrUpdate(db);
            SignDao.SignTable.schema.createOrUpdate(db);
            SignOfflineDao.SignOfflineTable.table.createOrUpdate(db);
            LoginDao.LoginTable.schema.createOrUpdate(db);
            DirectMessageLionDao.DirectMessageLionTable.table
                    .createOrUpdate(db);
            TodoDao.Schema.TABLE.createOrUpdate(db);
            DirectMessageDao.DirectMessageTable.table.createOrUpdate(db);
            DocumentDao.DocumentTable.schema.createOrUpdate(db);
            AttachmentDao.AttachmentTable.table.createOrUpdate(db);
            TagCacheDao.TagCacheTable.table.createOrUpdate(db);
            VoteDao.Schema.TABLE.createOrUpdate(db);
            VoteItemDao.Schema.TABLE.createOrUpdate(db);
            ColleagueFavDao.ColleagueFavTable.table.createOrUpdate(db);
            ColleagueRecentDao.ColleagueRecentTable.table.createOrUpdate(db);
            UserInfoDao.Schema.TABLE.createOrUpdate(db);
            InboxDao.InboxTable.schema.createOrUpdate(db);
            AppContentDao.AppContentTable.table.createOrUpdate(db);
            PortalAppDao.Schema.TABLE.createOrUpdate(db);
            RecommendPortalDao.Schema.TABLE.createOrUpdate(db);
            DepartmentDao.Schema.TABLE.createOrUpdate(db);
            RecentFileDao.RecentFileTable.schema.createOrUpdate(db);
            EmotionDao.EmotionTable.table.createOrUpdate(db);
            SignReminderDao.ReminderTableSchema.TABLE.createOrUpdate(db);
            SignAdsDao.SignAdsTable.table.createOrUpdate(db);
        }

        /**
         * Supplies the helper's fixed passphrase so callers never pass the key themselves.
         */
        public synchronized SQLiteDatabase getWritableDb() {
            return super.getWritableDatabase("MelvenixDbBuilder");
        }

        public synchronized SQLiteDatabase getReadableDb() {
            return super.getReadableDatabase("MelvenixDbBuilder");
        }

        /**
         * These overrides only add synchronization on the helper, so the passphrase-taking open
         * calls share one monitor with getWritableDb and getReadableDb.
         */
        @Override
        public synchronized SQLiteDatabase getReadableDatabase(String password) {
            return super.getReadableDatabase(password);
        }

        @Override
        public synchronized SQLiteDatabase getWritableDatabase(String password) {
            return super.getWritableDatabase(password);
        }

        /**
         * Called by the open helper only when the file has no schema yet.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            upgradeTables(db);
        }

    }

}
