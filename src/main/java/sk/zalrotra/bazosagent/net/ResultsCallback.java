package sk.zalrotra.bazosagent.net;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The body of a DBFlow transaction. When it executes, it passes both captured lists and the
 * transaction's DatabaseWrapper to RefreshService.saveArticles.
 */
final class ResultsCallback implements ITransaction {
    private final List items;
    private final ArrayList results;

    private ResultsCallback(List items, ArrayList results) {
        this.items = items;
        this.results = results;
    }

    public static ITransaction create(List items, ArrayList results) {
        return new ResultsCallback(items, results);
    }

    @Override
    public void execute(DatabaseWrapper database) {
        RefreshService.saveArticles(items, results, database);
    }
}
