/*
 * Persists Message objects to and from the `Message` table through DBFlow, in the same layout as
 * FilterAdapter. Untyped overrides cast the model and forward to typed methods. Writes go through
 * ContentValues or a prepared four-column INSERT, and reads go through loadFromCursor. Column keys
 * come from MessageColumns. The mArticleId_mId column holds the message's articleId and is
 * declared as a foreign key to the mId column of Item's table, with ON DELETE CASCADE.
 */
package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class MessageAdapter extends ModelAdapter {
  // Untyped entry points of the base adapter, forwarding to the typed methods below.
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    // Each of these casts throws ClassCastException if a Model of another type is passed in.
    return primaryKeyCondition((Message) model);
  }

  @Override
  public Model newInstance() {
    return newMessage();
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putWithId(values, (Message) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, Model model) {
    loadFromCursor(cursor, (Message) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
    bindToStatement(statement, (Message) model, start);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    setId((Message) model, id);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return exists((Message) model, wrapper);
  }

  /**
   * Creates an Adapter for a particular database.
   *
   * @param holder The {@link DatabaseHolder}; not used.
   * @param databaseDefinition The {@link DatabaseDefinition} that houses the {@link Database} object.
   */
  public MessageAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Message> getModelClass() {
    return Message.class;
  }

  @Override
  public final String getTableName() {
    return "`Message`";
  }

  public final void setId(Message model, Number id) {
    // Stores the generated row id after narrowing it to int with intValue().
    model.id = id.intValue();
  }

  /**
   * Writes all columns except mId. A null content is stored as SQL NULL, while timestamp,
   * invisible and articleId are primitives and always carry a value.
   */
  public final void toContentValues(ContentValues values, Message model) {
    if (model.content != null) {
      values.put(MessageColumns.content.getCursorKey(), model.content);
    } else {
      values.putNull(MessageColumns.content.getCursorKey());
    }

    values.put(MessageColumns.timestamp.getCursorKey(), model.timestamp);
    // Stored as 1 or 0; loadFromCursor treats only 1 as true.
    values.put(MessageColumns.invisible.getCursorKey(), model.invisible ? 1 : 0);
    // articleId goes into the foreign-key column mArticleId_mId, so where SQLite enforces foreign
    // keys it must match the mId of an existing Item row.
    values.put(MessageColumns.articleId.getCursorKey(), model.articleId);
  }

  public final void putWithId(ContentValues values, Message model) {
    values.put(MessageColumns.id.getCursorKey(), model.id);
    toContentValues(values, model);
  }

  /**
   * Binds four parameters at start+1 through start+4, in the column order of the INSERT string in
   * getInsertStatementQuery(). mId is not bound and is left to AUTOINCREMENT.
   */
  public final void bindToStatement(DatabaseStatement statement, Message model, int start) {
    if (model.content != null) {
      statement.bindString(1 + start, model.content);
    } else {
      statement.bindNull(1 + start);
    }

    // bindLong keeps the full 64-bit timestamp, which is read back with getLong.
    statement.bindLong(2 + start, model.timestamp);
    statement.bindLong(3 + start, model.invisible ? 1L : 0L);
    statement.bindLong(4 + start, model.articleId);
  }

  @Override
  public final String getInsertStatementQuery() {
    // Four placeholders that match bindToStatement's indices; with start 0, mContent is bound at 1
    // and mArticleId_mId at 4.
    return "INSERT INTO `Message`(`mContent`,`mTimestamp`,`mInvisible`,`mArticleId_mId`) VALUES (?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // The referenced table name is looked up through FlowManager each time this string is built,
    // so Item must be registered with DBFlow before the table is created. IF NOT EXISTS leaves an
    // existing table unchanged.
    return "CREATE TABLE IF NOT EXISTS `Message`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mContent` TEXT,`mTimestamp` INTEGER,`mInvisible` INTEGER,`mArticleId_mId` INTEGER, FOREIGN KEY(`mArticleId_mId`) REFERENCES "+ FlowManager.getTableName(Item.class)+"(`mId`) ON UPDATE NO ACTION ON DELETE CASCADE);";
  }

  /**
   * Uses the same lookup-by-name pattern as FilterAdapter. A column that is absent from the cursor
   * or NULL gets 0, null or false, so a row whose mArticleId_mId is NULL loads with articleId 0.
   */
  public final void loadFromCursor(Cursor cursor, Message model) {
    int index_mId = cursor.getColumnIndex("mId");
    if (index_mId != -1 && !cursor.isNull(index_mId)) {
      model.id = cursor.getInt(index_mId);
    } else {
      model.id = 0;
    }

    int index_mContent = cursor.getColumnIndex("mContent");
    if (index_mContent != -1 && !cursor.isNull(index_mContent)) {
      model.content = cursor.getString(index_mContent);
    } else {
      model.content = null;
    }

    int index_mTimestamp = cursor.getColumnIndex("mTimestamp");
    if (index_mTimestamp != -1 && !cursor.isNull(index_mTimestamp)) {
      model.timestamp = cursor.getLong(index_mTimestamp);
    } else {
      model.timestamp = 0;
    }

    int index_mInvisible = cursor.getColumnIndex("mInvisible");
    if (index_mInvisible != -1 && !cursor.isNull(index_mInvisible)) {
      model.invisible = cursor.getInt(index_mInvisible) == 1;
    } else {
      model.invisible = false;
    }

    int index_mArticleId_mId= cursor.getColumnIndex("mArticleId_mId");
    if (index_mArticleId_mId != -1 && !cursor.isNull(index_mArticleId_mId)) {
      model.articleId= cursor.getInt(index_mArticleId_mId);
    } else {
      model.articleId= 0;
    }
  }

  public final boolean exists(Message model, DatabaseWrapper wrapper) {
    // No query is run for an id of 0 or below; otherwise it counts Message rows whose mId equals
    // the id.
    return model.id > 0 && new Select(Method.count(new IProperty[0])).from(Message.class).where(primaryKeyCondition(model)).count(wrapper) > 0;
  }

  public final ConditionGroup primaryKeyCondition(Message model) {
    ConditionGroup i_cond = ConditionGroup.clause();
    i_cond.and(MessageColumns.id.eq(model.id));
    return i_cond;
  }

  public final Message newMessage() {
    return new Message();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Names that are not columns of this table throw IllegalArgumentException from
    // MessageColumns.columnByName.
    return MessageColumns.columnByName(name);
  }
}
