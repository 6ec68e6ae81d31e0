/*
 * Holds one row of a DBFlow query result for item lists: the item's display fields and trash time
 * plus its message count and last-message time, with getters and small checks that list screens
 * read instead of a full Item.
 */
package sk.zalrotra.bazosagent.model;

import android.content.Context;
import android.text.TextUtils;

import sk.zalrotra.bazoscore.util.CityCodes;

public class CachedItem extends com.raizlabs.android.dbflow.structure.BaseQueryModel {
    int rowId;

    String title;
    String price;
    long timestampMillis;
    boolean seen;
    boolean watched;
    int color;
    String imageUrl;
    int typeCode;
    String localityCondensed;
    long trashedAtMillis;

    int messageCount;
    long messagedLastAtMillis;
    boolean messagesInvisible;

    public int getRowId() { return rowId; }
    public String getTitle() { return title; }
    public String getPrice() { return price; }
    public long getTimestampMillis() { return timestampMillis; }
    public void setSeen(boolean seen) { this.seen = seen; }
    public boolean isSeen() { return seen; }
    public boolean isWatched() { return watched; }
    public String getImageUrl() { return imageUrl; }
    public int getColor() { return color; }

    /**
     * Null and empty both count as no image; hasMessages is true only for a count above zero.
     */
    public boolean hasImage() { return !TextUtils.isEmpty(imageUrl); }
    public boolean hasMessages() { return messageCount > 0; }

    public String getTypeName(Context c) {
        return CityCodes.typeLabel(c, typeCode);
    }
}
