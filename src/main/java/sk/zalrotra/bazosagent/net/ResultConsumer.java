package sk.zalrotra.bazosagent.net;

import android.content.Context;

import java.util.ArrayList;

import rx.functions.Action1;
import sk.zalrotra.bazosagent.model.Item;

/**
 * An action that hands each emitted item list to RefreshService.onRefreshResult, along with the
 * notification flag and the context captured at creation.
 */
final class ResultConsumer implements Action1 {
    private final boolean notificationsEnabled;
    private final Context context;

    private ResultConsumer(boolean notificationsEnabled, Context context) {
        this.notificationsEnabled = notificationsEnabled;
        this.context = context;
    }

    public static Action1 create(boolean notificationsEnabled, Context context) {
        return new ResultConsumer(notificationsEnabled, context);
    }

    @Override
    public void call(Object items) {
        RefreshService.onRefreshResult(notificationsEnabled, context, (ArrayList<Item>) items);
    }
}
