package sk.zalrotra.bazosagent.net;

import java.util.List;

import rx.functions.Func0;

/**
 * Holds off RefreshService.justFilters on the captured filter list until call() runs.
 */
final class ItemsCallable implements Func0 {
    private final List items;

    private ItemsCallable(List list) {
        items = list;
    }

    public static Func0 create(List list) {
        return new ItemsCallable(list);
    }

    @Override
    public Object call() {
        return RefreshService.justFilters(items);
    }
}
