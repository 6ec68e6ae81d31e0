/*
 * A DBFlow model holding the criteria of one listing search. buildUrl turns them into an https RSS
 * URL on the domain that domainIndex selects from DomainRegistry. The category, subcategory and
 * type indexes are positions into that domain's arrays, and 0 means no restriction. The blacklist
 * is stored as one joined string, split on first read, and cached until setBlacklist replaces it.
 */
package sk.zalrotra.bazosagent.model;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;

import sk.zalrotra.bazosagent.util.StringArrays;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;

public class SearchFilter extends com.raizlabs.android.dbflow.structure.BaseModel {

    @SuppressWarnings({"unused", "WeakerAccess"})
    int id;

    int domainIndex;
    int categoryIndex;
    int subcategoryIndex;
    int typeIndex;
    String keyword;
    String priceFrom;
    String priceTo;
    String locality;
    String radius;
    boolean picsOnly;
    /**
     * Joined form of the blacklist words, written by setBlacklist through StringArrays.join and
     * read back through StringArrays.parse.
     */
    String blacklist;
    int color;

    /**
     * A boxed Boolean, so it can be null; isActivated reads null as false.
     */
    Boolean activated;

    @SuppressWarnings("unused")
    public int getId() {
        return id;
    }

    public void setDomainIndex(int domainIndex) {
        this.domainIndex = domainIndex;
    }

    public int getDomainIndex() {
        return domainIndex;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public void setSubcategoryIndex(int subcategoryIndex) {
        this.subcategoryIndex = subcategoryIndex;
    }

    public int getSubcategoryIndex() {
        return subcategoryIndex;
    }

    public void setTypeIndex(int typeIndex) {
        this.typeIndex = typeIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getLocality() {
        return locality;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getRadius() {
        return radius;
    }

    public void setPicsOnly(boolean picsOnly) {
        this.picsOnly = picsOnly;
    }

    public boolean isPicsOnly() {
        return picsOnly;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * Copies every search criterion but leaves id and activated at their defaults. The clone's blacklist
     * cache is empty, so it splits blacklist afresh.
     */
    public SearchFilter copy() {
        SearchFilter clone = new SearchFilter();
        clone.domainIndex = this.domainIndex;
        clone.categoryIndex = this.categoryIndex;
        clone.subcategoryIndex = this.subcategoryIndex;
        clone.typeIndex = this.typeIndex;
        clone.keyword = this.keyword;
        clone.priceFrom = this.priceFrom;
        clone.priceTo = this.priceTo;
        clone.locality = this.locality;
        clone.radius = this.radius;
        clone.picsOnly = this.picsOnly;
        // The strings are immutable, so sharing these references does not tie the copy to the
        // original.
        clone.blacklist = this.blacklist;
        clone.color = this.color;
        return clone;
    }

    /**
     * A null value means the blacklist is not yet split. Only setBlacklist resets it; copy leaves
     * it null in the clone.
     */
    private String[] blacklistCache;

    public ArrayList<String> getBlacklist() {
        // Built from getBlacklistArray, so repeated calls split the stored string at most once per
        // setBlacklist.
        return PromoUtils.toArrayList(getBlacklistArray());
    }

    /**
     * Splits blacklist on the first call and returns that same cached array on later calls, until setBlacklist.
     */
    public String[] getBlacklistArray() {
        if (blacklistCache == null) {
            blacklistCache = StringArrays.parse(blacklist);
        }
        return blacklistCache;
    }

    public void setBlacklist(ArrayList<String> blacklist) {
        this.blacklist = StringArrays.join(blacklist);
        // Clearing the cache makes the next getBlacklistArray split the new string instead of
        // returning the old words.
        blacklistCache = null;
    }

    public int getColorValue() {
        return PromoUtils.zeroToSentinel(color);
    }

    public boolean isActivated() {
        // Comparing against TRUE makes both null and FALSE give false without unboxing a null.
        return Boolean.TRUE.equals(activated);
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public String getCurrency() {
        // Index 1, the DomainCz entry in DomainRegistry, gives "Kč". Every other index, including
        // 0, gives "€".
        return domainIndex == 1 ? "Kč" : "€";
    }

    public String buildUrl() {
        Uri.Builder b = new Uri.Builder();
        // The lookup throws ArrayIndexOutOfBoundsException when domainIndex or categoryIndex lies
        // outside its array. The category is fetched even when categoryIndex is 0, and the
        // subcategory and type lookups below read from that entry.
        Domain domain = DomainRegistry.INSTANCE.getDomains()[domainIndex];
        Category category = domain.getCategories()[categoryIndex];

        b.scheme("https");
        b.authority("www.bazos." + domain.getUrl());
        b.appendPath("rss.php");

        // Index 0 adds no parameter, so the feed is not narrowed by category.
        if (categoryIndex != 0) {
            b.appendQueryParameter("rub", category.getSlug());
        }
        if (subcategoryIndex != 0) {
            // The cat value is the subcategory's sort order, not its position in the array.
            b.appendQueryParameter("cat",
                    String.valueOf(category.getSubcategories()[subcategoryIndex].getSortOrder()));
        }
        if (typeIndex != 0) {
            // The typ value is the type's own id, not its position in the array.
            b.appendQueryParameter("typ",
                    String.valueOf(category.getTypes()[typeIndex].getId()));
        }
        // TextUtils.isEmpty is true for both null and "", so either one omits the parameter.
        if (!TextUtils.isEmpty(keyword)) {
            b.appendQueryParameter("hledat", keyword);
        }
        if (!TextUtils.isEmpty(locality)) {
            // A radius is sent only together with a locality, so a radius without a locality is
            // dropped.
            b.appendQueryParameter("hlokalita", locality);
            // radius falls back to 25 when none is set
            if (!TextUtils.isEmpty(radius)) {
                b.appendQueryParameter("humkreis", radius);
            } else {
                b.appendQueryParameter("humkreis", "25");
            }
        }
        if (!TextUtils.isEmpty(priceFrom)) {
            b.appendQueryParameter("cenaod", priceFrom);
        }
        if (!TextUtils.isEmpty(priceTo)) {
            b.appendQueryParameter("cenado", priceTo);
        }
        // Parameters appear in the order they were appended. E.g. domainIndex 0 with keyword
        // "bike", locality "X" and no radius gives rss.php?hledat=bike&hlokalita=X&humkreis=25.
        return b.build().toString();
    }
}
