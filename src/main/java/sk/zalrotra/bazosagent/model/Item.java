/*
 * Represents one listing that Simple XML fills from an ITEM element, that DBFlow stores as a row,
 * and that the rest of the app reads through the Article interface. The annotated m-prefixed
 * fields come from the XML. The plain fields hold local state such as the trash, seen and watch
 * flags with their times, the owning filter id, the type code and the image URL, all set through
 * setters after parsing. Several Article methods forward to other methods or to fields with
 * different names, so read each accessor for the field it actually returns.
 */
package sk.zalrotra.bazosagent.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import sk.zalrotra.bazoscore.model.Article;
import sk.zalrotra.bazoscore.util.AppUtils;
import sk.zalrotra.bazoscore.util.CityCodes;

/**
 * With strict set to false the parser skips elements that have no matching field instead of
 * failing.
 */
@Root(name = "ITEM", strict = false)
public class Item extends com.raizlabs.android.dbflow.structure.BaseModel implements Article {
    int rowId;

    int typeCode;
    String imageUrl;

    String localityCondensed;
    long createdMillis;
    int imageCount;
    String videoId;

    /**
     * A Boolean object, so null means not set; getFavorite and hasContact both treat null as
     * false.
     */
    Boolean hasForm;
    String countryCode;

    /**
     * setTrashedState changes the trash flag, time and source together; the single setters below
     * change one field at a time.
     */
    boolean trashed;
    long trashedAtMillis;
    int trashedBy;

    boolean seen;
    boolean watched;
    long watchedAtMillis;

    int filterId;

    /**
     * IDAD and STATUS are required, so Simple XML rejects an ITEM without them; every other
     * element may be missing and leaves its field null, or 0 for the coordinates.
     */
    @Element(name = "IDAD") String mBazosId;
    @Element(name = "TITLE", required = false) String mTitle;
    @Element(name = "DESCRIPTION", required = false) String mDesc;
    @Element(name = "URL", required = false) String mUrl;
    @Element(name = "NAME", required = false) String mSeller;
    @Element(name = "PRICE", required = false) String mPrice;
    @Element(name = "LOKALITA", required = false) String mLocality;
    @Element(name = "PHONE", required = false) String mPhoneNumber;
    @Element(name = "TYPE", required = false) String mTypeString;
    @Element(name = "CREATE_DATE", required = false) String mTimestampString;
    @Element(name = "STATUS") String mStatus;
    @Element(name = "VIDEO", required = false) String mVideoString;

    @Element(name = "PSC", required = false) String mPsc;
    @Element(name = "LATITUDE", required = false) float mLat;
    @Element(name = "LONGITUDE", required = false) float mLong;

    @Element(name = "IMG_1", required = false) String mImg1;
    @Element(name = "IMG_2", required = false) String mImg2;
    @Element(name = "IMG_3", required = false) String mImg3;
    @Element(name = "IMG_4", required = false) String mImg4;
    @Element(name = "IMG_5", required = false) String mImg5;
    @Element(name = "IMG_6", required = false) String mImg6;
    @Element(name = "IMG_7", required = false) String mImg7;
    @Element(name = "IMG_8", required = false) String mImg8;
    @Element(name = "IMG_9", required = false) String mImg9;
    @Element(name = "IMG_10", required = false) String mImg10;

    public void setRowId(int id) { rowId = id; }

    @Override public int getRowId() { return rowId; }
    public void setTitle(String title) { this.mTitle = title; }
    @Override public String getTitle() { return mTitle; }
    public void setDescription(String desc) { this.mDesc = desc; }
    @Override public String getDescription() { return mDesc; }
    public void setUrl(String url) { this.mUrl = url; }
    @Override public String getUrl() { return mUrl; }
    public void setSeller(String name) { this.mSeller = name; }
    @Override public String getSeller() { return mSeller; }
    public void setPrice(String price) { this.mPrice = price; }
    @Override public String getPrice() { return mPrice; }
    public void setLocality(String loc) { this.mLocality = loc; }
    @Override public String getLocality() { return mLocality; }
    public void setPhoneNumber(String phone) { this.mPhoneNumber = phone; }
    @Override public String getPhoneNumber() { return mPhoneNumber; }

    public void setLatitude(float lat) { mLat = lat; }
    public float getLatitude() { return mLat; }
    public void setLongitude(float lng) { mLong = lng; }
    public float getLongitude() { return mLong; }

    public void setBazosId(String bazosId) { this.mBazosId = bazosId; }
    public void setTypeCode(int typeCode) { this.typeCode = typeCode; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    /**
     * getToken returns the image URL, the same field getImageUrl returns.
     */
    @Override public String getToken() { return imageUrl; }

    public void setLocalityCondensed(String localityCondensed) { this.localityCondensed = localityCondensed; }
    public void setCreatedMillis(long createdMillis) { this.createdMillis = createdMillis; }
    public void setImageCount(int imageCount) { this.imageCount = imageCount; }
    /**
     * getStateCode returns the image count and getSourceUrl the video id.
     */
    @Override public int getStateCode() { return imageCount; }
    @Override public String getSourceUrl() { return videoId; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public void setTrashed(boolean trashed) { this.trashed = trashed; }
    public boolean isTrashed() { return trashed; }
    public void setTrashedAtMillis(long trashedAtMillis) { this.trashedAtMillis = trashedAtMillis; }
    public void setTrashedBy(int trashedBy) { this.trashedBy = trashedBy; }
    public int getTrashedBy() { return trashedBy; }

    public boolean isSeen() { return seen; }
    public void setSeen(boolean seen) { this.seen = seen; }
    public boolean isWatched() { return watched; }
    public void setWatched(boolean watched) { this.watched = watched; }
    public int getFilterId() { return filterId; }
    public void setFilterId(int filterId) { this.filterId = filterId; }

    @Override
    public String getTypeName(Context c) {
        // The label comes from typeCode.
        return CityCodes.typeLabel(c, typeCode);
    }

    @Override
    public String getReviewUrl() {
        // Picks the review page by country code: sk builds the Slovak rating page address and cz
        // the Czech one, each with the phone number and seller name URL-encoded as query values;
        // any other code gives an empty string.
        return countryCode.equals("sk") ? "https://www.bazos.sk/hodnotenie.php?telefon=" +
                Uri.encode(mPhoneNumber) + "&jmeno=" + Uri.encode(mSeller) :
                countryCode.equals("cz") ? "https://www.bazos.cz/hodnoceni.php?telefon=" +
                Uri.encode(mPhoneNumber) + "&jmeno=" + Uri.encode(mSeller) : "";
    }

    @Override
    public String getCreatedText() {
        // Formats the creation time with the shared formatter from AppUtils; getTimestamp and
        // getDate return this same text.
        return AppUtils.dateTimeFormat.format(createdMillis);
    }

    /**
     * Untrashing resets the trash time to 0 and trashedBy to 5. The trashedBy argument applies
     * only when trashed.
     */
    public void setTrashedState(boolean trashed, int trashedBy) {
        this.trashed = trashed;
        this.trashedAtMillis = trashed ? System.currentTimeMillis() : 0;
        this.trashedBy = trashed ? trashedBy : 5;
    }

    public void updateWatched(boolean watched) {
        this.watched = watched;
        // The watch time is the current time when watched and 0 otherwise.
        this.watchedAtMillis = watched ? System.currentTimeMillis() : 0;
    }

    public void setHasForm(boolean hasForm) { this.hasForm = hasForm; }

    @Override
    public boolean getFavorite() { return Boolean.TRUE.equals(hasForm); }

    /**
     * Both null and empty count as no image URL.
     */
    public boolean hasImage() { return !TextUtils.isEmpty(imageUrl); }
    @Override public boolean hasDescription() { return !TextUtils.isEmpty(mDesc); }

    /**
     * Fixed values: the subtitle is always empty, and isFeatured, and with it isTop, is always
     * false.
     */
    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean isFeatured() {
        return false;
    }

    @Override public String getImageUrl() { return imageUrl; }
    @Override public int getImageCount() { return imageCount; }
    @Override public String getVideoId() { return videoId; }
    @Override public String getTimestamp() { return getCreatedText(); }
    @Override public String getTypeLabel(Context c) { return getTypeName(c); }
    @Override public String getSellerUrl() { return getReviewUrl(); }
    @Override public String getMapUrl() { return mLat == 0 && mLong == 0 ? null : "https://www.google.com/maps/@" + mLat + "," + mLong + ",15z/"; }
    @Override public boolean isTop() { return isFeatured(); }
    /**
     * isSearchable is true only when the description is non-empty.
     */
    @Override public boolean isSearchable() { return hasDescription(); }
    @Override public boolean hasContact() { return Boolean.TRUE.equals(hasForm); }
    /**
     * The first and second description lines are the price and the locality; getText and
     * getUrlPrefix both return the listing URL.
     */
    @Override public String getFirstDescription() { return mPrice; }
    @Override public String getSecondDescription() { return mLocality; }
    @Override public String getDate() { return getCreatedText(); }
    @Override public String getText() { return mUrl; }
    /** Only the detail page gives the seller. */
    @Override public boolean isDetailLoaded() { return !TextUtils.isEmpty(mSeller); }
    @Override public String getUrlPrefix() { return mUrl; }
}
