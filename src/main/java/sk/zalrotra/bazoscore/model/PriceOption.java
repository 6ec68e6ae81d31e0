/*
 * Named URL for a price option, returned in arrays by Domain.createPriceOptions; it adds no fields
 * beyond name and url.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;

public class PriceOption extends BazosUrlObject {

    public PriceOption(String name, String url) {
        super(name, url);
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
    }


}
