/*
 * Holds the static column properties of the `QuickAnswer` table and resolves a column name to one
 * of them. columnByName quotes the name with backticks when needed before matching, so "mId" and
 * "`mId`" both give idColumn; any other name throws IllegalArgumentException.
 */
package sk.zalrotra.bazosagent.model;

public final class QuickAnswerColumns {
  /**
   * An anonymous PropertyConverter that overrides no members.
   */
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter defaultAdapter = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {
  };

  public static final com.raizlabs.android.dbflow.sql.language.property.IntProperty idColumn = new com.raizlabs.android.dbflow.sql.language.property.IntProperty(QuickAnswer.class, "mId");

  public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> contentColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(QuickAnswer.class, "mContent");

  public static com.raizlabs.android.dbflow.sql.language.property.BaseProperty columnByName(String name) {
    switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
      case "`mId`":  {
        return idColumn;
      }
      case "`mContent`":  {
        return contentColumn;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }
}
