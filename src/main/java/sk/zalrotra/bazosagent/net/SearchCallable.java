package sk.zalrotra.bazosagent.net;

import rx.functions.Func0;
import sk.zalrotra.bazosagent.model.SearchFilter;

/**
 * Holds off RefreshService.fetchArticlesOrError for the captured filter until call() runs, so nothing is
 * loaded at creation.
 */
final class SearchCallable implements Func0 {
    private final SearchFilter filter;

    private SearchCallable(SearchFilter filter) {
        this.filter = filter;
    }

    public static Func0 create(SearchFilter s) {
        return new SearchCallable(s);
    }

    @Override
    public Object call() {
        return RefreshService.fetchArticlesOrError(filter);
    }
}
