// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): DatabaseWrapper over Android's SQLiteDatabase.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class AndroidDatabase implements DatabaseWrapper {
    private final SQLiteDatabase database;

    public AndroidDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void execSQL(String query) {
        database.execSQL(query);
    }

    /** Runs a statement with its values bound as parameters. */
    public void execSQL(String query, Object[] args) {
        database.execSQL(query, args);
    }

    /** Runs a query with its values bound as parameters of their own types. */
    public Cursor rawQuery(String query, Object[] args) {
        // DBFlow 3's rawQuery takes String[] arguments, all bound as text; here each Object is
        // bound by its type: null as NULL, Float or Double as a double, other Numbers as a long,
        // anything else as its toString text.
        return database.rawQueryWithFactory((db, driver, editTable, q) -> {
            for (int i = 0; i < args.length; i++) {
                Object a = args[i];
                if (a == null) q.bindNull(i + 1);
                else if (a instanceof Float || a instanceof Double) q.bindDouble(i + 1, ((Number) a).doubleValue());
                else if (a instanceof Number) q.bindLong(i + 1, ((Number) a).longValue());
                else q.bindString(i + 1, a.toString());
            }
            return new SQLiteCursor(driver, editTable, q);
        }, query, null, null);
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public DatabaseStatement compileStatement(String rawQuery) {
        SQLiteStatement statement = database.compileStatement(rawQuery);
        return new DatabaseStatement() {
            @Override public void bindString(int index, String value) { statement.bindString(index, value); }
            @Override public void bindNull(int index) { statement.bindNull(index); }
            @Override public void bindLong(int index, long value) { statement.bindLong(index, value); }
            @Override public void bindDouble(int index, double value) { statement.bindDouble(index, value); }
            @Override public long executeInsert() { return statement.executeInsert(); }
            @Override public void close() { statement.close(); }
        };
    }
}
