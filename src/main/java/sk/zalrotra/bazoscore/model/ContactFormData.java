/*
 * Gathers contact-form data through setters that accept any value, null included. Readiness comes
 * from isComplete, and the site from the domain suffix, which has no getter and is read only
 * through the two domain tests.
 */
package sk.zalrotra.bazoscore.model;

public class ContactFormData {

    private String category;

    private String subcategory;

    private String locality;

    private String zipCode;

    private String region;

    private String domainSuffix;

    /**
     * Category and subcategory are optional too; only locality and zip code decide completeness.
     */
    public boolean isComplete() {
        // we don't require region
        return locality != null && zipCode != null;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubcategory() {
        return subcategory;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDomainSuffix(String domainSuffix) {
        this.domainSuffix = domainSuffix;
    }

    /**
     * Exact match including the leading dot, so an unset suffix counts as neither sk nor cz.
     */
    public boolean isBazosSk() {
        return ".bazos.sk".equals(domainSuffix);
    }

    /**
     * Same exact comparison: ".bazos.cz" matches, "bazos.cz" without the dot does not.
     */
    public boolean isBazosCz() {
        return ".bazos.cz".equals(domainSuffix);
    }
}
