// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): one database, its tables and migrations, opened with SQLiteOpenHelper.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class DatabaseDefinition {
    protected final Map<Integer, List<Migration>> migrationMap = new HashMap<>();
    protected final Map<Class<?>, ModelAdapter> modelAdapters = new LinkedHashMap<>();
    protected final Map<Class<?>, QueryModelAdapter> queryModelAdapterMap = new HashMap<>();

    private SQLiteOpenHelper helper;
    private AndroidDatabase database;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    public abstract boolean isForeignKeysSupported();

    public String getDatabaseFileName() {
        return getDatabaseName() + ".db";
    }

    public void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) migrationMap.put(version, list = new ArrayList<>());
        list.add(migration);
    }

    public ModelAdapter getModelAdapterForTable(Class<?> table) {
        return modelAdapters.get(table);
    }

    public QueryModelAdapter getModelQueryAdapterForQueryClass(Class<?> queryModel) {
        return queryModelAdapterMap.get(queryModel);
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            // No prepackaged database file is copied from assets before opening, as DBFlow's
            // helper does.
            helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseFileName(), null, getDatabaseVersion()) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    onUpgrade(db, -1, getDatabaseVersion());
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    AndroidDatabase wrapper = new AndroidDatabase(db);
                    for (ModelAdapter adapter : modelAdapters.values()) {
                        db.execSQL(adapter.getCreationQuery());
                    }
                    // like DBFlow: a new database runs every migration from version 0 on
                    for (int version = oldVersion + 1; version <= newVersion; version++) {
                        List<Migration> migrations = migrationMap.get(version);
                        if (migrations == null) continue;
                        for (Migration migration : migrations) {
                            migration.onPreMigrate();
                            migration.migrate(wrapper);
                            migration.onPostMigrate();
                        }
                    }
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    if (isForeignKeysSupported() && !db.isReadOnly()) {
                        db.execSQL("PRAGMA foreign_keys=ON;");
                    }
                }
            };
            database = new AndroidDatabase(helper.getWritableDatabase());
        }
        return database;
    }

    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper wrapper = getWritableDatabase();
        wrapper.beginTransaction();
        try {
            transaction.execute(wrapper);
            wrapper.setTransactionSuccessful();
        } finally {
            wrapper.endTransaction();
        }
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
            database = null;
        }
    }
}
