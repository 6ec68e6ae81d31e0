// Stands in for DBFlow 3 (com.raizlabs.android.dbflow): a table's adapter; the generated subclass gives its SQL and bindings.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelAdapter<T extends Model> extends InstanceAdapter<T> {
    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    public abstract String getTableName();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToContentValues(ContentValues contentValues, T model);

    public abstract void updateAutoIncrement(T model, Number id);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract ConditionGroup getPrimaryConditionClause(T model);

    public abstract BaseProperty getProperty(String columnName);

    /**
     * A model that exists is only updated here, even when the update changes no row, where DBFlow
     * 3 goes on to insert it; no model-change notification is sent after a save, insert or delete
     * either.
     */
    public void save(T model, DatabaseWrapper wrapper) {
        if (exists(model, wrapper)) {
            update(model, wrapper);
        } else {
            insert(model, wrapper);
        }
    }

    /** Inserts the row (the key from AUTOINCREMENT) and gives the model its new id. */
    public long insert(T model, DatabaseWrapper wrapper) {
        DatabaseStatement statement = wrapper.compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.close();
        }
    }

    public void update(T model, DatabaseWrapper wrapper) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        StringBuilder where = new StringBuilder();
        List<Object> args = new ArrayList<>();
        getPrimaryConditionClause(model).appendTo(where, args);
        String[] whereArgs = new String[args.size()];
        for (int i = 0; i < whereArgs.length; i++) whereArgs[i] = String.valueOf(args.get(i));
        ((AndroidDatabase) wrapper).getDatabase().update(getTableName(), values, where.toString(), whereArgs);
    }

    public void delete(T model, DatabaseWrapper wrapper) {
        SQLite.delete(getModelClass()).where(getPrimaryConditionClause(model)).execute(wrapper);
        updateAutoIncrement(model, 0);
    }
}
