/*
 * Category standing for all categories: empty url and slug, and it turns off both filtering and
 * subcategory selection.
 */
package sk.zalrotra.bazoscore.model;

public class AllCategory extends Category {

    public AllCategory(String name, int priority, Type[] types, Subcategory[] subcategories) {
        super(name, priority, "", "", types, subcategories);
    }

    @Override
    public boolean isFilterable() {
        return false;
    }

    @Override
    public boolean allowsSubcategories() {
        return false;
    }
}
