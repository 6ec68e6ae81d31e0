/*
 * Maps an ArrayList to its element count, boxed as an Integer; one shared stateless instance
 * serves all callers.
 */
package sk.zalrotra.bazosagent.net;

import java.util.ArrayList;

import rx.functions.Func1;

final class SizeFunc implements Func1 {
    private static final SizeFunc INSTANCE = new SizeFunc();

    private SizeFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return Integer.valueOf(((ArrayList) obj).size());
    }
}
