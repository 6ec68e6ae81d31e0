/*
 * Holds a listing category (name, url, slug, priority, types and subcategories) and carries it
 * through a Parcel. writeToParcel and the private parcel constructor must keep one field order:
 * subcategory count and array, type count and array, name, priority, url, slug. Subclasses can
 * turn off filtering and subcategory choice by overriding the two boolean methods.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Category extends BazosUrlObject {

    protected final int priority;
    protected final String slug;
    protected final Subcategory[] subcategories;
    protected final Type[] types;

    public Category(String name, int priority, String url, String slug,
                    Type[] types, Subcategory[] subcategories) {
        super(name, url);
        this.priority = priority;
        this.slug = slug;
        this.types = types;
        this.subcategories = subcategories;
    }

    public Subcategory[] getSubcategories() {
        return subcategories;
    }

    public Type[] getTypes() {
        return types;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isFilterable() {
        return true;
    }

    public boolean allowsSubcategories() {
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelling
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The length goes first so the reader can allocate an array of that size before
        // readTypedArray fills it; both arrays must be non-null here or .length throws
        // NullPointerException.
        parcel.writeInt(subcategories.length);
        parcel.writeTypedArray(subcategories, flags);
        parcel.writeInt(types.length);
        parcel.writeTypedArray(types, flags);
        parcel.writeString(name);
        parcel.writeInt(priority);
        parcel.writeString(url);
        parcel.writeString(slug);
    }

    /**
     * Goes through the no-arg BazosUrlObject constructor and sets the inherited name and url
     * directly; CREATOR always rebuilds a plain Category, whatever subclass was written.
     */
    private Category(Parcel parcel) {
        subcategories = new Subcategory[parcel.readInt()];
        parcel.readTypedArray(subcategories, Subcategory.CREATOR);
        types = new Type[parcel.readInt()];
        parcel.readTypedArray(types, Type.CREATOR);
        name = parcel.readString();
        priority = parcel.readInt();
        url = parcel.readString();
        slug = parcel.readString();
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        @Override
        public Category[] newArray(int i) {
            return new Category[i];
        }
    };
}
