package sk.zalrotra.bazosagent.ui.fragments;

import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.b.p;
import com.raizlabs.android.dbflow.f.b.u;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;

/**
 * Lists and handles watched {@link sk.zalrotra.bazosagent.model.Item}s.
 * See {@link BaseArticleListFragment} for further information.
 *
 * @see BaseArticleListFragment
 * */
public class WatchedArticlesFragment extends BaseArticleListFragment implements MainActivity.MenuActionListener {

    /**
     * Keeps only items whose watched column is true.
     */
    @Override
    protected u<Item> buildQuery(h<Item> query) {
        return query.a(AdColumns.watchedColumn.a(true));
    }

    /**
     * The watched-at ordering is added to the query first; the base class then appends its own
     * ordering after it.
     */
    @Override
    protected void orderQuery(u<Item> query) {
        super.orderQuery(query.a(AdColumns.watchedAtColumn, false));
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.textview_no_watched;
    }

    @Override
    protected String getActionLabel() {
        return getString(R.string.menu_unwatch);
    }

    @Override
    public void unwatchArticle(int position) {
        CachedItem article = adapter.getArticle(position);
        // The position may no longer map to an article, in which case nothing is changed.
        if (article != null) {
            // The undo values are the exact inverse of the update, so undoing marks the article as
            // watched again.
            updateArticleWithUndo(
                    article.getId(),
                    new p[]{AdColumns.watchedColumn.a(false)},
                    new p[]{AdColumns.watchedColumn.a(true)},
                    R.string.undo_article_removed_from_watched
            );
        }
    }

    @Override
    public void onActionSelected(int position) {
        // nothing to do here
    }

}
