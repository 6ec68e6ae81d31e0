// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): finds the database, adapters and converters of a class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.QueryModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class FlowManager {
    private static Context context;
    private static final List<DatabaseHolder> holders = new ArrayList<>();

    /** Registers the config's databases; an earlier init's databases are closed and forgotten. */
    public static synchronized void init(FlowConfig config) {
        destroy();
        context = config.getContext();
        // Only the holders listed in the config are created; DBFlow's init also loads the
        // generated GeneratedDatabaseHolder by reflection.
        for (Class<? extends DatabaseHolder> holderClass : config.databaseHolders) {
            try {
                holders.add(holderClass.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass, e);
            }
        }
        if (config.openDatabasesOnInit) {
            for (DatabaseHolder holder : holders) {
                for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                    definition.getWritableDatabase();
                }
            }
        }
    }

    /** Closes the databases and forgets them, so that init can run again. */
    public static synchronized void destroy() {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holders.clear();
        context = null;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init() was not called");
        }
        return context;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) return definition;
        }
        // DBFlow throws its InvalidDBConfiguration here; this throws IllegalArgumentException, so
        // handlers written for the former won't catch it.
        throw new IllegalArgumentException("Table " + table + " is not in a registered database");
    }

    public static DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabaseForTable(table).getModelAdapterForTable(table);
        if (adapter == null) throw new IllegalArgumentException(table + " is not a table");
        return adapter;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Model> QueryModelAdapter<T> getQueryModelAdapter(Class<T> queryModel) {
        QueryModelAdapter<T> adapter = getDatabaseForTable(queryModel).getModelQueryAdapterForQueryClass(queryModel);
        if (adapter == null) throw new IllegalArgumentException(queryModel + " is not a query model");
        return adapter;
    }

    public static String getTableName(Class<?> table) {
        // A class with no ModelAdapter ends in a NullPointerException here, while DBFlow falls
        // back to a model view's name.
        return getDatabaseForTable(table).getModelAdapterForTable(table).getTableName();
    }

    public static TypeConverter getTypeConverterForClass(Class<?> clazz) {
        for (DatabaseHolder holder : holders) {
            TypeConverter converter = holder.getTypeConverterForClass(clazz);
            if (converter != null) return converter;
        }
        return null;
    }
}
