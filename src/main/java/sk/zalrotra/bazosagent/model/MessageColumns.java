/*
 * Holds one static DBFlow property per `Message` column, each bound to Message, and maps a column
 * name back to its property for MessageAdapter.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.LongProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class MessageColumns {
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter typeConverter = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {};

  public static final IntProperty id = new IntProperty(Message.class, "mId");

  public static final Property<String> content = new Property<>(Message.class, "mContent");

  /**
   * LongProperty matches the 64-bit mTimestamp value that MessageAdapter writes with bindLong.
   */
  public static final LongProperty timestamp = new LongProperty(Message.class, "mTimestamp");

  public static final Property<Boolean> invisible = new Property<>(Message.class, "mInvisible");

  /**
   * The property carries the foreign-key column name mArticleId_mId rather than the field name, so
   * lookups must use the column name.
   */
  public static final IntProperty articleId = new IntProperty(Message.class, "mArticleId_mId");

  public static BaseProperty columnByName(String columnName) {
    // Names are backtick-quoted first if needed, so "mInvisible" and "`mInvisible`" match alike;
    // anything else throws.
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`mId`": {
        return id;
      }
      case "`mContent`": {
        return content;
      }
      case "`mTimestamp`": {
        return timestamp;
      }
      case "`mInvisible`": {
        return invisible;
      }
      case "`mArticleId_mId`": {
        return articleId;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
}
