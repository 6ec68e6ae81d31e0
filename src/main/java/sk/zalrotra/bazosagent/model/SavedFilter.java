/*
 * Read-only result row pairing a saved filter with its unseen count; the package-private fields
 * are filled by SavedSearchAdapter in this package, and callers only read them through the
 * getters.
 */
package sk.zalrotra.bazosagent.model;

import com.raizlabs.android.dbflow.structure.BaseQueryModel;

import sk.zalrotra.bazosagent.promo.PromoUtils;

/**
 * A Filter row as the filter list reads it, with the count of its unseen, untrashed articles.
 * Filled by SavedSearchAdapter.
 */
public class SavedFilter extends BaseQueryModel {
    int id;
    /**
     * Stored as ints; the price bounds, locality and radius are kept as the stored text, unparsed.
     */
    int domainIndex;
    int categoryIndex;
    int subcategoryIndex;
    int typeIndex;
    String keyword;
    String priceFrom;
    String priceTo;
    String locality;
    String radius;
    int color;
    boolean activated;
    int notSeenCount;

    public int getId() { return id; }
    public int getDomainIndex() { return domainIndex; }
    public int getCategoryIndex() { return categoryIndex; }
    public int getSubcategoryIndex() { return subcategoryIndex; }
    public int getTypeIndex() { return typeIndex; }
    public String getKeyword() { return keyword; }
    public String getPriceFrom() { return priceFrom; }
    public String getPriceTo() { return priceTo; }
    public String getLocality() { return locality; }
    public String getRadius() { return radius; }
    /**
     * The raw stored int is first passed through PromoUtils.zeroToSentinel, so callers get its
     * result rather than the field itself.
     */
    public int getColorValue() { return PromoUtils.zeroToSentinel(color); }
    public boolean isActivated() { return activated; }
    public int getNotSeenCount() { return notSeenCount; }
}
