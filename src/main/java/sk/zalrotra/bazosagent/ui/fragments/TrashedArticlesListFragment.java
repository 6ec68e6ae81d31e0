/*
 * Lists trashed articles, newest trash time first, using BaseArticleListFragment with a
 * TrashAdapter that can show a hint header. The header's OK button stores a "trash" flag in
 * default SharedPreferences, and once the flag is stored the header stays hidden. A long press
 * restores an article with undo. The menu either starts CleanupService to check for deleted
 * articles (only when the network is available) or deletes all trashed rows. Refresh, cleanup and
 * article refresh events reload the list.
 */
package sk.zalrotra.bazosagent.ui.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.NameAlias;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.adapter.ArticleAdapter;
import sk.zalrotra.bazosagent.adapter.HintHeaderAdapter;
import sk.zalrotra.bazosagent.adapter.TrashAdapter;
import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.CleanupFinishedEvent;
import sk.zalrotra.bazosagent.events.RefreshTrashEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.CachedItem;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.net.CleanupService;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.ui.activities.MainActivity;

public class TrashedArticlesListFragment extends BaseArticleListFragment implements
		HintHeaderAdapter.HeaderActionListener, MainActivity.MenuActionListener {

	private SharedPreferences preferences;

	public TrashedArticlesListFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed by isTrashable, which createAdapter calls, so it must be ready before the adapter
		// is built.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
	}

	@Override
	protected Where<Item> customizeQuery(From<Item> query) {
		return query.where(AdColumns.trashedColumn.eq(true));
	}

	@Override
	protected void applyDefaultOrder(Where<Item> query) {
		// Newest trashed first; rows with the same trash time are ordered by id ascending on table
		// alias "A". Unlike RepliedArticlesListFragment, the base ordering is not applied here.
		query.orderBy(AdColumns.trashedAtColumn, false)
				.orderBy(AdColumns.idColumn.withTable(NameAlias.builder("A").build()), true);
	}

	@Override
	protected ArticleAdapter createAdapter() {
		// The header starts enabled only while the "trash" flag has not been stored.
		return new TrashAdapter(getActivity(), isTrashable(), getSourceName(), this);
	}

	@Override
	protected String getSourceName() {
		return getString(R.string.menu_untrash);
	}

	@Override
	protected int getEmptyTextResId() {
		return R.string.textview_no_trash;
	}

	@Override
	public void onItemLongClick(int position) {
		final CachedItem item = adapter.getItem(position);
		if (item == null) return;

		// Passes the article's row id, two update sets from PromoUtils and the undo message to the
		// base class's updateArticleWithUndo.
		updateArticleWithUndo(item.getRowId(), PromoUtils.buildClearUpdates(), PromoUtils.buildUpdates(3), R.string.undo_article_restored_from_trashed);
	}

	@Override
	public void onOkClick() {
		// Once stored, isTrashable returns false, so later adapters and header updates keep the
		// header hidden.
		AuthCleaner.setFlag(preferences, "trash", true);
		updateTrashAction(false);
	}

	protected void updateTrashAction(boolean showHeader) {
		((TrashAdapter)adapter).setShowHeader(showHeader && isTrashable());
	}

	private boolean isTrashable() {
		return !AuthCleaner.getFlag(preferences, "trash");
	}

	@Subscribe
	public void onRefreshTrash(RefreshTrashEvent event) {
		// Default thread mode runs the reload on the posting thread; emptyTrash posts from the
		// menu handler.
		loadArticles();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCleanupSuccess(CleanupFinishedEvent event) {
		loadArticles();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshSuccess(ArticlesRefreshEvent event) {
		loadArticles();
	}

	private void checkDeletedArticles() {
		// When offline, only a message is shown and no service is started.
		if(!PromoUtils.isNetworkAvailable(getActivity())) {
			getContentHelper().show(getString(R.string.trash_need_online_to_check));
			return;
		}

		// The "from_user" extra marks this check as started by the user; the service reports
		// completion through CleanupFinishedEvent, which reloads the list.
		getActivity().startService(new Intent(getActivity(), CleanupService.class)
				.setAction("sk.zalrotra.bazosagent.ACTION_CHECK_DELETED")
				.putExtra("from_user", true));
	}

	private void emptyTrash() {
		// Permanently deletes every trashed Item row with no undo, then the posted event reloads
		// this list through onRefreshTrash.
		SQLite.delete().from(Item.class)
				.where(AdColumns.trashedColumn.eq(true)).execute();
		EventBus.getDefault().post(new RefreshTrashEvent());
	}

	@Override
	public void onActionSelected(int action) {
		switch (action){
			// Action ids other than cleanup and empty trash are ignored.
			case R.id.menu_cleanup:
				checkDeletedArticles();
				break;
			case R.id.menu_empty_trash:
				emptyTrash();
				break;
		}
	}
}
