package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Binds Category2 (the quick answer) to the `QuickAnswer` table with columns mId and mContent. The untyped
 * forwarders cast the model, so passing any other model type throws ClassCastException.
 */
public final class QuickAnswerAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
  // Untyped entry points of the base adapter; each one casts and forwards to a typed method below.
  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return a((Category2) model);
  }

  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    return n();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    b(values, (Category2) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    a(cursor, (Category2) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model,
      int start) {
    a(statement, (Category2) model, start);
  }

  @Override
  public void updateAutoIncrement(com.raizlabs.android.dbflow.structure.Model model, Number inId) {
    a((Category2) model, inId);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
    return a((Category2) model, databaseWrapper);
  }

  /**
   * databaseDefinition is accepted but not used; only holderDefinition reaches the base class.
   */
  public QuickAnswerAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder databaseDefinition,
      com.raizlabs.android.dbflow.config.DatabaseDefinition holderDefinition) {
    super(holderDefinition);
  }

  public final Class<Category2> getModelClass() {
    return Category2.class;
  }

  public final String getTableName() {
    return "`QuickAnswer`";
  }

  /**
   * intValue narrows the number, so an id beyond int range wraps around.
   */
  public final void a(Category2 model, Number inId) {
    model.id = inId.intValue();
  }

  public final void a(ContentValues contentValues, Category2 model) {
    if (model.name != null) {
      contentValues.put(QuickAnswerColumns.contentColumn.getCursorKey(), model.name);
    } else {
      contentValues.putNull(QuickAnswerColumns.contentColumn.getCursorKey());
    }
  }

  /**
   * Writes mId as well as content; the two-argument method above writes only mContent.
   */
  public final void b(ContentValues values, Category2 model) {
    values.put(QuickAnswerColumns.idColumn.getCursorKey(), model.id);
    a(values, model);
  }

  /**
   * Only mContent goes into the statement, because the insert has a single placeholder and mId
   * comes from AUTOINCREMENT. With start 0 the content lands at index 1.
   */
  public final void a(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, Category2 model,
      int start) {
    if (model.name != null) {
      statement.bindString(start + 1, model.name);
    } else {
      statement.bindNull(start + 1);
    }
  }

  public final String getInsertStatementQuery() {
    return "INSERT INTO `QuickAnswer`(`mContent`) VALUES (?)";
  }

  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `QuickAnswer`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mContent` TEXT);";
  }

  /**
   * A missing or NULL column gives id 0 and null content instead of an error.
   */
  public final void a(Cursor cursor, Category2 model) {
    int index_id = cursor.getColumnIndex("mId");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }

    int index_content = cursor.getColumnIndex("mContent");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.name = cursor.getString(index_content);
    } else {
      model.name = null;
    }
  }

  /**
   * An id of 0 or less returns false without touching the database.
   */
  public final boolean a(Category2 model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
    return model.id > 0 && new com.raizlabs.android.dbflow.sql.language.Select(
        com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
        .from(Category2.class).where(a(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String name) {
    return QuickAnswerColumns.columnByName(name);
  }

  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup a(Category2 model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(QuickAnswerColumns.idColumn.eq(model.id));
    return clause;
  }

  public final Category2 n() {
    return new Category2();
  }
}
