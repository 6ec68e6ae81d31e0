/*
 * Refreshes the articles of saved search filters, either on an IntentService worker thread or
 * synchronously through refreshAll. loadFilters picks every activated filter, or one activated
 * filter by id. buildRefreshObservable then runs them through an RxJava chain that fetches each
 * filter's articles, merges them into one list, keys them by url and drops urls already in the
 * database. The remaining list passes through further stages that end in a single count. EventBus
 * events mark the start, the finish with that count, and each kind of failure, while the return
 * code 0, 1 or 2 is what TaskService uses for its retries.
 */
package sk.zalrotra.bazosagent.net;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.preference.PreferenceManager;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import sk.zalrotra.bazosagent.events.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.events.ArticlesRefreshStartedEvent;
import sk.zalrotra.bazosagent.events.RefreshArticlesErrorEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.FilterColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.util.NotificationHelper;
import sk.zalrotra.bazoscore.util.Log2;

public class RefreshService extends IntentService {
	public RefreshService() {
		super("MyCoolRefreshService");
	}

	/**
	 * A filterId of -1 means all activated filters; justRefresh suppresses the new-article
	 * notification in onRefreshResult.
	 */
	public static void startRefresh(Context context, boolean justRefresh, int filterId) {
		context.startService(new Intent(context, RefreshService.class)
				.putExtra("just_refresh", justRefresh)
				.putExtra("filter_id", filterId)
		);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		refresh(this, intent.getBooleanExtra("just_refresh", false), intent.getIntExtra("filter_id", -1));
	}

	/**
	 * Goes through all filters and fetches articles for them.
	 * 0 = success
	 * 1 = net error
	 * 2 = nothing to refresh or other error
	 *
	 * @param context used context
	 * @return fancy return code
	 */
	static int refreshAll(Context context, boolean fromUser) {
		return refresh(context, fromUser, -1);
	}

	private static int refresh(Context context, boolean justRefresh, int filterId) {
		int retCode = 0;
		try {
			//tell ui we are updating
			EventBus.getDefault().post(new ArticlesRefreshStartedEvent(justRefresh));

			List<SearchFilter> items = loadFilters(filterId, justRefresh);

			// The specific error event was already posted inside loadFilters, so no
			// ArticlesRefreshEvent is sent here.
			if (items == null || items.isEmpty()) {
				retCode = 2;
			} else {
				// reduce emits exactly one value, so single() returns it, blocking this thread
				// until the whole chain, network requests included, has finished.
				int count = buildRefreshObservable(context, justRefresh, items)
						.toBlocking()
						.single();

				// refresh finished
				EventBus.getDefault().post(new ArticlesRefreshEvent(count, justRefresh));
			}
		} catch (Exception ex) {
			// Checked exceptions from the blocking chain arrive wrapped in a RuntimeException, so
			// the cause is logged and tested; an IOException cause gives network code 1, and
			// anything else gives code 2.
			Log2.exception(ex.getCause() != null ? ex.getCause() : ex);
			if (ex.getCause() instanceof IOException) {
				EventBus.getDefault().post(new RefreshArticlesErrorEvent(1, justRefresh));
				retCode = 1;
			} else {
				EventBus.getDefault().post(new RefreshArticlesErrorEvent(0, justRefresh));
				retCode = 2;
			}
		}
		return retCode;
	}

	private static List<SearchFilter> loadFilters(int filterId, boolean justRefresh) {
		List<SearchFilter> filters;
		// A specific id must also be activated; a missing or deactivated filter posts error 4.
		if (filterId != -1) {
			SearchFilter filter = SQLite.select().from(SearchFilter.class)
					.where(FilterColumns.activated.eq(true))
					.and(FilterColumns.id.eq(filterId))
					.querySingle();
			if (filter != null) {
				filters = Collections.singletonList(filter);
			} else {
				EventBus.getDefault().post(new RefreshArticlesErrorEvent(4, justRefresh));
				filters = null;
			}
		} else {
			filters = SQLite.select().from(SearchFilter.class)
					.where(FilterColumns.activated.eq(true))
					.queryList();
			// An empty result posts error 2 when no filters exist at all and error 3 when some
			// exist but none is activated; for example, three stored filters that are all
			// deactivated give 3.
			if (filters.size() <= 0) {
				if(SQLite.selectCountOf().from(SearchFilter.class).count() == 0) {
					EventBus.getDefault().post(new RefreshArticlesErrorEvent(2, justRefresh));
				} else {
					EventBus.getDefault().post(new RefreshArticlesErrorEvent(3, justRefresh));
				}
				filters = null;
			}
		}
		return filters;
	}

	private static rx.Observable<Integer> buildRefreshObservable(Context context, boolean justRefresh, List<SearchFilter> items) {
		// defer runs the filter callable only on subscription, which single() triggers; the reduce
		// seed is a fresh list because each refresh builds its own chain.
		return rx.Observable.defer(ItemsCallable.create(items))
				.flatMap(IterableFlattenFunc.getInstance())
				.flatMap(SearchRefreshFunc.getInstance())
				.reduce(new ArrayList<Item>(), ListMergeFunc.getInstance())
				.map(ToArticleMapFunc.getInstance())
				.map(FilterKnownArticlesFunc.getInstance())
				.map(new rx.functions.Func1<android.support.v4.util.ArrayMap<String, Item>, ArrayList<Item>>() {
					@Override
					public ArrayList<Item> call(android.support.v4.util.ArrayMap<String, Item> articleMap) {
						// Turns the url map back into a list of its values; keys are unique, so
						// each url appears once.
						Set<String> set = articleMap.keySet();
						ArrayList<Item> items = new ArrayList<>();
						for (String key : set) {
							items.add(articleMap.get(key));
						}
						return items;
					}
				})
				.map(ListFetchFunc.getInstance())
			.doOnNext(ResultConsumer.create(justRefresh, context))
			.map(SizeFunc.getInstance());
	}

	// emits the whole filter list as a single item
	static rx.Observable justFilters(List items) {
		return rx.Observable.just((Object) items);
	}

	static rx.Observable fetchFilterArticles(SearchFilter filter) {
		return fetchArticles(filter);
	}

	static ArrayList mergeArticles(ArrayList articles, ArrayList moreArticles) {
		articles.addAll(moreArticles);
		return articles;
	}

	// notifies about new articles (unless only refreshing) and stores the refresh time
	static void onRefreshResult(boolean justRefresh, Context context, ArrayList articleIds) {
		// Notifies only on a background refresh with at least one new id, but stores the refresh
		// time on every call.
		if (!justRefresh && articleIds.size() > 0) {
			NotificationHelper.showNewArticles(context, articleIds);
		}
		AuthCleaner.setLastRefreshTime(PreferenceManager.getDefaultSharedPreferences(context), System.currentTimeMillis());
	}

	private static rx.Observable<ArrayList<Item>> fetchArticles(SearchFilter filter) {
		// defer postpones the search until subscription, so no request is made while the chain is
		// being assembled.
		return rx.Observable.defer(SearchCallable.create(filter));
	}

	static rx.Observable fetchArticlesOrError(SearchFilter filter) {
		rx.Observable obs;
		try {
			// A fetch failure becomes an error Observable instead of a throw, so it is delivered
			// to subscribers rather than thrown to the caller.
			obs = rx.Observable.just((Object) applyFilterRules(filter, ArticleClient.getInstance().fetchArticles(filter)));
		} catch (Exception e) {
			obs = rx.Observable.error(e);
		}
		return obs;
	}

	// the filter's blacklist trashes (reason 4) an article whose title holds a listed word; "only with photos" skips one without an image
	private static ArrayList<Item> applyFilterRules(SearchFilter filter, ArrayList<Item> articles) {
		String[] blacklist = filter.getBlacklistArray();
		for (Iterator<Item> it = articles.iterator(); it.hasNext(); ) {
			Item item = it.next();
			// Articles without images are removed through the iterator, which avoids a
			// ConcurrentModificationException, and skip the blacklist check; blacklisted articles
			// stay in the list and are only marked trashed.
			if (filter.isPicsOnly() && !item.hasImage()) {
				it.remove();
			} else if (blacklist != null && item.getTitle() != null) {
				for (String word : blacklist) {
					// Case-insensitive substring match; an empty word is skipped since it would
					// match every title, and the first hit ends the search.
					if (!word.isEmpty() && item.getTitle().toLowerCase().contains(word.toLowerCase())) {
						item.setTrashedState(true, 4);
						break;
					}
				}
			}
		}
		return articles;
	}

	// drops articles whose url is already stored
	private static android.support.v4.util.ArrayMap<String, Item> removeKnownArticles(android.support.v4.util.ArrayMap<String, Item> articleMap) {
		// Only the url column is selected, newest timestamps first; the loop ends early once every
		// fetched url has been matched.
		com.raizlabs.android.dbflow.list.FlowCursorList cursor = SQLite.select(AdColumns.urlColumn).from(Item.class).orderBy(AdColumns.timestampColumn, false).cursorList();
		int size = cursor.getCount();

		for (int i = 0; i < size; i++) {
			Item item = (Item) cursor.getItem(i);

			articleMap.remove(item.getUrl());

			if (articleMap.isEmpty()) {
				break;
			}
		}
		cursor.close();
		return articleMap;
	}

	private static android.support.v4.util.ArrayMap<String, Item> toArticleMap(ArrayList<Item> articles) {
		android.support.v4.util.ArrayMap<String, Item> articleMap = new android.support.v4.util.ArrayMap<>();
		for (int i = 0; i < articles.size(); i++) {
			Item o = articles.get(i);
			// put overwrites, so when two filters return the same url the later article in the
			// list is kept; for example, [A from f1, A from f2] leaves the one from f2.
			articleMap.put(o.getUrl(), o);
		}
		return articleMap;
	}

	private static ArrayList<Integer> collectArticleIds(List<Item> items) {
		final ArrayList<Integer> articleIds = new ArrayList<>();
		// An empty list skips the transaction and yields an empty id list.
		if(items.size() > 0) {
			FlowManager.getDatabaseForTable(Item.class)
					.executeTransaction(ResultsCallback.create(items, articleIds));
		}
		return articleIds;
	}

	// stores the articles and collects the ids of those that are not seen yet nor trashed
	static void saveArticles(List items, ArrayList articleIds, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper databaseWrapper) {
		for (int i = 0; i < items.size(); i++) {
			try {
				// Each article is saved on its own; an SQLException is logged and the loop moves
				// on to the next, so one bad row does not drop the rest, though its id is not
				// collected.
				Item item = (Item) items.get(i);
				item.save();
				if (!item.isSeen() && !item.isTrashed()) {
					articleIds.add(item.getRowId());
				}
			} catch (SQLException e) {
				Log2.exception(e);
			}
		}
	}

	static android.support.v4.util.ArrayMap filterKnownArticles(android.support.v4.util.ArrayMap articleMap) {
		return removeKnownArticles(articleMap);
	}

	static android.support.v4.util.ArrayMap mapArticles(ArrayList articles) {
		return toArticleMap(articles);
	}

	static ArrayList collectIds(List items) {
		return collectArticleIds(items);
	}
}
