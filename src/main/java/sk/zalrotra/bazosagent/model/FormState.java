/*
 * Keeps the state of the search form: the selected domain, category, subcategory and type indices
 * plus the typed search fields, and copies them to and from a SearchFilter with loadFrom and
 * saveTo. The selection setters cascade: choosing a domain loads its categories and picks category
 * 0, and choosing a category loads its subcategories and types and picks index 0 of each. Each
 * step is reported to the Listener so the form can refill its lists. A Listener must be set before
 * any selection setter or loadFrom runs, since they call it without a check, and parceling keeps
 * the values but not the listener.
 */
package sk.zalrotra.bazosagent.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import sk.zalrotra.bazoscore.model.Category;
import sk.zalrotra.bazoscore.model.Domain;
import sk.zalrotra.bazoscore.model.Subcategory;
import sk.zalrotra.bazoscore.model.Type;

public class FormState implements Parcelable {
    /**
     * Receives every load, enable and selection change in the order the cascade makes them; the
     * callbacks return nothing, so none of them can stop a change.
     */
    public interface Listener {
        void onDomainSelected(FormState state, int domainIndex);
        void onCategoriesLoaded(Category[] categories);
        void onSubcategoriesLoaded(Subcategory[] subcategories);
        void onTypesLoaded(Type[] types);
        void onCategorySelected(int categoryIndex);
        void onSubcategorySelected(int subcategoryIndex);
        void onTypeSelected(int typeIndex);
        void onTypesEnabled(boolean enabled);
        void onSubcategoriesEnabled(boolean enabled);
    }

    public FormState() { }

    /**
     * Order matters: setDomain resets category, subcategory and type to 0, and setCategory resets
     * subcategory and type, so the later calls put the saved values back. For a filter with domain
     * 2, category 3, subcategory 1 and type 2, the listener sees category 0 and then 3, and
     * subcategory and type 0 twice, before 1 and 2 end up selected.
     */
    public void loadFrom(SearchFilter filter) {
        setDomain(filter.getDomainIndex());
        setCategory(filter.getCategoryIndex());
        setSubcategory(filter.getSubcategoryIndex());
        setType(filter.getTypeIndex());

        setQuery(filter.getKeyword());
        setPriceFrom(filter.getPriceFrom());
        setPriceTo(filter.getPriceTo());
        setLocality(filter.getLocality());
        setRadius(filter.getRadius());

        // The filter keeps a boolean but the form an int flag of 1 or 0; saveTo treats any nonzero
        // flag as true.
        setOnlyWithPhotoFlag(filter.isPicsOnly() ? 1 : 0);
        setBlacklist(filter.getBlacklist());

        setColor(filter.getColor());
    }

    public void saveTo(SearchFilter filter) {
        filter.setDomainIndex(domainIndex);
        filter.setCategoryIndex(categoryIndex);
        filter.setSubcategoryIndex(subcategoryIndex);
        filter.setTypeIndex(typeIndex);

        filter.setKeyword(query);
        filter.setPriceFrom(priceFrom);
        filter.setPriceTo(priceTo);
        filter.setLocality(locality);
        filter.setRadius(radius);

        filter.setPicsOnly(onlyWithPhotoFlag != 0);
        filter.setBlacklist(blacklist);

        filter.setColor(color);
    }

    /**
     * Set through setListener; the Parcel constructor leaves it null.
     */
    private Listener listener;

    private int domainIndex, categoryIndex, subcategoryIndex, typeIndex;

    private String query, priceFrom, priceTo, locality, radius;
    private int onlyWithPhotoFlag;
    private ArrayList<String> blacklist;
    private int color;

    public void setDomain(int domainIndex) {
        // An index outside the registry's domain array throws ArrayIndexOutOfBoundsException here,
        // before any state has changed.
        Domain domain = DomainRegistry.INSTANCE.getDomains()[domainIndex];

        // Categories are sent before domainIndex changes, but domainIndex must be stored before
        // setCategory(0), which reads the domain back through getDomain.
        listener.onCategoriesLoaded(domain.getCategories());
        this.domainIndex = domainIndex;
        listener.onDomainSelected(this, domainIndex);
        setCategory(0);
    }

    public void setCategory(int categoryIndex) {
        Category category = getDomain().getCategories()[categoryIndex];

        listener.onSubcategoriesLoaded(category.getSubcategories());
        // The subcategory list's enabled state follows isFilterable and the type list's follows
        // allowsSubcategories.
        listener.onSubcategoriesEnabled(category.isFilterable());
        listener.onTypesLoaded(category.getTypes());
        listener.onTypesEnabled(category.allowsSubcategories());

        // Lists and enabled states are pushed before the index is stored and announced, and both
        // child selections then fall back to 0.
        this.categoryIndex = categoryIndex;
        listener.onCategorySelected(categoryIndex);
        setSubcategory(0);
        setType(0);
    }

    /**
     * Stores and reports the index without checking it against the loaded subcategories; setType
     * does the same for types.
     */
    public void setSubcategory(int subcategoryIndex) {
        this.subcategoryIndex = subcategoryIndex;
        listener.onSubcategorySelected(subcategoryIndex);
    }

    public void setType(int typeIndex) {
        this.typeIndex = typeIndex;
        listener.onTypeSelected(typeIndex);
    }

    public void setListener(Listener listener) { this.listener = listener; }

    public Domain getDomain() {
        return DomainRegistry.INSTANCE.getDomains()[domainIndex];
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public ArrayList<String> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(ArrayList<String> blacklist) {
        this.blacklist = blacklist;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getDomainIndex() {
        return domainIndex;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public int getSubcategoryIndex() {
        return subcategoryIndex;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public void setOnlyWithPhotoFlag(int onlyWithPhotoFlag) {
        this.onlyWithPhotoFlag = onlyWithPhotoFlag;
    }

    public int getOnlyWithPhotoFlag() {
        return onlyWithPhotoFlag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.domainIndex);
        dest.writeInt(this.categoryIndex);
        dest.writeInt(this.subcategoryIndex);
        dest.writeInt(this.typeIndex);
        dest.writeString(this.query);
        dest.writeString(this.priceFrom);
        dest.writeString(this.priceTo);
        dest.writeString(this.locality);
        dest.writeString(this.radius);
        dest.writeInt(this.onlyWithPhotoFlag);
        dest.writeStringList(this.blacklist);
        dest.writeInt(this.color);
    }

    protected FormState(Parcel in) {
        this.domainIndex = in.readInt();
        this.categoryIndex = in.readInt();
        this.subcategoryIndex = in.readInt();
        this.typeIndex = in.readInt();
        this.query = in.readString();
        this.priceFrom = in.readString();
        this.priceTo = in.readString();
        this.locality = in.readString();
        this.radius = in.readString();
        this.onlyWithPhotoFlag = in.readInt();
        // A null blacklist written above comes back as null, not an empty list.
        this.blacklist = in.createStringArrayList();
        this.color = in.readInt();
    }

    /**
     * Android uses this creator to rebuild a FormState from a Parcel; the rebuilt object has no
     * listener until setListener is called.
     */
    public static final Parcelable.Creator<FormState> CREATOR = new

            Creator<FormState>() {
        @Override
        public FormState createFromParcel(Parcel source) {
            return new FormState(source);
        }

        @Override
        public FormState[] newArray(int size) {
            return new FormState[size];
        }
    };
}
