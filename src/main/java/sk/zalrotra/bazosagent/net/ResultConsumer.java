package sk.zalrotra.bazosagent.net;

import android.content.Context;

import java.util.ArrayList;

import rx.functions.Action1;
import sk.zalrotra.bazosagent.model.Item;

/**
 * An action that hands each emitted item list to RefreshService.onRefreshResult, along with the
 * justRefresh flag and the context captured at creation.
 */
final class ResultConsumer implements Action1 {
    private final boolean justRefresh;
    private final Context context;

    private ResultConsumer(boolean justRefresh, Context context) {
        this.justRefresh = justRefresh;
        this.context = context;
    }

    public static Action1 create(boolean justRefresh, Context context) {
        return new ResultConsumer(justRefresh, context);
    }

    @Override
    public void call(Object items) {
        RefreshService.onRefreshResult(justRefresh, context, (ArrayList<Item>) items);
    }
}
