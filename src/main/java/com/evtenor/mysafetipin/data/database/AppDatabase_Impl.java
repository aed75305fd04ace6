/*
 * Builds and manages the SQLite database behind AppDatabase. It supplies an open helper whose
 * callback creates, validates and opens the single safety_audit table at schema version 5. It also
 * provides an invalidation tracker that watches that table, a method that empties the table, and
 * an AuditDao created on first use and bound to this database. Room calls createOpenHelper and
 * createInvalidationTracker while it initialises. On each open, onOpen records the database and
 * starts invalidation tracking before user callbacks run, and the DAO's transactions and queries
 * go through this same helper.
 */
package com.evtenor.mysafetipin.data.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.evtenor.mysafetipin.data.database.dao.AuditDao;
import com.evtenor.mysafetipin.data.database.dao.AuditDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so that the unlocked read in auditDao sees an instance fully published by
  // another thread.
  private volatile AuditDao _auditDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 5 and the two hash strings passed at the end let RoomOpenHelper compare the schema
    // on disk with this one: a matching identity hash opens as is, while a mismatch goes through
    // migrations and then validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and id autoincrements; names, types and nullability here must
        // match the map built in validateMigration, or a migrated database fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `safety_audit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `comment` TEXT NOT NULL, `name` TEXT NOT NULL, `light` TEXT NOT NULL, `open` TEXT NOT NULL, `crowd` TEXT NOT NULL, `security` TEXT NOT NULL, `path` TEXT NOT NULL, `address` TEXT NOT NULL, `postedOn` TEXT NOT NULL, `visible` TEXT NOT NULL, `transport` TEXT NOT NULL, `score` REAL NOT NULL, `space` TEXT NOT NULL, `averageScore` TEXT NOT NULL, `feeling` TEXT NOT NULL, `isUploaded` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash in the fixed row 42 so later opens can check it; OR REPLACE
        // keeps exactly one row when tables are created again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'abcb1b4e865c7914b135d5261eee583d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity table is dropped; room_master_table stays and is overwritten the next
        // time createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `safety_audit`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before tracker setup and before user callbacks, so RoomDatabase already holds the
        // open database when they run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 17 matches the 17 columns; the last constructor argument is the primary-key
        // position, which is 1 only for id and 0 for the rest.
        final HashMap<String, TableInfo.Column> _columnsSafetyAudit = new HashMap<String, TableInfo.Column>(17);
        _columnsSafetyAudit.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsSafetyAudit.put("comment", new TableInfo.Column("comment", "TEXT", true, 0));
        _columnsSafetyAudit.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsSafetyAudit.put("light", new TableInfo.Column("light", "TEXT", true, 0));
        _columnsSafetyAudit.put("open", new TableInfo.Column("open", "TEXT", true, 0));
        _columnsSafetyAudit.put("crowd", new TableInfo.Column("crowd", "TEXT", true, 0));
        _columnsSafetyAudit.put("security", new TableInfo.Column("security", "TEXT", true, 0));
        _columnsSafetyAudit.put("path", new TableInfo.Column("path", "TEXT", true, 0));
        _columnsSafetyAudit.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsSafetyAudit.put("postedOn", new TableInfo.Column("postedOn", "TEXT", true, 0));
        _columnsSafetyAudit.put("visible", new TableInfo.Column("visible", "TEXT", true, 0));
        _columnsSafetyAudit.put("transport", new TableInfo.Column("transport", "TEXT", true, 0));
        _columnsSafetyAudit.put("score", new TableInfo.Column("score", "REAL", true, 0));
        _columnsSafetyAudit.put("space", new TableInfo.Column("space", "TEXT", true, 0));
        _columnsSafetyAudit.put("averageScore", new TableInfo.Column("averageScore", "TEXT", true, 0));
        _columnsSafetyAudit.put("feeling", new TableInfo.Column("feeling", "TEXT", true, 0));
        _columnsSafetyAudit.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSafetyAudit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSafetyAudit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSafetyAudit = new TableInfo("safety_audit", _columnsSafetyAudit, _foreignKeysSafetyAudit, _indicesSafetyAudit);
        // Reads the table as it actually exists; any difference from the expected columns, foreign
        // keys or indices makes equals fail, and the exception below reports both versions. For
        // example, score left as TEXT instead of REAL would fail here.
        final TableInfo _existingSafetyAudit = TableInfo.read(_db, "safety_audit");
        if (! _infoSafetyAudit.equals(_existingSafetyAudit)) {
          throw new IllegalStateException("Migration didn't properly handle safety_audit(com.evtenor.mysafetipin.data.model.SafetyAuditRequest).\n"
                  + " Expected:\n" + _infoSafetyAudit + "\n"
                  + " Found:\n" + _existingSafetyAudit);
        }
      }
    }, "abcb1b4e865c7914b135d5261eee583d", "a453e40a006eadcd3c7367637b900a33");
    // The database file name and this callback come from the configuration Room built; the factory
    // in that configuration supplies the SQLite implementation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty, so safety_audit is the only name the tracker observes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "safety_audit");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the delete and vacuum below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // delete back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `safety_audit`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction ends, even after a failure. VACUUM is
      // skipped while an outer transaction is still open, because SQLite refuses to vacuum inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AuditDao auditDao() {
    // Double-checked locking: the fast path returns the cached DAO without a lock, and the
    // synchronized recheck means two racing threads create only one AuditDao_Impl.
    if (_auditDao != null) {
      return _auditDao;
    } else {
      synchronized(this) {
        if(_auditDao == null) {
          _auditDao = new AuditDao_Impl(this);
        }
        return _auditDao;
      }
    }
  }
}
