package sk.zalrotra.bazosagent.net;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;
import sk.zalrotra.bazosagent.model.Item;

/**
 * A stateless function that stores an item list and collects its unseen ids. The input must be an ArrayList, or the
 * cast throws ClassCastException.
 */
final class ListFetchFunc implements Func1 {
    private static final ListFetchFunc INSTANCE = new ListFetchFunc();

    private ListFetchFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return RefreshService.collectIds((List<Item>) (ArrayList<Item>) obj);
    }
}
