/*
 * Carries one ad type through Android parcels: writeToParcel and the private Parcel constructor
 * used by CREATOR must keep the same field order, url then name then id.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An ad type of a {@link Category} (offer, demand...): name, url slug and the site's id.
 */
public class Type extends BazosUrlObject {

    private final int id;

    public Type(String name, String url, int id) {
        super(name, url);
        this.id = id;
    }

    public int getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(name);
        parcel.writeInt(id);
    }

    /**
     * Assigns the inherited url and name directly, relying on BazosUrlObject having a no-argument
     * constructor.
     */
    private Type(Parcel parcel) {
        url = parcel.readString();
        name = parcel.readString();
        id = parcel.readInt();
    }

    /**
     * Android finds this field by name when unparcelling; removing or renaming it breaks
     * rebuilding a Type.
     */
    public static final Parcelable.Creator<Type> CREATOR = new Parcelable.Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel parcel) {
            return new Type(parcel);
        }

        @Override
        public Type[] newArray(int i) {
            return new Type[i];
        }
    };
}
