/*
 * Parcelable base pairing a display name with a URL; fields are protected and non-final, so
 * subclass parcel constructors assign them directly.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcelable;

public abstract class BazosUrlObject implements Parcelable {

    protected String name;

    protected String url;

    protected BazosUrlObject() {
    }

    public BazosUrlObject(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
