/*
 * Turns a list of items into an Observable that emits each item in list order, through one shared
 * stateless instance; any input that is not a List fails the cast with ClassCastException.
 */
package sk.zalrotra.bazosagent.net;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import sk.zalrotra.bazosagent.model.Item;

final class IterableFlattenFunc implements Func1 {
    private static final IterableFlattenFunc INSTANCE = new IterableFlattenFunc();

    private IterableFlattenFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        List<Item> items = (List<Item>) obj;

        return Observable.from(items);
    }
}
