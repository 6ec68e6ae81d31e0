package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.sql.language.property.IntProperty;

/**
 * The Article table's key column under the name the detail screen queries it by.
 */
public final class ArticleQuery {
    public static final IntProperty id = AdColumns.idColumn;
}
