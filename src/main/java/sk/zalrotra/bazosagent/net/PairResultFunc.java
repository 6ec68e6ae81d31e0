package sk.zalrotra.bazosagent.net;

import rx.functions.Func1;

/**
 * A stateless shared function that hands its input to RefreshService.filterKnownArticles. Any input of
 * another type throws ClassCastException.
 */
final class PairResultFunc implements Func1 {
    private static final PairResultFunc INSTANCE = new PairResultFunc();

    private PairResultFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return RefreshService.filterKnownArticles((android.support.v4.util.ArrayMap) obj);
    }
}
