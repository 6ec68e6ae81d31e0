package sk.zalrotra.bazosagent.model;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * Binds QuickAnswer to the `QuickAnswer` table with columns mId and mContent. The untyped
 * forwarders cast the model, so passing any other model type throws ClassCastException.
 */
public final class QuickAnswerAdapter extends com.raizlabs.android.dbflow.g.h {
  // Untyped entry points of the base adapter; each one casts and forwards to a typed method below.
  @Override
  public com.raizlabs.android.dbflow.f.b.e a(com.raizlabs.android.dbflow.g.g model) {
    return a((QuickAnswer) model);
  }

  @Override
  public com.raizlabs.android.dbflow.g.g a() {
    return n();
  }

  @Override
  public void a(ContentValues values, com.raizlabs.android.dbflow.g.g model) {
    b(values, (QuickAnswer) model);
  }

  @Override
  public void a(Cursor cursor, com.raizlabs.android.dbflow.g.g model) {
    a(cursor, (QuickAnswer) model);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.g.b.f statement, com.raizlabs.android.dbflow.g.g model,
      int start) {
    a(statement, (QuickAnswer) model, start);
  }

  @Override
  public void a(com.raizlabs.android.dbflow.g.g model, Number inId) {
    a((QuickAnswer) model, inId);
  }

  @Override
  public boolean a(com.raizlabs.android.dbflow.g.g model,
      com.raizlabs.android.dbflow.g.b.g databaseWrapper) {
    return a((QuickAnswer) model, databaseWrapper);
  }

  /**
   * databaseDefinition is accepted but not used; only holderDefinition reaches the base class.
   */
  public QuickAnswerAdapter(com.raizlabs.android.dbflow.config.d databaseDefinition,
      com.raizlabs.android.dbflow.config.c_2 holderDefinition) {
    super(holderDefinition);
  }

  public final Class<QuickAnswer> h() {
    return QuickAnswer.class;
  }

  public final String b() {
    return "`QuickAnswer`";
  }

  /**
   * intValue narrows the number, so an id beyond int range wraps around.
   */
  public final void a(QuickAnswer model, Number inId) {
    model.id = inId.intValue();
  }

  public final void a(ContentValues contentValues, QuickAnswer model) {
    if (model.content != null) {
      contentValues.put(QuickAnswerColumns.contentColumn.d(), model.content);
    } else {
      contentValues.putNull(QuickAnswerColumns.contentColumn.d());
    }
  }

  /**
   * Writes mId as well as content; the two-argument method above writes only mContent.
   */
  public final void b(ContentValues values, QuickAnswer model) {
    values.put(QuickAnswerColumns.idColumn.d(), model.id);
    a(values, model);
  }

  /**
   * Only mContent goes into the statement, because the insert has a single placeholder and mId
   * comes from AUTOINCREMENT. With start 0 the content lands at index 1.
   */
  public final void a(com.raizlabs.android.dbflow.g.b.f statement, QuickAnswer model,
      int start) {
    if (model.content != null) {
      statement.a(start + 1, model.content);
    } else {
      statement.a(start + 1);
    }
  }

  public final String f() {
    return "INSERT INTO `QuickAnswer`(`mContent`) VALUES (?)";
  }

  public final String e() {
    return "CREATE TABLE IF NOT EXISTS `QuickAnswer`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mContent` TEXT);";
  }

  /**
   * A missing or NULL column gives id 0 and null content instead of an error.
   */
  public final void a(Cursor cursor, QuickAnswer model) {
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

  /**
   * An id of 0 or less returns false without touching the database.
   */
  public final boolean a(QuickAnswer model,
      com.raizlabs.android.dbflow.g.b.g databaseWrapper) {
    return model.id > 0 && new com.raizlabs.android.dbflow.f.b.r(
        com.raizlabs.android.dbflow.f.b.m.a(new com.raizlabs.android.dbflow.f.b.a.c_2[0]))
        .a(QuickAnswer.class).a(a(model)).b(databaseWrapper) > 0;
  }

  @Override
  public final com.raizlabs.android.dbflow.f.b.a.a_2 a(String name) {
    return QuickAnswerColumns.columnByName(name);
  }

  public final com.raizlabs.android.dbflow.f.b.e a(QuickAnswer model) {
    com.raizlabs.android.dbflow.f.b.e clause = com.raizlabs.android.dbflow.f.b.e.i();
    clause.a(QuickAnswerColumns.idColumn.a(model.id));
    return clause;
  }

  public final QuickAnswer n() {
    return new QuickAnswer();
  }
}
