/*
 * Read-only view of an ad that the core screens depend on, so they work with any stored type that
 * implements it. The contract holds only getters; nothing here sets a value.
 */
package sk.zalrotra.bazoscore.model;

import android.content.Context;

/**
 * An ad as the core screens show it; the app's stored Item answers it.
 */
public interface Article {
    int getRowId();
    String getTitle();
    String getDescription();
    String getUrl();
    String getSeller();
    String getPrice();
    String getLocality();
    String getPhoneNumber();
    String getToken();
    int getStateCode();
    String getSourceUrl();
    /**
     * The two type methods are the only ones taking a Context, so an implementation can build the
     * text from app resources.
     */
    String getTypeName(Context c);
    String getReviewUrl();
    String getCreatedText();
    boolean getFavorite();
    boolean hasDescription();
    String getSubtitle();
    boolean isFeatured();

    String getImageUrl();
    int getImageCount();
    String getVideoId();
    String getTimestamp();
    String getTypeLabel(Context c);
    String getSellerUrl();
    String getMapUrl();
    boolean isTop();
    boolean isSearchable();
    boolean hasContact();
    String getFirstDescription();
    String getSecondDescription();
    String getDate();
    String getText();
    boolean isDetailLoaded();
    String getUrlPrefix();
}
