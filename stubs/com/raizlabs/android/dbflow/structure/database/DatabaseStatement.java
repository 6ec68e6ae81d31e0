// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a compiled statement with bound values.
package com.raizlabs.android.dbflow.structure.database;

public interface DatabaseStatement {
    void bindString(int index, String value);

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    long executeInsert();

    void close();
}
