/*
 * Holds the fields read from one ad page. Every field starts null, 0 or false and changes only
 * through its setter, so any getter may return null. Several getters are named differently from
 * their setters: setInfo is read by getPrice, setContactName by getSeller, setYoutubeId by
 * getVideoId and setCityCode by getLocalityCondensed.
 */
package sk.zalrotra.bazoscore.model;

/**
 * One ad page as PageParser reads it; RestService stores it into the article.
 */
public class AdDetail {
    private String title;
    private String description;
    private String info;
    private String imageUrl;
    private int imageCount;
    private String contactName;
    private String contactUrl;
    private String phone;
    private boolean hasContactForm;
    private String youtubeId;
    private String location;
    private String locationUrl;
    private String cityCode;
    private String domain;
    private String category;
    private String subcategory;

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setDescription(String description) { this.description = description; }
    /**
     * Returns what setDescription stored.
     */
    public String getDesc() { return description; }
    /** The info cell holds the price. */
    public void setInfo(String info) { this.info = info; }
    public String getPrice() { return info; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getImageUrl() { return imageUrl; }
    public void setImageCount(int imageCount) { this.imageCount = imageCount; }
    /**
     * Stored apart from imageUrl and never checked against it; 0 until set.
     */
    public int getImageCount() { return imageCount; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getSeller() { return contactName; }
    public void setContactUrl(String contactUrl) { this.contactUrl = contactUrl; }
    public void setPhone(String phone) { this.phone = phone; }
    /**
     * Returns the phone text exactly as set, with no formatting.
     */
    public String getPhoneNumber() { return phone; }
    public void setHasContactForm(boolean hasContactForm) { this.hasContactForm = hasContactForm; }
    public boolean hasForm() { return hasContactForm; }
    public void setYoutubeId(String youtubeId) { this.youtubeId = youtubeId; }
    public String getVideoId() { return youtubeId; }
    public void setLocation(String location) { this.location = location; }
    /**
     * Returns the text stored by setLocation, while getLocalityCondensed returns the city code.
     */
    public String getLocality() { return location; }
    /** The map link of the locality; its "/@lat,lng,zoomz/" part gives the coordinates. */
    public void setLocationUrl(String locationUrl) { this.locationUrl = locationUrl; }
    public String getLocationUrl() { return locationUrl; }
    /** The short city code (e.g. "BA"). */
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
    public String getLocalityCondensed() { return cityCode; }
    public void setDomain(String domain) { this.domain = domain; }
    public String getDomain() { return domain; }
    public void setCategory(String category) { this.category = category; }
    public void setSubcategory(String subcategory) { this.subcategory = subcategory; }
}
