/*
 * Lets an Rx chain call RefreshService.filterKnownArticles as a Func1 without making a new object
 * per subscription.
 */
package sk.zalrotra.bazosagent.net;

import rx.functions.Func1;

/**
 * A stateless shared function that hands its input to RefreshService.filterKnownArticles. Any input of
 * another type throws ClassCastException.
 */
final class FilterKnownArticlesFunc implements Func1 {
    private static final FilterKnownArticlesFunc INSTANCE = new FilterKnownArticlesFunc();

    private FilterKnownArticlesFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // With raw types the cast is the only type check, and the result goes back untyped to the
        // chain.
        return RefreshService.filterKnownArticles((android.support.v4.util.ArrayMap) obj);
    }
}
