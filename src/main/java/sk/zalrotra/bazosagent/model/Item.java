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
 * XML mapping: only IDAD and STATUS are required. strict = false ignores elements that are not
 * mapped.
 */
@Root(name = "ITEM", strict = false)
public class Item extends com.raizlabs.android.dbflow.structure.BaseModel implements Article {
    int rowId;

    int regionId;
    String token;

    String altText;
    long createdMillis;
    int stateCode;
    String sourceUrl;

    Boolean favorite;
    String countryCode;

    boolean sold;
    long soldAtMillis;
    int expiryDays;

    boolean archived;
    boolean reserved;
    long reservedAtMillis;

    int rating;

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
    /**
     * Missing coordinates leave the float at 0.
     */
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
    public void setRegionId(int id) { this.regionId = id; }

    public void setToken(String token) { this.token = token; }
    @Override public String getToken() { return token; }

    public void setAltText(String altText) { this.altText = altText; }
    public void setCreatedMillis(long createdMillis) { this.createdMillis = createdMillis; }
    public void setStateCode(int stateCode) { this.stateCode = stateCode; }
    @Override public int getStateCode() { return stateCode; }
    @Override public String getSourceUrl() { return sourceUrl; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public void setSold(boolean sold) { this.sold = sold; }
    public boolean isSold() { return sold; }
    public void setSoldAtMillis(long soldAtMillis) { this.soldAtMillis = soldAtMillis; }
    public void setExpiryDays(int expiryDays) { this.expiryDays = expiryDays; }
    public int getExpiryDays() { return expiryDays; }

    public boolean isArchived() { return archived; }
    public void setArchived(boolean archived) { this.archived = archived; }
    public boolean isReserved() { return reserved; }
    public void setReserved(boolean reserved) { this.reserved = reserved; }
    public int getRating() { return rating; }
    public void setRating(int rating) { this.rating = rating; }

    @Override
    public String getTypeName(Context c) {
        // The label comes from regionId.
        return CityCodes.typeLabel(c, regionId);
    }

    @Override
    public String getReviewUrl() {
        // Only "sk" and "cz" produce a URL; any other code returns "". countryCode must be
        // non-null, or equals throws.
        return countryCode.equals("sk") ? "https://www.bazos.sk/hodnotenie.php?telefon=" +
                Uri.encode(mPhoneNumber) + "&jmeno=" + Uri.encode(mSeller) :
                countryCode.equals("cz") ? "https://www.bazos.cz/hodnoceni.php?telefon=" +
                Uri.encode(mPhoneNumber) + "&jmeno=" + Uri.encode(mSeller) : "";
    }

    @Override
    public String getCreatedText() {
        // The output depends on createdMillis, which is 0 until set.
        return AppUtils.dateTimeFormat.format(createdMillis);
    }

    /**
     * Unsold resets the sold time to 0 and the expiry to 5 days. The expiryDays argument applies
     * only when sold.
     */
    public void setSoldState(boolean sold, int expiryDays) {
        this.sold = sold;
        this.soldAtMillis = sold ? System.currentTimeMillis() : 0;
        this.expiryDays = sold ? expiryDays : 5;
    }

    public void updateReserved(boolean reserved) {
        this.reserved = reserved;
        // The reserve time is the current time when reserved and 0 otherwise.
        this.reservedAtMillis = reserved ? System.currentTimeMillis() : 0;
    }

    public void setFavorite(boolean favorite) { this.favorite = favorite; }

    @Override
    public boolean getFavorite() { return Boolean.TRUE.equals(favorite); }

    /**
     * Both null and empty count as no token.
     */
    public boolean hasToken() { return !TextUtils.isEmpty(token); }
    @Override public boolean hasDescription() { return !TextUtils.isEmpty(mDesc); }

    @Override
    public String getSubtitle() {
        return "";
    }

    @Override
    public boolean isFeatured() {
        return false;
    }

    @Override public String getImageUrl() { return token; }
    @Override public int getImageCount() { return stateCode; }
    @Override public String getVideoId() { return sourceUrl; }
    @Override public String getTimestamp() { return getCreatedText(); }
    @Override public String getTypeLabel(Context c) { return getTypeName(c); }
    @Override public String getSellerUrl() { return getReviewUrl(); }
    @Override public String getMapUrl() { return mLat == 0 && mLong == 0 ? null : "https://www.google.com/maps/@" + mLat + "," + mLong + ",15z/"; }
    @Override public boolean isTop() { return isFeatured(); }
    @Override public boolean isSearchable() { return hasDescription(); }
    @Override public boolean hasContact() { return Boolean.TRUE.equals(favorite); }
    @Override public String getFirstDescription() { return mPrice; }
    @Override public String getSecondDescription() { return mLocality; }
    @Override public String getDate() { return getCreatedText(); }
    @Override public String getText() { return mUrl; }
    /** Only the detail page gives the seller. */
    @Override public boolean isDetailLoaded() { return !TextUtils.isEmpty(mSeller); }
    @Override public String getUrlPrefix() { return mUrl; }
}
