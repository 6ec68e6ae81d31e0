/*
 * Wraps RefreshService.mapArticles as one shared Func1 for Rx chains.
 */
package sk.zalrotra.bazosagent.net;

import java.util.ArrayList;

import rx.functions.Func1;
import sk.zalrotra.bazosagent.model.Item;

/**
 * A stateless shared function that maps an item list by url through RefreshService.mapArticles. Any
 * input that is not an ArrayList fails the cast.
 */
final class ToArticleMapFunc implements Func1 {
    private static final ToArticleMapFunc INSTANCE = new ToArticleMapFunc();

    private ToArticleMapFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        // The generic cast is unchecked: a list of other elements passes here and fails only
        // inside mapArticles when it reads an Item.
        return RefreshService.mapArticles((ArrayList<Item>) obj);
    }
}
