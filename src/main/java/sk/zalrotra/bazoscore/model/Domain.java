/*
 * Abstract site domain that builds its categories, filtered categories and price options once, in
 * the constructor, through subclass hooks. filterCategories is given the array createCategories
 * just built, so that order must stay.
 */
package sk.zalrotra.bazoscore.model;

public abstract class Domain extends BazosUrlObject {

    protected final Category[] categories;

    protected Category[] filteredCategories;

    protected final PriceOption[] priceOptions;

    public Domain(String name, String url, boolean showAllCategory) {
        super(name, url);
        // These hooks run before the subclass constructor body, so overrides must not depend on
        // subclass fields.
        this.categories = createCategories(showAllCategory);
        this.filteredCategories = filterCategories(categories);
        this.priceOptions = createPriceOptions();
    }

    protected abstract Category[] createCategories(boolean includeAll);

    protected abstract Category[] filterCategories(Category[] categories);

    public Category[] getCategories() {
        return categories;
    }

    protected abstract PriceOption[] createPriceOptions();

    public abstract String getSearchPath();

    public abstract String getDisplayName();
}
