/*
 * Lists articles that have visible messages, newest message first, on top of
 * BaseArticleListFragment's query pipeline. Its hooks add a filter on the hidden-messages column,
 * a HAVING on message count and an ordering by the last message time. A long press hides the
 * article's messages at once and posts ArticlesChangedEvent. A snackbar then either undoes the
 * hiding or, on any other dismissal, deletes those messages for good.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.support.design.widget.Snackbar;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.CachedItemColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;

public class RepliedArticlesListFragment extends BaseArticleListFragment implements MainActivity.MenuActionListener {


	@Override
	protected Where<Item> customizeQuery(From<Item> select) {
		// Keeps only rows whose messages are not marked invisible.
		return select.where(CachedItemColumns.MESSAGES_INVISIBLE.eq(false));
	}

	@Override
	protected void onQueryLoaded(Where<Item> select) {
		// Drops articles with zero messages; 0 is excluded, 1 is kept.
		select.having(CachedItemColumns.MESSAGE_COUNT.greaterThan(0));
	}

	@Override
	protected void applyDefaultOrder(Where<Item> query) {
		// Orders by the last message time, descending, before the base class adds its default
		// ordering after it.
		super.applyDefaultOrder(query.orderBy(CachedItemColumns.MESSAGED_LAST_AT, false));
	}

	@Override
	protected int getEmptyTextResId() {
		return R.string.textview_no_replied;
	}

	@Override
	protected String getSourceName() {
		return getString(R.string.remove_from_replied);
	}

	@Override
	public void onItemLongClick(int position) {
		final CachedItem item = adapter.getItem(position);
		if (item == null) return;

		// Hides rather than deletes first, so the undo action can restore the messages unchanged.
		SQLite.update(Message.class).set(MessageColumns.invisible.eq(true))
				.where(MessageColumns.articleId.eq(item.getRowId())).execute();
		EventBus.getDefault().post(new ArticlesChangedEvent());

		Snackbar.make(getContentHelper().getView(), R.string.undo_article_removed_from_replied, Snackbar.LENGTH_LONG)
				.addCallback(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						// DISMISS_EVENT_ACTION means undo was tapped; every other dismissal, such
						// as timeout, swipe or a newer snackbar, deletes the hidden messages.
						if (event != DISMISS_EVENT_ACTION){
							SQLite.delete().from(Message.class)
									.where(MessageColumns.articleId.eq(item.getRowId())).execute();
							EventBus.getDefault().post(new ArticlesChangedEvent());
						}
					}
				})
				.setAction(R.string.textview_undo, v -> {
					// Clears the invisible flag on all messages of the article, which brings it
					// back into this list after the change event.
					SQLite.update(Message.class)
							.set(MessageColumns.invisible.eq(false))
							.where(MessageColumns.articleId.eq(item.getRowId())).execute();
					EventBus.getDefault().post(new ArticlesChangedEvent());
				})
				.show();
	}

	/**
	 * No menu actions are handled for this list.
	 */
	@Override
	public void onActionSelected(int action) {
	}
}
