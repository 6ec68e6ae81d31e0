package sk.zalrotra.bazosagent.net;

import java.util.ArrayList;

import rx.functions.Func2;
import sk.zalrotra.bazosagent.model.Item;

/**
 * A stateless two-argument function that merges two item lists through RefreshService.mergeArticles,
 * keeping the arguments in order.
 */
final class ListMergeFunc implements Func2 {
    private static final ListMergeFunc INSTANCE = new ListMergeFunc();

    private ListMergeFunc() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj, Object obj1) {
        return RefreshService.mergeArticles((ArrayList) obj, (ArrayList<Item>) obj1);
    }
}
