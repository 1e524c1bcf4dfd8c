/*
 * Builds the Room database for the two tables notesdata and fav_conversation and hands out its
 * DAO. createOpenHelper wraps a RoomOpenHelper delegate at schema version 4 that creates, drops
 * and validates both tables, and passes the resulting callback to the configured SQLite
 * open-helper factory. onOpen stores the database and starts the invalidation tracker before
 * notifying registered callbacks. The tracker watches the same two tables. clearAllTables empties
 * both tables in one transaction, and daoClass creates the DAO lazily once and then reuses it.
 */
package com.ralnotor.spoken88.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DataBaseClass_Impl extends DataBaseClass {
  // Volatile so that a DAO published inside the synchronized block in daoClass is seen fully built
  // by threads that read this field without taking the lock.
  private volatile DaoClass _daoClass;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version. The first of the two strings that close this call is the same value
    // that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both primary keys are AUTOINCREMENT, so ids of deleted rows are not handed out again;
        // every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notesdata` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `notesTitle` TEXT NOT NULL, `notesDetail` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fav_conversation` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inputString` TEXT NOT NULL, `inputCode` TEXT NOT NULL, `sourceFlag` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under the fixed id and overwrites any hash stored
        // earlier.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49d7571c6e50bc1325eb5cc25db14464')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Both tables are dropped before any callback's onDestructiveMigration runs, so those
        // callbacks already see them gone.
        _db.execSQL("DROP TABLE IF EXISTS `notesdata`");
        _db.execSQL("DROP TABLE IF EXISTS `fav_conversation`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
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
        // mDatabase is set before the tracker and callbacks run, so any of them that uses the
        // database object already finds it.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each table's live columns with the expected ones, notesdata first. The first
      // mismatch returns invalid with an Expected/Found message, and fav_conversation is then not
      // checked. The Column arguments are name, type, notNull, primary-key position (1 for
      // primaryKey, 0 otherwise), default value and origin.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsNotesdata = new HashMap<String, TableInfo.Column>(3);
        _columnsNotesdata.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesdata.put("notesTitle", new TableInfo.Column("notesTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotesdata.put("notesDetail", new TableInfo.Column("notesDetail", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotesdata = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotesdata = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotesdata = new TableInfo("notesdata", _columnsNotesdata, _foreignKeysNotesdata, _indicesNotesdata);
        final TableInfo _existingNotesdata = TableInfo.read(_db, "notesdata");
        if (! _infoNotesdata.equals(_existingNotesdata)) {
          return new RoomOpenHelper.ValidationResult(false, "notesdata(com.ralnotor.spoken88.data.local.NotesEntityClass).\n"
                  + " Expected:\n" + _infoNotesdata + "\n"
                  + " Found:\n" + _existingNotesdata);
        }
        final HashMap<String, TableInfo.Column> _columnsFavConversation = new HashMap<String, TableInfo.Column>(4);
        _columnsFavConversation.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavConversation.put("inputString", new TableInfo.Column("inputString", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavConversation.put("inputCode", new TableInfo.Column("inputCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavConversation.put("sourceFlag", new TableInfo.Column("sourceFlag", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavConversation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavConversation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavConversation = new TableInfo("fav_conversation", _columnsFavConversation, _foreignKeysFavConversation, _indicesFavConversation);
        final TableInfo _existingFavConversation = TableInfo.read(_db, "fav_conversation");
        if (! _infoFavConversation.equals(_existingFavConversation)) {
          return new RoomOpenHelper.ValidationResult(false, "fav_conversation(com.ralnotor.spoken88.data.local.FavouriteEntityClass).\n"
                  + " Expected:\n" + _infoFavConversation + "\n"
                  + " Found:\n" + _existingFavConversation);
        }
        // Reached only when both tables match exactly, including having no foreign keys and no
        // indices.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49d7571c6e50bc1325eb5cc25db14464", "a6263a5ec69826596bf7a04762f75e49");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which helper is built; this method only
    // supplies the name and the Room callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables and no views, so only writes to these two tables notify
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notesdata","fav_conversation");
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notesdata`");
      _db.execSQL("DELETE FROM `fav_conversation`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction whatever the outcome. The checkpoint moves the write-ahead log
      // into the database file. VACUUM, which SQLite refuses inside a transaction, is skipped
      // while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DaoClass.class, DaoClass_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking. The unsynchronized read serves the common case, and the second null
  // check inside the lock stops two threads from each building a DaoClass_Impl.
  @Override
  public DaoClass daoClass() {
    if (_daoClass != null) {
      return _daoClass;
    } else {
      synchronized(this) {
        if(_daoClass == null) {
          _daoClass = new DaoClass_Impl(this);
        }
        return _daoClass;
      }
    }
  }
}
