package sk.zalrotra.bazosagent.net;

import rx.functions.Func1;
import sk.zalrotra.bazosagent.model.SearchFilter;

/**
 * A stateless shared function that maps each SearchFilter to RefreshService.fetchFilterArticles
 * for that filter.
 */
final class SearchRefreshFunc implements Func1 {
    private static final SearchRefreshFunc INSTANCE = new SearchRefreshFunc();

    private SearchRefreshFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        SearchFilter filter = (SearchFilter) obj;

        return RefreshService.fetchFilterArticles(filter);
    }
}
