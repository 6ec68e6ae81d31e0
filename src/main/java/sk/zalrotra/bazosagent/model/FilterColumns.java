/*
 * Holds one static DBFlow property per `Filter` column, each tied to SearchFilter and carrying the
 * column's real name, and resolves a name back to its property. FilterAdapter takes its cursor
 * keys and builds its conditions from these fields. Renaming a column therefore means changing the
 * string here together with the SQL in FilterAdapter.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.BaseProperty;
import com.raizlabs.android.dbflow.sql.language.property.IntProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;

public final class FilterColumns {
  public static final com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter typeConverter = new com.raizlabs.android.dbflow.runtime.BaseContentProvider.PropertyConverter() {};

  /**
   * IntProperty gives typed comparisons such as eq(int), which FilterAdapter.primaryKeyCondition
   * uses with the model's id.
   */
  public static final IntProperty id = new IntProperty(SearchFilter.class, "mId");

  public static final IntProperty domainIndex = new IntProperty(SearchFilter.class, "mDomainIndex");

  public static final IntProperty categoryIndex = new IntProperty(SearchFilter.class, "mCategoryIndex");

  public static final IntProperty subcategoryIndex = new IntProperty(SearchFilter.class, "mSubcategoryIndex");

  public static final IntProperty typeIndex = new IntProperty(SearchFilter.class, "mTypeIndex");

  public static final Property<String> keyword = new Property<>(SearchFilter.class, "mKeyword");

  public static final Property<String> priceFrom = new Property<>(SearchFilter.class, "mPriceFrom");

  public static final Property<String> priceTo = new Property<>(SearchFilter.class, "mPriceTo");

  public static final Property<String> locality = new Property<>(SearchFilter.class, "mLocality");

  public static final Property<String> radius = new Property<>(SearchFilter.class, "mRadius");

  /**
   * Typed Boolean, but the INTEGER column holds 1 or 0 as written by FilterAdapter.
   */
  public static final Property<Boolean> picsOnly = new Property<>(SearchFilter.class, "mPicsOnly");

  public static final Property<String> blacklist = new Property<>(SearchFilter.class, "mBlacklist");

  public static final IntProperty color = new IntProperty(SearchFilter.class, "mColor");

  /**
   * The column holds the converter's integer, or 1 when the model's value was null.
   */
  public static final Property<Boolean> activated = new Property<>(SearchFilter.class, "mActivated");

  /**
   * quoteIfNeeded wraps the name in backticks unless it is already quoted, so "mColor" and
   * "`mColor`" both return color. The match is exact and case-sensitive. Any other name, including
   * a field name such as "color", falls through to the IllegalArgumentException.
   */
  public static BaseProperty columnByName(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`mId`": {
        return id;
      }
      case "`mDomainIndex`": {
        return domainIndex;
      }
      case "`mCategoryIndex`": {
        return categoryIndex;
      }
      case "`mSubcategoryIndex`": {
        return subcategoryIndex;
      }
      case "`mTypeIndex`": {
        return typeIndex;
      }
      case "`mKeyword`": {
        return keyword;
      }
      case "`mPriceFrom`": {
        return priceFrom;
      }
      case "`mPriceTo`": {
        return priceTo;
      }
      case "`mLocality`": {
        return locality;
      }
      case "`mRadius`": {
        return radius;
      }
      case "`mPicsOnly`": {
        return picsOnly;
      }
      case "`mBlacklist`": {
        return blacklist;
      }
      case "`mColor`": {
        return color;
      }
      case "`mActivated`": {
        return activated;
      }
    }
    throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
  }
}
