/*
 * Suggestion that also carries a locality and a district, parcelled by appending those two strings
 * after the text and detail that Suggestion writes.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalitySuggestion extends Suggestion {

    private final String locality;
    private final String district;

    public LocalitySuggestion(String text, String detail, String locality, String district) {
        super(text, detail);
        this.locality = locality;
        this.district = district;
    }

    public String getLocality() {
        return locality;
    }

    public String getDistrict() {
        return district;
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
        // Superclass fields go first; the parcel constructor calls super(parcel) before reading
        // locality and district, so both sides keep the order text, detail, locality, district.
        super.writeToParcel(parcel, flags);
        parcel.writeString(locality);
        parcel.writeString(district);
    }

    /**
     * Protected so a further subclass could chain its own reads after these; CREATOR reaches it
     * through createFromParcel.
     */
    protected LocalitySuggestion(Parcel parcel) {
        super(parcel);
        locality = parcel.readString();
        district = parcel.readString();
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<LocalitySuggestion> CREATOR
            = new Parcelable.Creator<LocalitySuggestion>() {
        @Override
        public LocalitySuggestion createFromParcel(Parcel parcel) {
            return new LocalitySuggestion(parcel);
        }

        @Override
        public LocalitySuggestion[] newArray(int i) {
            return new LocalitySuggestion[i];
        }
    };
}
