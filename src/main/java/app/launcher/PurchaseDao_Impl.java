/*
 * Implements PurchaseDao over the Purchase table of an AppDatabase. The constructor builds one
 * insert adapter and eight SingleLoader objects, each holding one fixed SQL string. Each write
 * method acquires its loader's statement, binds the parameters in the order of the SQL's
 * placeholders, runs it inside a transaction, and then ends the transaction. The read methods map
 * each cursor row into a Flagged, either once (getAll) or as LiveData that recomputes when the
 * Purchase table changes. Every method except getAllLive first calls
 * assertNotSuspendingTransaction.
 */
package app.launcher;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class PurchaseDao_Impl extends PurchaseDao {
  /**
   * Shared by every statement, loader and query below; all transactions are begun and ended on it.
   */
  public final AppDatabase database;

  /**
   * Because the SQL is INSERT OR REPLACE, a row that conflicts with an existing one replaces it
   * rather than failing the insert.
   */
  public final EntityInsertAdapter<Flagged> __insertionAdapter;

  /**
   * Each SingleLoader below returns its SQL from createQuery and hands out a statement through
   * acquire; the methods that use them clear its lock flag afterwards when the statement is the
   * loader's cachedStatement.
   */
  public final SingleLoader updateJwtStatement;

  public final SingleLoader jwtBySkuStatement;

  public final SingleLoader skuStatement;

  public final SingleLoader orderIdStatement;

  public final SingleLoader purchaseTimeStatement;

  public final SingleLoader flagsStatement;

  public final SingleLoader jwtAndFlagsStatement;

  public final SingleLoader deleteStatement;

  public PurchaseDao_Impl(AppDatabase database) {
    this.database = database;
    __insertionAdapter = new EntityInsertAdapter<Flagged>(database) {
      @Override
      public String createQuery() {
        // The six placeholders are filled by bind in this column order, so positions 1 to 6 must
        // stay aligned with the column list.
        return "INSERT OR REPLACE INTO `Purchase` (`purchase_token`,`sku`,`purchase_time`,`order_id`,`jwt`,`flags`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Flagged entity) {
        // Nullable String fields are bound as SQL NULL when absent. purchaseTime and flags are
        // primitives and always go through bindLong, with the int flags widened to long.
        if (entity.purchaseToken == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.purchaseToken);
        }
        if (entity.sku == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.sku);
        }
        stmt.bindLong(3, entity.purchaseTime);
        if (entity.orderId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.orderId);
        }
        if (entity.jwt == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.jwt);
        }
        stmt.bindLong(6, entity.flags);
      }
    };
    updateJwtStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET jwt=? WHERE purchase_token = ?";
        return query;
      }
    };
    jwtBySkuStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET jwt=? WHERE sku = ?";
        return query;
      }
    };
    skuStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET sku=? WHERE purchase_token = ?";
        return query;
      }
    };
    orderIdStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET order_id=? WHERE purchase_token = ?";
        return query;
      }
    };
    purchaseTimeStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET purchase_time=? WHERE purchase_token = ?";
        return query;
      }
    };
    flagsStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET flags=? WHERE purchase_token = ?";
        return query;
      }
    };
    jwtAndFlagsStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        final String query = "UPDATE purchase SET jwt=?, flags=?";
        return query;
      }
    };
    deleteStatement = new SingleLoader(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM purchase WHERE purchase_token = ?";
      }
    };
  }

  @Override
  public void insertAll(final List<Flagged> purchases) {
    // The whole list is inserted in one transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and the endTransaction in finally rolls the batch back,
    // so no partial insert remains.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      __insertionAdapter.insertAll(purchases);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void updateJwt(final String purchaseToken, final String jwt) {
    database.assertNotSuspendingTransaction();
    // Position 1 takes the new jwt and position 2 the token, matching "SET jwt=? WHERE
    // purchase_token = ?". A null token binds NULL, and because "purchase_token = NULL" is never
    // true in SQL, no row is updated.
    final SupportSQLiteStatement stmt = updateJwtStatement.acquire();
    int _argIndex = 1;
    if (jwt == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, jwt);
    }
    _argIndex = 2;
    if (purchaseToken == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      updateJwtStatement.release(stmt);
      throw e;
    }
    // This is only reached on success. The transaction is ended first, then the loader's lock flag
    // is cleared.
    database.endTransaction();
    // hand the cached statement back for reuse
    if (stmt == updateJwtStatement.cachedStatement) {
      updateJwtStatement.lock.set(false);
    }
  }

  @Override
  public void clearJwtBySku(final String sku, final String purchaseToken) {
    database.assertNotSuspendingTransaction();
    // Position 1 is always bound to NULL, so every row whose sku equals the given sku has its jwt
    // cleared. A null sku binds NULL and matches nothing.
    final SupportSQLiteStatement stmt = jwtBySkuStatement.acquire();
    int _argIndex = 1;
    stmt.bindNull(_argIndex);
    _argIndex = 2;
    if (sku == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, sku);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      jwtBySkuStatement.release(stmt);
      throw e;
    }
    database.endTransaction();
    if (stmt == jwtBySkuStatement.cachedStatement) {
      jwtBySkuStatement.lock.set(false);
    }
  }

  @Override
  public void updateSku(final String purchaseToken, final String sku) {
    database.assertNotSuspendingTransaction();
    // The new sku goes to position 1 and the token to position 2. Swapping them would write the
    // token into the sku column.
    final SupportSQLiteStatement stmt = skuStatement.acquire();
    int _argIndex = 1;
    if (sku == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, sku);
    }
    _argIndex = 2;
    if (purchaseToken == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      skuStatement.release(stmt);
      throw e;
    }
    database.endTransaction();
    if (stmt == skuStatement.cachedStatement) {
      skuStatement.lock.set(false);
    }
  }

  @Override
  public void updateOrderId(final String purchaseToken, final String orderId) {
    database.assertNotSuspendingTransaction();
    // The order id is bound at position 1 and the token at position 2, following the same pattern
    // as updateSku.
    final SupportSQLiteStatement stmt = orderIdStatement.acquire();
    int _argIndex = 1;
    if (orderId == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, orderId);
    }
    _argIndex = 2;
    if (purchaseToken == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } catch (Throwable e) {
      database.endTransaction();
      orderIdStatement.release(stmt);
      throw e;
    }
    database.endTransaction();
    if (stmt == orderIdStatement.cachedStatement) {
      orderIdStatement.lock.set(false);
    }
  }

  @Override
  public void updatePurchaseTime(final String purchaseToken, final long time) {
    database.assertNotSuspendingTransaction();
    // Here the cleanup sits in finally, so endTransaction and the lock reset run on both success
    // and failure. For example, time 1000 is bound as the long 1000.
    final SupportSQLiteStatement stmt = purchaseTimeStatement.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, time);
    _argIndex = 2;
    if (purchaseToken == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      if (stmt == purchaseTimeStatement.cachedStatement) {
        purchaseTimeStatement.lock.set(false);
      }
    }
  }

  @Override
  public void updateFlags(final String purchaseToken, final int flags) {
    database.assertNotSuspendingTransaction();
    // The int flags is bound with bindLong, so a value of 5 is stored as the integer 5.
    final SupportSQLiteStatement stmt = flagsStatement.acquire();
    int _argIndex = 1;
    stmt.bindLong(_argIndex, flags);
    _argIndex = 2;
    if (purchaseToken == null) {
      stmt.bindNull(_argIndex);
    } else {
      stmt.bindString(_argIndex, purchaseToken);
    }
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      if (stmt == flagsStatement.cachedStatement) {
        flagsStatement.lock.set(false);
      }
    }
  }

  @Override
  public void updateJwtAndFlags(final String purchaseToken, final int flags) {
    database.assertNotSuspendingTransaction();
    // Position 1 is bound to NULL for jwt and position 2 to flags; the statement has only these
    // two placeholders.
    final SupportSQLiteStatement stmt = jwtAndFlagsStatement.acquire();
    int _argIndex = 1;
    stmt.bindNull(_argIndex);
    _argIndex = 2;
    stmt.bindLong(_argIndex, flags);
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      if (stmt == jwtAndFlagsStatement.cachedStatement) {
        jwtAndFlagsStatement.lock.set(false);
      }
    }
  }

  @Override
  public List<Flagged> getAll() {
    final String _sql = "SELECT * FROM Purchase";
    // A zero-argument query; nothing is bound before it runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop, so each row then reads its
      // columns by index.
      final int _cursorIndexOfPurchaseToken = ErrorReporter.getColumnIndexOrThrow(_cursor, "purchase_token");
      final int _cursorIndexOfSku = ErrorReporter.getColumnIndexOrThrow(_cursor, "sku");
      final int _cursorIndexOfPurchaseTime = ErrorReporter.getColumnIndexOrThrow(_cursor, "purchase_time");
      final int _cursorIndexOfOrderId = ErrorReporter.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfJwt = ErrorReporter.getColumnIndexOrThrow(_cursor, "jwt");
      final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
      // The list is presized to the cursor's row count. An empty table gives an empty list, not
      // null.
      final List<Flagged> _result = new ArrayList<Flagged>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Flagged _item;
        final String _tmpPurchaseToken;
        // Only the String columns are checked for NULL; purchase_time and flags are read directly
        // as long and int.
        if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
          _tmpPurchaseToken = null;
        } else {
          _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
        }
        final String _tmpSku;
        if (_cursor.isNull(_cursorIndexOfSku)) {
          _tmpSku = null;
        } else {
          _tmpSku = _cursor.getString(_cursorIndexOfSku);
        }
        final long _tmpPurchaseTime;
        _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpJwt;
        if (_cursor.isNull(_cursorIndexOfJwt)) {
          _tmpJwt = null;
        } else {
          _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
        }
        final int _tmpFlags;
        _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
        // The constructor arguments follow the table's column order: token, sku, time, order id,
        // jwt, flags.
        _item = new Flagged(_tmpPurchaseToken,_tmpSku,_tmpPurchaseTime,_tmpOrderId,_tmpJwt,_tmpFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor and the query are freed in finally, so they are also released when a
      // column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Flagged>> getAllLive() {
    final String _sql = "SELECT * FROM Purchase";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData watches only the Purchase table; a change to it makes computeFunction run
    // again.
    final String[] tableNames = {"Purchase"};
    final Callable<List<Flagged>> computeFunction = new Callable<List<Flagged>>() {
      @Override
      public List<Flagged> call() throws Exception {
        // Each call closes only its own cursor and keeps _statement, because the same query object
        // is reused every time the data is recomputed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfPurchaseToken = ErrorReporter.getColumnIndexOrThrow(_cursor, "purchase_token");
          final int _cursorIndexOfSku = ErrorReporter.getColumnIndexOrThrow(_cursor, "sku");
          final int _cursorIndexOfPurchaseTime = ErrorReporter.getColumnIndexOrThrow(_cursor, "purchase_time");
          final int _cursorIndexOfOrderId = ErrorReporter.getColumnIndexOrThrow(_cursor, "order_id");
          final int _cursorIndexOfJwt = ErrorReporter.getColumnIndexOrThrow(_cursor, "jwt");
          final int _cursorIndexOfFlags = ErrorReporter.getColumnIndexOrThrow(_cursor, "flags");
          final List<Flagged> _result = new ArrayList<Flagged>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Flagged _item;
            final String _tmpPurchaseToken;
            if (_cursor.isNull(_cursorIndexOfPurchaseToken)) {
              _tmpPurchaseToken = null;
            } else {
              _tmpPurchaseToken = _cursor.getString(_cursorIndexOfPurchaseToken);
            }
            final String _tmpSku;
            if (_cursor.isNull(_cursorIndexOfSku)) {
              _tmpSku = null;
            } else {
              _tmpSku = _cursor.getString(_cursorIndexOfSku);
            }
            final long _tmpPurchaseTime;
            _tmpPurchaseTime = _cursor.getLong(_cursorIndexOfPurchaseTime);
            final String _tmpOrderId;
            if (_cursor.isNull(_cursorIndexOfOrderId)) {
              _tmpOrderId = null;
            } else {
              _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
            }
            final String _tmpJwt;
            if (_cursor.isNull(_cursorIndexOfJwt)) {
              _tmpJwt = null;
            } else {
              _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
            }
            final int _tmpFlags;
            _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            _item = new Flagged(_tmpPurchaseToken,_tmpSku,_tmpPurchaseTime,_tmpOrderId,_tmpJwt,_tmpFlags);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The shared query is released only when the callable itself is finalized, not after each
        // call.
        _statement.release();
      }
    };
    // Passing false means the compute function is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(tableNames, false, computeFunction);
  }

  /** Deletes the rows of the given purchases (by purchase token), in one transaction. */
  @Override
  public void deleteAll(final List<Flagged> purchases) {
    database.assertNotSuspendingTransaction();
    // One statement serves every item: position 1 is rebound for each purchase before it executes.
    // An empty list skips the loop and commits a transaction that changes nothing.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      for (Flagged purchase : purchases) {
        if (purchase.purchaseToken == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, purchase.purchaseToken);
        }
        stmt.executeUpdateDelete();
      }
      // This is only reached after every delete has run, so either all rows are removed or, if one
      // throws, none are.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      if (stmt == deleteStatement.cachedStatement) {
        deleteStatement.lock.set(false);
      }
    }
  }
}
