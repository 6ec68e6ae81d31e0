/*
 * Suggestion made of a text and a detail string, parcelled in that order; the protected parcel
 * constructor lets subclasses such as LocalitySuggestion read these two first and then their own
 * fields.
 */
package sk.zalrotra.bazoscore.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a generic suggestion.
 */
public class Suggestion implements Parcelable {

    private String text;
    private String detail;

    public Suggestion(String text, String detail) {
        this.text = text;
        this.detail = detail;
    }

    public String getText() {
        return text;
    }

    public String getDetail() {
        return detail;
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
        parcel.writeString(text);
        parcel.writeString(detail);
    }

    /**
     * Must read text then detail to match writeToParcel; otherwise a subclass's later reads land
     * on the wrong values.
     */
    protected Suggestion(Parcel parcel) {
        text = parcel.readString();
        detail = parcel.readString();
    }

}
