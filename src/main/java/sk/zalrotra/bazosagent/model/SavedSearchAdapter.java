/*
 * Fills a SavedFilter from the current row of an Android Cursor for DBFlow's query-model loading.
 * Each column is found by name. When the cursor lacks the column (index -1) or holds SQL NULL, the
 * field is set to 0, null or false instead. The generic loadFromCursor and newInstance overrides
 * cast and delegate to the typed versions, so DBFlow can create and fill models without knowing
 * the concrete class.
 */
package sk.zalrotra.bazosagent.model;

import android.database.Cursor;

public final class SavedSearchAdapter extends com.raizlabs.android.dbflow.structure.QueryModelAdapter {

    /**
     * Only the database definition reaches the QueryModelAdapter superclass.
     */
    public SavedSearchAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder holder, com.raizlabs.android.dbflow.config.DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<SavedFilter> getModelClass() {
        return SavedFilter.class;
    }

    /**
     * Assigns every field it handles on each call, whether or not the column is present. A reused
     * model therefore keeps no values from a previous row.
     */
    public final void loadFromCursor(Cursor cursor, SavedFilter model) {
        // Cursor.getColumnIndex returns -1 when the projection lacks the column. E.g. a query that
        // omits mId leaves id at 0 rather than failing.
        int index_Id = cursor.getColumnIndex("mId");
        if (index_Id != -1 && !cursor.isNull(index_Id)) {

            model.id = cursor.getInt(index_Id);
        } else {
            model.id = 0;
        }
        int index_DomainIndex = cursor.getColumnIndex("mDomainIndex");
        if (index_DomainIndex != -1 && !cursor.isNull(index_DomainIndex)) {

            model.domainIndex = cursor.getInt(index_DomainIndex);
        } else {
            model.domainIndex = 0;
        }
        int index_CategoryIndex = cursor.getColumnIndex("mCategoryIndex");
        if (index_CategoryIndex != -1 && !cursor.isNull(index_CategoryIndex)) {

            model.categoryIndex = cursor.getInt(index_CategoryIndex);
        } else {
            model.categoryIndex = 0;
        }
        int index_SubcategoryIndex = cursor.getColumnIndex("mSubcategoryIndex");
        if (index_SubcategoryIndex != -1 && !cursor.isNull(index_SubcategoryIndex)) {

            model.subcategoryIndex = cursor.getInt(index_SubcategoryIndex);
        } else {
            model.subcategoryIndex = 0;
        }
        int index_TypeIndex = cursor.getColumnIndex("mTypeIndex");
        if (index_TypeIndex != -1 && !cursor.isNull(index_TypeIndex)) {

            model.typeIndex = cursor.getInt(index_TypeIndex);
        } else {
            model.typeIndex = 0;
        }
        // keyword to be searched/matched
        int index_Keyword = cursor.getColumnIndex("mKeyword");
        if (index_Keyword != -1 && !cursor.isNull(index_Keyword)) {

            // Text columns come back as String, and a missing or NULL column gives null rather
            // than an empty string.
            model.keyword = cursor.getString(index_Keyword);
        } else {
            model.keyword = null;
        }
        // price from
        int index_PriceFrom = cursor.getColumnIndex("mPriceFrom");
        if (index_PriceFrom != -1 && !cursor.isNull(index_PriceFrom)) {

            model.priceFrom = cursor.getString(index_PriceFrom);
        } else {
            model.priceFrom = null;
        }
        // price to
        int index_PriceTo = cursor.getColumnIndex("mPriceTo");
        if (index_PriceTo != -1 && !cursor.isNull(index_PriceTo)) {

            model.priceTo = cursor.getString(index_PriceTo);
        } else {
            model.priceTo = null;
        }
        // locality
        int index_Locality = cursor.getColumnIndex("mLocality");
        if (index_Locality != -1 && !cursor.isNull(index_Locality)) {

            model.locality = cursor.getString(index_Locality);
        } else {
            model.locality = null;
        }
        // radius around locality
        int index_Radius = cursor.getColumnIndex("mRadius");
        if (index_Radius != -1 && !cursor.isNull(index_Radius)) {

            model.radius = cursor.getString(index_Radius);
        } else {
            model.radius = null;
        }
        // color tag saved as int
        int index_Color = cursor.getColumnIndex("mColor");
        if (index_Color != -1 && !cursor.isNull(index_Color)) {

            model.color = cursor.getInt(index_Color);
        } else {
            model.color = 0;
        }
        // stored as an int, 1 means true
        int index_Activated = cursor.getColumnIndex("mActivated");
        if (index_Activated != -1 && !cursor.isNull(index_Activated)) {

            // Any stored value other than 1, such as 0 or 2, reads as false.
            model.activated = cursor.getInt(index_Activated) == 1;
        } else {
            model.activated = false;
        }
        int index_NotSeenCount = cursor.getColumnIndex("mNotSeenCount");
        if (index_NotSeenCount != -1 && !cursor.isNull(index_NotSeenCount)) {

            // A missing count reads as 0, the same as a real count of zero, so the two cannot be
            // told apart afterwards.
            model.notSeenCount = cursor.getInt(index_NotSeenCount);
        } else {
            model.notSeenCount = 0;
        }
    }

    /**
     * Supplies an empty SavedFilter for the caller to fill with loadFromCursor.
     */
    public final SavedFilter newModel() {
        return new SavedFilter();
    }

    @Override
    public void loadFromCursor(Cursor cursor, com.raizlabs.android.dbflow.structure.Model model) {
        // Casts without checking, so passing any Model that is not a SavedFilter throws
        // ClassCastException.
        loadFromCursor(cursor, (SavedFilter) model);
    }

    @Override
    public com.raizlabs.android.dbflow.structure.Model newInstance() {
        // Returns the result of newModel, giving DBFlow a SavedFilter through the generic Model
        // type.
        return newModel();
    }
}
