/*
 * Implements AuditDao against the safety_audit table, turning each SafetyAuditRequest field into a
 * bound statement parameter and each row back into an object. The constructor builds three
 * reusable statement adapters over the shared RoomDatabase: insert, delete by id, and update by
 * id. The DAO methods wrap these adapters and one select in RxJava Singles. Calling a method runs
 * nothing; the SQL executes on subscription, on whatever thread the subscriber uses, and each
 * write runs in its own transaction. Column order in every query must stay aligned with the
 * parameter indexes in the bind methods.
 */
package com.evtenor.mysafetipin.data.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evtenor.mysafetipin.data.model.SafetyAuditRequest;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AuditDao_Impl implements AuditDao {
  // Shared database that supplies transactions for the writes and runs every query.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSafetyAuditRequest;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSafetyAuditRequest;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSafetyAuditRequest;

  public AuditDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter's statement is compiled once and reused across calls, so createQuery and bind
    // must agree on all 17 placeholders.
    this.__insertionAdapterOfSafetyAuditRequest = new EntityInsertionAdapter<SafetyAuditRequest>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement id,
        // while a nonzero id is inserted as given. OR ABORT makes an existing id fail the insert.
        // For example, a new object with id 0 might become row 12, and insertAndReturnId then
        // returns 12.
        return "INSERT OR ABORT INTO `safety_audit`(`id`,`comment`,`name`,`light`,`open`,`crowd`,`security`,`path`,`address`,`postedOn`,`visible`,`transport`,`score`,`space`,`averageScore`,`feeling`,`isUploaded`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyAuditRequest value) {
        // Feeds the nullif above, so an object meant to receive a fresh id must carry id 0.
        stmt.bindLong(1, value.getId());
        // Each string field binds SQL NULL when absent; since every column is NOT NULL, such a row
        // is rejected with a constraint error instead of being stored.
        if (value.getComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLight());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOpen());
        }
        if (value.getCrowd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCrowd());
        }
        if (value.getSecurity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecurity());
        }
        if (value.getPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPath());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getPostedOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPostedOn());
        }
        if (value.getVisible() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVisible());
        }
        if (value.getTransport() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTransport());
        }
        // score is a primitive double, so it needs no null check and goes into the REAL column.
        stmt.bindDouble(13, value.getScore());
        if (value.getSpace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSpace());
        }
        if (value.getAverageScore() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAverageScore());
        }
        if (value.getFeeling() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFeeling());
        }
        final int _tmp;
        // The boolean is stored as INTEGER 1 or 0; getAllAudits reads any nonzero value back as
        // true.
        _tmp = value.isUploaded() ? 1 : 0;
        stmt.bindLong(17, _tmp);
      }
    };
    this.__deletionAdapterOfSafetyAuditRequest = new EntityDeletionOrUpdateAdapter<SafetyAuditRequest>(__db) {
      @Override
      public String createQuery() {
        // Matches only on the primary key; the other fields of the passed object are ignored.
        return "DELETE FROM `safety_audit` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyAuditRequest value) {
        // Only the id is bound, so an id with no matching row deletes nothing and handle returns
        // 0.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSafetyAuditRequest = new EntityDeletionOrUpdateAdapter<SafetyAuditRequest>(__db) {
      @Override
      public String createQuery() {
        // Rewrites every column of the row whose id equals the last parameter; OR ABORT fails the
        // statement on a constraint violation, such as a null string field.
        return "UPDATE OR ABORT `safety_audit` SET `id` = ?,`comment` = ?,`name` = ?,`light` = ?,`open` = ?,`crowd` = ?,`security` = ?,`path` = ?,`address` = ?,`postedOn` = ?,`visible` = ?,`transport` = ?,`score` = ?,`space` = ?,`averageScore` = ?,`feeling` = ?,`isUploaded` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SafetyAuditRequest value) {
        // Parameter 1 sets id and parameter 18 selects the row; both take the same value, so this
        // path never changes a row's id.
        stmt.bindLong(1, value.getId());
        if (value.getComment() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getComment());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getLight() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLight());
        }
        if (value.getOpen() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOpen());
        }
        if (value.getCrowd() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCrowd());
        }
        if (value.getSecurity() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSecurity());
        }
        if (value.getPath() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPath());
        }
        if (value.getAddress() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAddress());
        }
        if (value.getPostedOn() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPostedOn());
        }
        if (value.getVisible() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getVisible());
        }
        if (value.getTransport() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTransport());
        }
        stmt.bindDouble(13, value.getScore());
        if (value.getSpace() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSpace());
        }
        if (value.getAverageScore() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getAverageScore());
        }
        if (value.getFeeling() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getFeeling());
        }
        final int _tmp;
        _tmp = value.isUploaded() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // Binds the WHERE id value; when no row has this id nothing is updated and handle reports
        // 0.
        stmt.bindLong(18, value.getId());
      }
    };
  }

  @Override
  public Single<Long> insert(final SafetyAuditRequest auditRequest) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The transaction commits only if insertAndReturnId returns. An exception skips
        // setTransactionSuccessful, endTransaction rolls back, and the Single emits the error.
        __db.beginTransaction();
        try {
          // Returns the new rowid, which equals the id column because id is declared INTEGER
          // PRIMARY KEY.
          long _result = __insertionAdapterOfSafetyAuditRequest.insertAndReturnId(auditRequest);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> delete(final SafetyAuditRequest auditRequest) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // handle returns the number of rows affected, which for one entity keyed by its primary
        // key is 0 or 1.
        int _total = 0;
        __db.beginTransaction();
        try {
          _total +=__deletionAdapterOfSafetyAuditRequest.handle(auditRequest);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<Integer> update(final SafetyAuditRequest auditRequest) {
    return Single.fromCallable(new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // The count is 1 when the id matched and 0 otherwise, so callers can tell a missing row
          // apart from a successful update.
          _total +=__updateAdapterOfSafetyAuditRequest.handle(auditRequest);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<SafetyAuditRequest>> getAllAudits() {
    // No ORDER BY clause, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT  * FROM safety_audit";
    // Acquired once when getAllAudits is called, not once per subscription; the query takes no
    // arguments, so every run of the callable reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<SafetyAuditRequest>>() {
      @Override
      public List<SafetyAuditRequest> call() throws Exception {
        // The cursor is drained into a list and closed in finally, so only plain objects leave the
        // callable.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name once, before the loop; a renamed or missing
          // column throws here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLight = CursorUtil.getColumnIndexOrThrow(_cursor, "light");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
          final int _cursorIndexOfCrowd = CursorUtil.getColumnIndexOrThrow(_cursor, "crowd");
          final int _cursorIndexOfSecurity = CursorUtil.getColumnIndexOrThrow(_cursor, "security");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfPostedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "postedOn");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfTransport = CursorUtil.getColumnIndexOrThrow(_cursor, "transport");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfSpace = CursorUtil.getColumnIndexOrThrow(_cursor, "space");
          final int _cursorIndexOfAverageScore = CursorUtil.getColumnIndexOrThrow(_cursor, "averageScore");
          final int _cursorIndexOfFeeling = CursorUtil.getColumnIndexOrThrow(_cursor, "feeling");
          final int _cursorIndexOfIsUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isUploaded");
          // Sized from the row count; an empty table yields an empty list, never null.
          final List<SafetyAuditRequest> _result = new ArrayList<SafetyAuditRequest>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SafetyAuditRequest _item;
            _item = new SafetyAuditRequest();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpComment;
            _tmpComment = _cursor.getString(_cursorIndexOfComment);
            _item.setComment(_tmpComment);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpLight;
            _tmpLight = _cursor.getString(_cursorIndexOfLight);
            _item.setLight(_tmpLight);
            final String _tmpOpen;
            _tmpOpen = _cursor.getString(_cursorIndexOfOpen);
            _item.setOpen(_tmpOpen);
            final String _tmpCrowd;
            _tmpCrowd = _cursor.getString(_cursorIndexOfCrowd);
            _item.setCrowd(_tmpCrowd);
            final String _tmpSecurity;
            _tmpSecurity = _cursor.getString(_cursorIndexOfSecurity);
            _item.setSecurity(_tmpSecurity);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            _item.setAddress(_tmpAddress);
            final String _tmpPostedOn;
            _tmpPostedOn = _cursor.getString(_cursorIndexOfPostedOn);
            _item.setPostedOn(_tmpPostedOn);
            final String _tmpVisible;
            _tmpVisible = _cursor.getString(_cursorIndexOfVisible);
            _item.setVisible(_tmpVisible);
            final String _tmpTransport;
            _tmpTransport = _cursor.getString(_cursorIndexOfTransport);
            _item.setTransport(_tmpTransport);
            final double _tmpScore;
            _tmpScore = _cursor.getDouble(_cursorIndexOfScore);
            _item.setScore(_tmpScore);
            final String _tmpSpace;
            _tmpSpace = _cursor.getString(_cursorIndexOfSpace);
            _item.setSpace(_tmpSpace);
            final String _tmpAverageScore;
            _tmpAverageScore = _cursor.getString(_cursorIndexOfAverageScore);
            _item.setAverageScore(_tmpAverageScore);
            final String _tmpFeeling;
            _tmpFeeling = _cursor.getString(_cursorIndexOfFeeling);
            _item.setFeeling(_tmpFeeling);
            final boolean _tmpIsUploaded;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsUploaded);
            // Any nonzero integer reads as true, matching the 1 or 0 written by the bind methods.
            _tmpIsUploaded = _tmp != 0;
            _item.setUploaded(_tmpIsUploaded);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query only when the callable is garbage-collected, because the Single
        // may be subscribed several times and each run needs the statement.
        _statement.release();
      }
    });
  }
}
