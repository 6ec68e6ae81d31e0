/*
 * Named subcategory URL with a sort order, parcelled as url, name, sortOrder; the private parcel
 * constructor must read in exactly that order.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a subcategory of a {@link Category}.
 */
public class Subcategory extends BazosUrlObject {

    /**
     * Stays 0 when the two-argument constructor is used.
     */
    private int sortOrder;

    public Subcategory(String name, String url) {
        this(name, url, 0);
    }

    public Subcategory(String name, String url, int sortOrder) {
        super(name, url);
        this.sortOrder = sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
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
        parcel.writeString(url);
        parcel.writeString(name);
        parcel.writeInt(sortOrder);
    }

    /**
     * Uses the no-arg BazosUrlObject constructor and fills the inherited url and name directly,
     * reading in the same order writeToParcel wrote them.
     */
    private Subcategory(Parcel parcel) {
        url = parcel.readString();
        name = parcel.readString();
        sortOrder = parcel.readInt();
    }

    /**
     * Category's parcel constructor uses this to rebuild its subcategories array.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Subcategory> CREATOR =
            new Parcelable.Creator<Subcategory>() {
                @Override
                public Subcategory createFromParcel(Parcel parcel) {
                    return new Subcategory(parcel);
                }

                @Override
                public Subcategory[] newArray(int i) {
                    return new Subcategory[i];
                }
            };
}
