package sk.zalrotra.bazoscore.records;

import sk.zalrotra.bazoscore.model.SearchFilter;

/**
 * Immutable holder for one SearchFilter.
 */
public class ModelHolder {
    public final SearchFilter model;

    public ModelHolder(SearchFilter model) {
        this.model = model;
    }
}
