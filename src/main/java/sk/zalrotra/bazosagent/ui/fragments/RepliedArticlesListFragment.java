package sk.zalrotra.bazosagent.ui.fragments;

import android.support.design.widget.Snackbar;

import com.raizlabs.android.dbflow.f.b.h;
import com.raizlabs.android.dbflow.f.b.q;
import com.raizlabs.android.dbflow.f.b.u;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.event.ArticlesChangedEvent;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.CachedItemColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.model.MessageColumns;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;

/**
 * Lists the articles the user has replied to. Long click hides an article's messages, and the
 * snackbar then either undoes that or makes it final.
 */
public class RepliedArticlesListFragment extends BaseArticleListFragment implements MainActivity.MenuActionListener {


	@Override
	protected u<Item> buildQuery(h<Item> select) {
		return select.a(CachedItemColumns.MESSAGES_INVISIBLE.a(false));
	}

	@Override
	protected void applyFilter(u<Item> select) {
		select.b(CachedItemColumns.MESSAGE_COUNT.b(0));
	}

	@Override
	protected void applySort(u<Item> query) {
		// The MESSAGED_LAST_AT term is added before the base class's sort terms are applied.
		super.applySort(query.a(CachedItemColumns.MESSAGED_LAST_AT, false));
	}

	@Override
	protected int getEmptyTextRes() {
		return R.string.textview_no_replied;
	}

	@Override
	protected String getRemoveLabel() {
		return getString(R.string.remove_from_replied);
	}

	@Override
	public void onItemLongClick(int position) {
		// Kept final so the snackbar callbacks use this row id even if the list changes before the
		// snackbar is dismissed.
		final CachedItem item = adapter.getItem(position);
		if (item == null) return;

		q.a(Message.class).a(MessageColumns.invisible.a(true))
				.b(MessageColumns.articleId.a(item.getRowId())).j();
		EventBus.getDefault().c(new ArticlesChangedEvent());

		Snackbar.make(getHelper().getRootView(), R.string.undo_article_removed_from_replied, Snackbar.LENGTH_LONG)
				.a(new Snackbar.Callback() {
					@Override
					public void onDismissed(Snackbar snackbar, int event) {
						// Timeout, swipe or a newer snackbar all count as dismissals here. Only
						// the undo action skips this final statement.
						if (event != DISMISS_EVENT_ACTION){
							q.a().a(Message.class)
									.a(MessageColumns.articleId.a(item.getRowId())).j();
							EventBus.getDefault().c(new ArticlesChangedEvent());
						}
					}
				})
				.setAction(R.string.textview_undo, v -> {
					// Matches on the same articleId as the long click, so undo affects exactly the
					// rows hidden there.
					q.a(Message.class)
							.a(MessageColumns.invisible.a(false))
							.b(MessageColumns.articleId.a(item.getRowId())).j();
					EventBus.getDefault().c(new ArticlesChangedEvent());
				})
				.b();
	}

	@Override
	public void onActionSelected(int action) {
	}
}
