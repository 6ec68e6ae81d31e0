package sk.zalrotra.bazosagent.net;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.preference.PreferenceManager;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.f.b.q;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import sk.zalrotra.bazosagent.migration.DatabaseMigrations;
import sk.zalrotra.bazosagent.event.ArticlesRefreshEvent;
import sk.zalrotra.bazosagent.event.ArticlesRefreshStartedEvent;
import sk.zalrotra.bazosagent.event.RefreshArticlesErrorEvent;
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
	 * A filterId of -1 refreshes every activated filter.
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

	/**
	 * Returns 0 on success, 1 only when the failure's cause is an IOException, and 2 for no
	 * filters or any other failure. An IOException thrown without a wrapping cause therefore
	 * yields 2.
	 */
	private static int refresh(Context context, boolean justRefresh, int filterId) {
		int retCode = 0;
		try {
			//tell ui we are updating
			org.greenrobot.eventbus.c_2.a().c(new ArticlesRefreshStartedEvent(justRefresh));

			List<SearchFilter> items = loadFilteredItems(filterId, justRefresh);

			// The specific error event was already posted inside loadFilteredItems, so no
			// ArticlesRefreshEvent is sent here.
			if (items == null || items.isEmpty()) {
				retCode = 2;
			} else {
				int count = buildRefreshObservable(context, justRefresh, items)
						.d()
						.a();

				// refresh finished
				org.greenrobot.eventbus.c_2.a().c(new ArticlesRefreshEvent(count, justRefresh));
			}
		} catch (Exception ex) {
			// The wrapped cause is logged when there is one, otherwise the exception itself.
			Log2.exception(ex.getCause() != null ? ex.getCause() : ex);
			if (ex.getCause() instanceof IOException) {
				org.greenrobot.eventbus.c_2.a().c(new RefreshArticlesErrorEvent(1, justRefresh));
				retCode = 1;
			} else {
				org.greenrobot.eventbus.c_2.a().c(new RefreshArticlesErrorEvent(0, justRefresh));
				retCode = 2;
			}
		}
		return retCode;
	}

	/**
	 * Posts error 4 when the requested filter is missing or not activated. It posts 2 when no
	 * filters exist at all, and 3 when filters exist but none is activated. Each of these cases
	 * returns null, never an empty list.
	 */
	private static List<SearchFilter> loadFilteredItems(int filterId, boolean justRefresh) {
		List<SearchFilter> items;
		if (filterId != -1) {
			SearchFilter filter = q.a().a(SearchFilter.class)
					.a(FilterColumns.activated.a(true))
					.a(FilterColumns.id.a(filterId))
					.d();
			if (filter != null) {
				items = Collections.singletonList(filter);
			} else {
				org.greenrobot.eventbus.c_2.a().c(new RefreshArticlesErrorEvent(4, justRefresh));
				items = null;
			}
		} else {
			items = q.a().a(SearchFilter.class)
					.a(FilterColumns.activated.a(true))
					.c();
			if (items.size() <= 0) {
				if(q.b().a(SearchFilter.class).h() == 0) {
					org.greenrobot.eventbus.c_2.a().c(new RefreshArticlesErrorEvent(2, justRefresh));
				} else {
					org.greenrobot.eventbus.c_2.a().c(new RefreshArticlesErrorEvent(3, justRefresh));
				}
				items = null;
			}
		}
		return items;
	}

	private static rx.c_2<Integer> buildRefreshObservable(Context context, boolean justRefresh, List<SearchFilter> items) {
		return rx.c_2.a(ItemsCallable.create(items))
				.a(IterableFlattenFunc.getInstance())
				.a(SearchRefreshFunc.getInstance())
				.a(new ArrayList<Item>(), ListMergeFunc.getInstance())
				.b(ListFilterFunc.getInstance())
				.b(PairResultFunc.getInstance())
				.b(new rx.b.e<android.support.v4.f.a_2<String, Item>, ArrayList<Item>>() {
					@Override
					public ArrayList<Item> a(android.support.v4.f.a_2<String, Item> articleMap) {
						// One item per url, because duplicate urls were already collapsed when the
						// map was built.
						Set<String> set = articleMap.keySet();
						ArrayList<Item> items = new ArrayList<>();
						for (String key : set) {
							items.add(articleMap.get(key));
						}
						return items;
					}
				})
				.b(ListFetchFunc.getInstance())
			.a(ResultConsumer.create(justRefresh, context))
			.b(SizeFunc.getInstance());
	}

	// emits the whole filter list as a single item
	static rx.c_2 justFilters(List items) {
		return rx.c_2.a((Object) items);
	}

	static rx.c_2 fetchFilterArticles(SearchFilter filter) {
		return fetchArticleDetails(filter);
	}

	/**
	 * Appends to and returns the first list, so the accumulator is changed in place.
	 */
	static ArrayList mergeArticles(ArrayList articles, ArrayList moreArticles) {
		articles.addAll(moreArticles);
		return articles;
	}

	// notifies about new articles (unless only refreshing) and stores the refresh time
	static void onRefreshResult(boolean justRefresh, Context context, ArrayList articleIds) {
		if (!justRefresh && articleIds.size() > 0) {
			NotificationHelper.showNewArticles(context, articleIds);
		}
		AuthCleaner.setLastRefreshTime(PreferenceManager.getDefaultSharedPreferences(context), System.currentTimeMillis());
	}

	private static rx.c_2<ArrayList<Item>> fetchArticleDetails(SearchFilter filter) {
		return rx.c_2.a(SearchCallable.create(filter));
	}

	/**
	 * An exception from the fetch becomes an error emission instead of being thrown to the caller.
	 */
	static rx.c_2 fetchArticleDetailsOrError(SearchFilter filter) {
		rx.c_2 obs;
		try {
			obs = rx.c_2.a((Object) ArticleClient.getInstance().fetchArticles(filter));
		} catch (Exception e) {
			obs = rx.c_2.a(e);
		}
		return obs;
	}

	// drops articles whose url is already stored
	private static android.support.v4.f.a_2<String, Item> removeKnownArticles(android.support.v4.f.a_2<String, Item> articleMap) {
		com.raizlabs.android.dbflow.d.a_2 cursor = q.a(AdColumns.urlColumn).a(Item.class).a(AdColumns.timestampColumn, false).e();
		int size = cursor.c();

		// Stops as soon as every fetched url has been matched, so the remaining stored rows are
		// not read.
		for (int i = 0; i < size; i++) {
			Item item = (Item) cursor.a(i);

			articleMap.remove(item.getUrl());

			if (articleMap.isEmpty()) {
				break;
			}
		}
		cursor.d();
		return articleMap;
	}

	private static android.support.v4.f.a_2<String, Item> toArticleMap(ArrayList<Item> articles) {
		android.support.v4.f.a_2<String, Item> articleMap = new android.support.v4.f.a_2<>();
		for (int i = 0; i < articles.size(); i++) {
			Item o = articles.get(i);
			// For duplicate urls the later article replaces the earlier one.
			articleMap.put(o.getUrl(), o);
		}
		return articleMap;
	}

	private static ArrayList<Integer> collectArticleIds(List<Item> items) {
		final ArrayList<Integer> queries = new ArrayList<>();
		// An empty list skips the database call and yields an empty id list.
		if(items.size() > 0) {
			FlowManager.c(DatabaseMigrations.class)
					.b(ResultsCallback.create(items, queries));
		}
		return queries;
	}

	// stores the articles and collects the ids of those that are not seen yet
	static void saveArticles(List items, ArrayList articleIds, com.raizlabs.android.dbflow.g.b.g databaseWrapper) {
		// A SQLException on one item is logged and the loop continues, but that item's id is not
		// collected.
		for (int i = 0; i < items.size(); i++) {
			try {
				Item item = (Item) items.get(i);
				item.c();
				if (!item.isSeen()) {
					articleIds.add(item.getId());
				}
			} catch (SQLException e) {
				Log2.exception(e);
			}
		}
	}

	static android.support.v4.f.a_2 filterKnownArticles(android.support.v4.f.a_2 articleMap) {
		return removeKnownArticles(articleMap);
	}

	static android.support.v4.f.a_2 mapArticles(ArrayList articles) {
		return toArticleMap(articles);
	}

	static ArrayList collectIds(List items) {
		return collectArticleIds(items);
	}
}
