/*
 * Persists SearchFilter objects to and from the `Filter` SQLite table through DBFlow. The untyped
 * overrides at the top cast the Model and forward to typed methods. Writes go either through
 * ContentValues (toContentValues, or putWithId, which also adds mId) or through a prepared INSERT
 * whose placeholders bindToStatement fills. Reads go through loadFromCursor. Every column key
 * comes from the static properties in FilterColumns, so the names there, the INSERT string and the
 * CREATE TABLE string must stay in step. updateAutoIncrement stores a generated row id into the
 * model's id, and exists and primaryKeyCondition match on that id.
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

/**
 * Maps SearchFilter to the `Filter` table. Each column is its field name with an m prefix
 * (picsOnly is mPicsOnly, blacklist is mBlacklist, color is mColor); still look columns up
 * through FilterColumns rather than by field name.
 */
public final class FilterAdapter extends ModelAdapter {
  // Untyped entry points of the base adapter, forwarding to the typed methods below.
  @Override
  public ConditionGroup getPrimaryConditionClause(Model model) {
    // Each of these casts throws ClassCastException if a Model of another type is passed in.
    return primaryKeyCondition((SearchFilter) model);
  }

  @Override
  public Model newInstance() {
    return newFilter();
  }

  @Override
  public void bindToContentValues(ContentValues values, Model model) {
    putWithId(values, (SearchFilter) model);
  }

  @Override
  public void loadFromCursor(Cursor cursor, Model model) {
    loadFromCursor(cursor, (SearchFilter) model);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
    bindToStatement(statement, (SearchFilter) model, start);
  }

  @Override
  public void updateAutoIncrement(Model model, Number id) {
    setId((SearchFilter) model, id);
  }

  @Override
  public boolean exists(Model model, DatabaseWrapper wrapper) {
    return exists((SearchFilter) model, wrapper);
  }

  /**
   * Creates an Adapter for a particular database.
   *
   * @param holder The {@link DatabaseHolder}; not used.
   * @param databaseDefinition The {@link DatabaseDefinition} that houses the {@link Database} object.
   */
  public FilterAdapter(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<SearchFilter> getModelClass() {
    return SearchFilter.class;
  }

  @Override
  public final String getTableName() {
    // The backticks are part of the returned name and match the quoting used in the SQL strings
    // below.
    return "`Filter`";
  }

  public final void setId(SearchFilter model, Number id) {
    // Reached through updateAutoIncrement; the Number is narrowed to int with intValue().
    model.id = id.intValue();
  }

  /**
   * Writes every column except mId; putWithId is the variant that also includes the key. Nullable
   * strings are written as explicit SQL NULL rather than left out, so an update built from these
   * values also clears a column the model no longer holds.
   */
  public final void toContentValues(ContentValues values, SearchFilter model) {
    values.put(FilterColumns.domainIndex.getCursorKey(), model.domainIndex);
    values.put(FilterColumns.categoryIndex.getCursorKey(), model.categoryIndex);
    values.put(FilterColumns.subcategoryIndex.getCursorKey(), model.subcategoryIndex);
    values.put(FilterColumns.typeIndex.getCursorKey(), model.typeIndex);
    if (model.keyword != null) {
      values.put(FilterColumns.keyword.getCursorKey(), model.keyword);
    } else {
      values.putNull(FilterColumns.keyword.getCursorKey());
    }

    if (model.priceFrom != null) {
      values.put(FilterColumns.priceFrom.getCursorKey(), model.priceFrom);
    } else {
      values.putNull(FilterColumns.priceFrom.getCursorKey());
    }

    if (model.priceTo != null) {
      values.put(FilterColumns.priceTo.getCursorKey(), model.priceTo);
    } else {
      values.putNull(FilterColumns.priceTo.getCursorKey());
    }

    if (model.locality != null) {
      values.put(FilterColumns.locality.getCursorKey(), model.locality);
    } else {
      values.putNull(FilterColumns.locality.getCursorKey());
    }

    if (model.radius != null) {
      values.put(FilterColumns.radius.getCursorKey(), model.radius);
    } else {
      values.putNull(FilterColumns.radius.getCursorKey());
    }

    // Stored as 1 or 0; loadFromCursor reads it back with == 1.
    values.put(FilterColumns.picsOnly.getCursorKey(), model.picsOnly ? 1 : 0);
    if (model.blacklist != null) {
      values.put(FilterColumns.blacklist.getCursorKey(), model.blacklist);
    } else {
      values.putNull(FilterColumns.blacklist.getCursorKey());
    }

    // color is a primitive int, so it is never null and is written as it stands.
    values.put(FilterColumns.color.getCursorKey(), model.color);

    // activated is a nullable Boolean. A non-null value goes through DBFlow's registered Boolean
    // type converter, while null is written as 1 rather than SQL NULL, so neither write path in
    // this adapter leaves mActivated NULL.
    Integer refactoredactivated;
    if (model.activated != null) {
      refactoredactivated = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.activated);
    } else {
      refactoredactivated = null;
    }
    if (refactoredactivated != null) {
      values.put(FilterColumns.activated.getCursorKey(), refactoredactivated);
    } else {
      values.put(FilterColumns.activated.getCursorKey(), 1);
    }
  }

  /**
   * mId is put first and the 13 other columns follow; bindToContentValues uses this, so those
   * values carry the model's current id.
   */
  public final void putWithId(ContentValues values, SearchFilter model) {
    values.put(FilterColumns.id.getCursorKey(), model.id);
    toContentValues(values, model);
  }

  /**
   * Binds 13 parameters at start+1 through start+13, in the column order of the INSERT string in
   * getInsertStatementQuery(). Adding, removing or reordering a column means changing both together. mId is not bound,
   * so AUTOINCREMENT assigns it.
   */
  public final void bindToStatement(DatabaseStatement statement, SearchFilter model, int start) {
    statement.bindLong(1 + start, model.domainIndex);
    statement.bindLong(2 + start, model.categoryIndex);
    statement.bindLong(3 + start, model.subcategoryIndex);
    statement.bindLong(4 + start, model.typeIndex);
    if (model.keyword != null) {
      statement.bindString(5 + start, model.keyword);
    } else {
      statement.bindNull(5 + start);
    }

    if (model.priceFrom != null) {
      // priceFrom, priceTo and radius are Strings bound as text into TEXT columns, not as numbers.
      statement.bindString(6 + start, model.priceFrom);
    } else {
      statement.bindNull(6 + start);
    }

    if (model.priceTo != null) {
      statement.bindString(7 + start, model.priceTo);
    } else {
      statement.bindNull(7 + start);
    }

    if (model.locality != null) {
      statement.bindString(8 + start, model.locality);
    } else {
      statement.bindNull(8 + start);
    }

    if (model.radius != null) {
      statement.bindString(9 + start, model.radius);
    } else {
      statement.bindNull(9 + start);
    }

    statement.bindLong(10 + start, model.picsOnly ? 1L : 0L);
    if (model.blacklist != null) {
      statement.bindString(11 + start, model.blacklist);
    } else {
      statement.bindNull(11 + start);
    }

    statement.bindLong(12 + start, model.color);

    // Same null-to-1 rule as in toContentValues, so both write paths store the same value for an
    // unset activated.
    Integer refactoredactivated;
    if (model.activated != null) {
      refactoredactivated = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.activated);
    } else {
      refactoredactivated = null;
    }
    if (refactoredactivated != null) {
      statement.bindLong(13 + start, refactoredactivated.intValue());
    } else {
      statement.bindLong(13 + start, 1L);
    }
  }

  @Override
  public final String getInsertStatementQuery() {
    // Lists 13 columns and no mId; the n-th ? takes the value bound at start+n. With start 0, for
    // example, mKeyword is the fifth column and is bound at index 5.
    return "INSERT INTO `Filter`(`mDomainIndex`,`mCategoryIndex`,`mSubcategoryIndex`,`mTypeIndex`,`mKeyword`,`mPriceFrom`,`mPriceTo`,`mLocality`,`mRadius`,`mPicsOnly`,`mBlacklist`,`mColor`,`mActivated`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCreationQuery() {
    // IF NOT EXISTS makes this a no-op when the table is already there, so column changes here do
    // not alter an existing table.
    return "CREATE TABLE IF NOT EXISTS `Filter`(`mId` INTEGER PRIMARY KEY AUTOINCREMENT,`mDomainIndex` INTEGER,`mCategoryIndex` INTEGER,`mSubcategoryIndex` INTEGER,`mTypeIndex` INTEGER,`mKeyword` TEXT,`mPriceFrom` TEXT,`mPriceTo` TEXT,`mLocality` TEXT,`mRadius` TEXT,`mPicsOnly` INTEGER,`mBlacklist` TEXT,`mColor` INTEGER,`mActivated` INTEGER);";
  }

  /**
   * Looks each column up by name, so the cursor may hold the columns in any order or only some of
   * them. getColumnIndex returns -1 for an absent column, and an absent or NULL column falls back
   * to 0, false or null. A cursor selecting only mId and mKeyword, for example, yields a filter
   * with those two set and color 0.
   */
  public final void loadFromCursor(Cursor cursor, SearchFilter model) {
    int index_mId = cursor.getColumnIndex("mId");
    if (index_mId != -1 && !cursor.isNull(index_mId)) {
      model.id = cursor.getInt(index_mId);
    } else {
      model.id = 0;
    }

    int index_mDomainIndex = cursor.getColumnIndex("mDomainIndex");
    if (index_mDomainIndex != -1 && !cursor.isNull(index_mDomainIndex)) {
      model.domainIndex = cursor.getInt(index_mDomainIndex);
    } else {
      model.domainIndex = 0;
    }

    int index_mCategoryIndex = cursor.getColumnIndex("mCategoryIndex");
    if (index_mCategoryIndex != -1 && !cursor.isNull(index_mCategoryIndex)) {
      model.categoryIndex = cursor.getInt(index_mCategoryIndex);
    } else {
      model.categoryIndex = 0;
    }

    int index_mSubcategoryIndex = cursor.getColumnIndex("mSubcategoryIndex");
    if (index_mSubcategoryIndex != -1 && !cursor.isNull(index_mSubcategoryIndex)) {
      model.subcategoryIndex = cursor.getInt(index_mSubcategoryIndex);
    } else {
      model.subcategoryIndex = 0;
    }

    int index_mTypeIndex = cursor.getColumnIndex("mTypeIndex");
    if (index_mTypeIndex != -1 && !cursor.isNull(index_mTypeIndex)) {
      model.typeIndex = cursor.getInt(index_mTypeIndex);
    } else {
      model.typeIndex = 0;
    }

    int index_mKeyword = cursor.getColumnIndex("mKeyword");
    if (index_mKeyword != -1 && !cursor.isNull(index_mKeyword)) {
      model.keyword = cursor.getString(index_mKeyword);
    } else {
      model.keyword = null;
    }

    int index_mPriceFrom = cursor.getColumnIndex("mPriceFrom");
    if (index_mPriceFrom != -1 && !cursor.isNull(index_mPriceFrom)) {
      model.priceFrom = cursor.getString(index_mPriceFrom);
    } else {
      model.priceFrom = null;
    }

    int index_mPriceTo = cursor.getColumnIndex("mPriceTo");
    if (index_mPriceTo != -1 && !cursor.isNull(index_mPriceTo)) {
      model.priceTo = cursor.getString(index_mPriceTo);
    } else {
      model.priceTo = null;
    }

    int index_mLocality = cursor.getColumnIndex("mLocality");
    if (index_mLocality != -1 && !cursor.isNull(index_mLocality)) {
      model.locality = cursor.getString(index_mLocality);
    } else {
      model.locality = null;
    }

    int index_mRadius = cursor.getColumnIndex("mRadius");
    if (index_mRadius != -1 && !cursor.isNull(index_mRadius)) {
      model.radius = cursor.getString(index_mRadius);
    } else {
      model.radius = null;
    }

    int index_mPicsOnly = cursor.getColumnIndex("mPicsOnly");
    if (index_mPicsOnly != -1 && !cursor.isNull(index_mPicsOnly)) {
      // Only exactly 1 reads as true; a stored 2 would read as false.
      model.picsOnly = cursor.getInt(index_mPicsOnly) == 1;
    } else {
      model.picsOnly = false;
    }

    int index_mBlacklist = cursor.getColumnIndex("mBlacklist");
    if (index_mBlacklist != -1 && !cursor.isNull(index_mBlacklist)) {
      model.blacklist = cursor.getString(index_mBlacklist);
    } else {
      model.blacklist = null;
    }

    int index_mColor = cursor.getColumnIndex("mColor");
    if (index_mColor != -1 && !cursor.isNull(index_mColor)) {
      model.color = cursor.getInt(index_mColor);
    } else {
      model.color = 0;
    }

    int index_mActivated = cursor.getColumnIndex("mActivated");
    if (index_mActivated != -1 && !cursor.isNull(index_mActivated)) {
      // Turns the stored integer back into a Boolean through the same type converter that the
      // write paths use.
      model.activated = (Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_mActivated));
    } else {
      model.activated = null;
    }
  }

  public final boolean exists(SearchFilter model, DatabaseWrapper wrapper) {
    // The id > 0 test short-circuits, so a model with id 0 or below returns false without touching
    // the database. Otherwise it counts rows whose mId equals the id; for id 7, a count of 1
    // returns true.
    return model.id > 0 && new Select(Method.count(new IProperty[0])).from(SearchFilter.class).where(primaryKeyCondition(model)).count(wrapper) > 0;
  }

  public final ConditionGroup primaryKeyCondition(SearchFilter model) {
    // A group holding a single mId condition; it serves both the existence count and
    // getPrimaryConditionClause.
    ConditionGroup i_cond = ConditionGroup.clause();
    i_cond.and(FilterColumns.id.eq(model.id));
    return i_cond;
  }

  public final SearchFilter newFilter() {
    return new SearchFilter();
  }

  @Override
  public final BaseProperty getProperty(String name) {
    // Delegates to FilterColumns.columnByName, which throws IllegalArgumentException for a name
    // that is not a column of this table.
    return FilterColumns.columnByName(name);
  }
}
