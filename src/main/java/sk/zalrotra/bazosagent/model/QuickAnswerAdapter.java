/*
 * Maps QuickAnswer objects to the `QuickAnswer` table for DBFlow, which has an autoincrement
 * integer mId key and a nullable text mContent column. The base class calls the untyped overrides,
 * which cast and forward to the typed methods. Column objects come from QuickAnswerColumns. An
 * insert binds only mContent, so SQLite assigns the key, which is then written back through
 * updateAutoIncrement and setId. Reading tolerates absent or NULL columns, and exists treats an id
 * of 0 as never stored.
 */
package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

public final class QuickAnswerAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter {
  // Untyped entry points of the base adapter; each one casts and forwards to a typed method below.
  @Override
  public com.raizlabs.android.dbflow.sql.language.ConditionGroup getPrimaryConditionClause(com.raizlabs.android.dbflow.structure.Model model) {
    return primaryKeyCondition((QuickAnswer) model);
  }

  @Override
  public com.raizlabs.android.dbflow.structure.Model newInstance() {
    return newQuickAnswer();
  }

  @Override
  public void bindToContentValues(ContentValues values, com.raizlabs.android.dbflow.structure.Model model) {
    putWithId(values, (QuickAnswer) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
    loadFromCursor(cursor, (QuickAnswer) model);
  }

  @Override
  public void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, com.raizlabs.android.dbflow.structure.Model model,
      int start) {
    bindToStatement(statement, (QuickAnswer) model, start);
  }

  @Override
  public void updateAutoIncrement(com.raizlabs.android.dbflow.structure.Model model, Number inId) {
    setId((QuickAnswer) model, inId);
  }

  @Override
  public boolean exists(com.raizlabs.android.dbflow.structure.Model model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
    return exists((QuickAnswer) model, databaseWrapper);
  }

  /**
   * holder is accepted but not used; only databaseDefinition reaches the base class.
   */
  public QuickAnswerAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder,
      com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  public final Class<QuickAnswer> getModelClass() {
    return QuickAnswer.class;
  }

  public final String getTableName() {
    return "`QuickAnswer`";
  }

  /**
   * The new row id arrives as a Number and is narrowed with intValue() into the int field.
   */
  public final void setId(QuickAnswer model, Number inId) {
    model.id = inId.intValue();
  }

  /**
   * Writes only the content column; a null content is put as an explicit NULL, so the column is
   * cleared rather than left out of the values.
   */
  public final void toContentValues(ContentValues contentValues, QuickAnswer model) {
    if (model.content != null) {
      contentValues.put(QuickAnswerColumns.contentColumn.getCursorKey(), model.content);
    } else {
      contentValues.putNull(QuickAnswerColumns.contentColumn.getCursorKey());
    }
  }

  /**
   * Puts the id first and then delegates for content, so the values hold both columns.
   */
  public final void putWithId(ContentValues values, QuickAnswer model) {
    values.put(QuickAnswerColumns.idColumn.getCursorKey(), model.id);
    toContentValues(values, model);
  }

  public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement statement, QuickAnswer model,
      int start) {
    // Statement parameters are 1-based and the insert query has a single placeholder, so with
    // start 0 the content goes to index 1; the id is never bound, which leaves it to
    // AUTOINCREMENT.
    if (model.content != null) {
      statement.bindString(start + 1, model.content);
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

  public final void loadFromCursor(Cursor cursor, QuickAnswer model) {
    // getColumnIndex returns -1 when the projection lacks the column; that case and a NULL value
    // both reset the field to its default instead of reading it.
    int index_id = cursor.getColumnIndex("mId");
    if (index_id != -1 && !cursor.isNull(index_id)) {
      model.id = cursor.getInt(index_id);
    } else {
      model.id = 0;
    }

    int index_content = cursor.getColumnIndex("mContent");
    if (index_content != -1 && !cursor.isNull(index_content)) {
      model.content = cursor.getString(index_content);
    } else {
      model.content = null;
    }
  }

  public final boolean exists(QuickAnswer model,
      com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
    // An id of 0 or less short-circuits to false without a query, so a fresh model, or one loaded
    // without mId, never counts as stored; otherwise a COUNT with the primary-key clause decides.
    return model.id > 0 && new com.raizlabs.android.dbflow.sql.language.Select(
        com.raizlabs.android.dbflow.sql.language.Method.count(new com.raizlabs.android.dbflow.sql.language.property.IProperty[0]))
        .from(QuickAnswer.class).where(primaryKeyCondition(model)).count(databaseWrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.sql.language.property.BaseProperty getProperty(String name) {
    // An unknown name propagates the IllegalArgumentException thrown by columnByName.
    return QuickAnswerColumns.columnByName(name);
  }

  public final com.raizlabs.android.dbflow.sql.language.ConditionGroup primaryKeyCondition(QuickAnswer model) {
    com.raizlabs.android.dbflow.sql.language.ConditionGroup clause = com.raizlabs.android.dbflow.sql.language.ConditionGroup.clause();
    clause.and(QuickAnswerColumns.idColumn.eq(model.id));
    return clause;
  }

  public final QuickAnswer newQuickAnswer() {
    return new QuickAnswer();
  }
}
