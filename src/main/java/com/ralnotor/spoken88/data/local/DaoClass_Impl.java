/*
 * Room-style data access for two SQLite tables, notesdata and fav_conversation. The constructor
 * compiles every write statement once against the shared database. Each write method binds its
 * arguments by position and runs the statement inside its own transaction. The two fetch methods
 * return LiveData that re-runs its SELECT whenever its one observed table is invalidated. Notes
 * are updated and deleted by title rather than by key, and favourites are deleted by inputString.
 */
package com.ralnotor.spoken88.data.local;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoClass_Impl implements DaoClass {
  // Every statement is built against this database, and each write opens and closes its own
  // transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NotesEntityClass> __insertionAdapterOfNotesEntityClass;

  private final EntityInsertionAdapter<FavouriteEntityClass> __insertionAdapterOfFavouriteEntityClass;

  // Despite the adapter-style name, this is a plain UPDATE keyed on notesTitle. Every note that
  // shares the old title is rewritten.
  private final SharedSQLiteStatement __updateAdapterOfNotesEntityClass;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNoteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavConversationEntity;

  public DaoClass_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotesEntityClass = new EntityInsertionAdapter<NotesEntityClass>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of a key of 0, so an entity whose key is still 0 does
        // not land on a real row. A nonzero key combined with OR REPLACE overwrites the row that
        // already has that key.
        return "INSERT OR REPLACE INTO `notesdata` (`primaryKey`,`notesTitle`,`notesDetail`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotesEntityClass value) {
        // Positions 1 to 3 follow the column order in the INSERT above.
        stmt.bindLong(1, value.getPrimaryKey());
        // Null strings are bound explicitly as SQL NULL instead of being passed to bindString.
        if (value.getNotesTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotesTitle());
        }
        if (value.getNotesDetail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNotesDetail());
        }
      }
    };
    this.__insertionAdapterOfFavouriteEntityClass = new EntityInsertionAdapter<FavouriteEntityClass>(__db) {
      @Override
      public String createQuery() {
        // Uses the same nullif rule for the key as the notes insert, and fills four columns in
        // order.
        return "INSERT OR REPLACE INTO `fav_conversation` (`primaryKey`,`inputString`,`inputCode`,`sourceFlag`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavouriteEntityClass value) {
        // The entity's id fills the primaryKey column.
        stmt.bindLong(1, value.getId());
        if (value.getInputString() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInputString());
        }
        if (value.getInputCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInputCode());
        }
        // sourceFlag is read through a primitive getter, so it needs no null branch.
        stmt.bindLong(4, value.getSourceFlag());
      }
    };
    this.__updateAdapterOfNotesEntityClass = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are, in order: the new title, the new detail, and the title being
        // matched.
        final String _query = "UPDATE notesdata SET notesTitle = ?,notesDetail = ? WHERE notesTitle = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNoteEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every note with this title. If the title is null, the statement becomes "=
        // NULL", which matches no row in SQL.
        final String _query = "DELETE FROM notesdata WHERE notesTitle = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFavConversationEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every favourite whose inputString equals the argument. A null argument deletes
        // nothing.
        final String _query = "DELETE FROM fav_conversation WHERE inputString = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertNotes(final NotesEntityClass notesEntityClass) {
    // This is Room's guard against running a blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotesEntityClass.insert(notesEntityClass);
      // This line is reached only if the insert did not throw. endTransaction in the finally block
      // therefore commits on success and rolls back on an exception.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFavConversation(final FavouriteEntityClass favouriteEntityClass) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavouriteEntityClass.insert(favouriteEntityClass);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNotes(final String notesTitle, final String notesdetails, final String title) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement. It must be released after use, which the
    // finally block does even when the update throws.
    final SupportSQLiteStatement _stmt = __updateAdapterOfNotesEntityClass.acquire();
    // Arguments are bound before the transaction opens, so only the execution runs inside it.
    int _argIndex = 1;
    if (notesTitle == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notesTitle);
    }
    _argIndex = 2;
    if (notesdetails == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, notesdetails);
    }
    _argIndex = 3;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded, so matching zero notes is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, so the next caller can
      // reuse it.
      __updateAdapterOfNotesEntityClass.release(_stmt);
    }
  }

  @Override
  public void deleteNoteEntity(final String title) {
    __db.assertNotSuspendingTransaction();
    // Uses the same acquire, bind, execute and release sequence as updateNotes, with a single
    // placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNoteEntity.acquire();
    int _argIndex = 1;
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNoteEntity.release(_stmt);
    }
  }

  @Override
  public void deleteFavConversationEntity(final String input) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavConversationEntity.acquire();
    int _argIndex = 1;
    if (input == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, input);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFavConversationEntity.release(_stmt);
    }
  }

  @Override
  public LiveData<List<NotesEntityClass>> fetchNotes() {
    final String _sql = "SELECT * FROM notesdata";
    // The query takes zero bound arguments, because it reads the whole table.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only notesdata and re-runs the callable after each change to that
    // table. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notesdata"}, false, new Callable<List<NotesEntityClass>>() {
      @Override
      public List<NotesEntityClass> call() throws Exception {
        // The query runs with no row copy and no cancellation signal. The cursor is closed in
        // finally even if mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once per run and reused for every row. A missing column
          // throws instead of yielding -1.
          final int _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfNotesTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notesTitle");
          final int _cursorIndexOfNotesDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "notesDetail");
          // The list is sized to the row count up front. An empty table returns an empty list,
          // never null.
          final List<NotesEntityClass> _result = new ArrayList<NotesEntityClass>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NotesEntityClass _item;
            _item = new NotesEntityClass();
            final int _tmpPrimaryKey;
            // primaryKey is read as an int.
            _tmpPrimaryKey = _cursor.getInt(_cursorIndexOfPrimaryKey);
            _item.setPrimaryKey(_tmpPrimaryKey);
            final String _tmpNotesTitle;
            // The isNull check keeps a NULL column as Java null in the entity.
            if (_cursor.isNull(_cursorIndexOfNotesTitle)) {
              _tmpNotesTitle = null;
            } else {
              _tmpNotesTitle = _cursor.getString(_cursorIndexOfNotesTitle);
            }
            _item.setNotesTitle(_tmpNotesTitle);
            final String _tmpNotesDetail;
            if (_cursor.isNull(_cursorIndexOfNotesDetail)) {
              _tmpNotesDetail = null;
            } else {
              _tmpNotesDetail = _cursor.getString(_cursorIndexOfNotesDetail);
            }
            _item.setNotesDetail(_tmpNotesDetail);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query lives as long as this callable, so it is returned to the pool only when
        // the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<FavouriteEntityClass>> fetchConversation() {
    final String _sql = "SELECT * FROM fav_conversation";
    // Like fetchNotes, this is a whole-table read with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the fav_conversation table, so changes to notes do not trigger a reload here.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fav_conversation"}, false, new Callable<List<FavouriteEntityClass>>() {
      @Override
      public List<FavouriteEntityClass> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The primaryKey column maps to the entity's id field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryKey");
          final int _cursorIndexOfInputString = CursorUtil.getColumnIndexOrThrow(_cursor, "inputString");
          final int _cursorIndexOfInputCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inputCode");
          final int _cursorIndexOfSourceFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceFlag");
          final List<FavouriteEntityClass> _result = new ArrayList<FavouriteEntityClass>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FavouriteEntityClass _item;
            _item = new FavouriteEntityClass();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpInputString;
            if (_cursor.isNull(_cursorIndexOfInputString)) {
              _tmpInputString = null;
            } else {
              _tmpInputString = _cursor.getString(_cursorIndexOfInputString);
            }
            _item.setInputString(_tmpInputString);
            final String _tmpInputCode;
            if (_cursor.isNull(_cursorIndexOfInputCode)) {
              _tmpInputCode = null;
            } else {
              _tmpInputCode = _cursor.getString(_cursorIndexOfInputCode);
            }
            _item.setInputCode(_tmpInputCode);
            final int _tmpSourceFlag;
            // sourceFlag is read as an int with no null check, matching its primitive setter.
            _tmpSourceFlag = _cursor.getInt(_cursorIndexOfSourceFlag);
            _item.setSourceFlag(_tmpSourceFlag);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // Neither entity needs type converters, so the list is empty.
    return Collections.emptyList();
  }
}
