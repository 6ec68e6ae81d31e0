/*
 * Narrows the shared article list to watched items, newest watched first, and lets removing a row
 * clear its watched flag with an undo option. The base list fragment runs the query and owns the
 * adapter. This class only supplies the filter condition, the ordering, the empty-list text, the
 * source label and the removal behaviour.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLCondition;
import com.raizlabs.android.dbflow.sql.language.Where;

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

    @Override
    protected Where<Item> customizeQuery(From<Item> query) {
        return query.where(AdColumns.watchedColumn.eq(true));
    }

    @Override
    protected void applyDefaultOrder(Where<Item> query) {
        // The watched time is applied first, in descending order, so whatever ordering the base
        // class adds afterwards can only break ties between equal times.
        super.applyDefaultOrder(query.orderBy(AdColumns.watchedAtColumn, false));
    }

    @Override
    protected int getEmptyTextResId() {
        return R.string.textview_no_watched;
    }

    @Override
    protected String getSourceName() {
        return getString(R.string.menu_unwatch);
    }

    @Override
    public void onItemRemove(int position) {
        CachedItem article = adapter.getItem(position);
        if (article != null) {
            // Removal sets watched to false on that row id, and the undo conditions set it back to
            // true. A position with no item is ignored, so nothing is written.
            updateArticleWithUndo(
                    article.getRowId(),
                    new SQLCondition[]{AdColumns.watchedColumn.eq(false)},
                    new SQLCondition[]{AdColumns.watchedColumn.eq(true)},
                    R.string.undo_article_removed_from_watched
            );
        }
    }

    @Override
    public void onActionSelected(int position) {
        // nothing to do here
    }

}
