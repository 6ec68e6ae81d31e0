package sk.zalrotra.bazosagent.net;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import sk.zalrotra.bazosagent.events.CleanupFinishedEvent;
import sk.zalrotra.bazosagent.events.CleanupStartedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazoscore.util.Log2;

public class CleanupService extends IntentService {
	public CleanupService() {
		super(CleanupService.class.getSimpleName());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Intents with any other action are ignored. from_user defaults to false.
		if ("sk.zalrotra.bazosagent.ACTION_CHECK_DELETED".equals(intent.getAction())) {
			checkDeleted(this, intent.getBooleanExtra("from_user", false));
		}
	}

	// trashed articles are deleted this long after they were trashed
	static final long TRASH_EXPIRY_MILLIS = 7 * 24 * 3600 * 1000L;

	/**
	 * Trashes (reason 1) the stored articles the site no longer has and deletes the trash past its
	 * expiry. Returns 0 on success, 1 on a network error and 2 on any other failure; a failure
	 * posts negative counts.
	 */
	static int checkDeleted(Context context, boolean fromUser) {
		EventBus.getDefault().post(new CleanupStartedEvent());
		int trashedCount = 0;
		try {
			for (Item item : SQLite.select().from(Item.class).where(AdColumns.trashedColumn.eq(false)).queryList()) {
				try {
					ArticleClient.getInstance().fetchAd(item.getUrl());
				} catch (IndexOutOfBoundsException deleted) {
					// the ad page has no title: the ad was removed from the site
					SQLite.update(Item.class).set(PromoUtils.buildUpdates(1)).where(AdColumns.idColumn.eq(item.getRowId())).execute();
					trashedCount++;
				}
			}
			long expired = System.currentTimeMillis() - TRASH_EXPIRY_MILLIS;
			int deletedCount = (int) SQLite.selectCountOf().from(Item.class)
					.where(AdColumns.trashedColumn.eq(true)).and(AdColumns.trashedAtColumn.lessThan(expired)).count();
			SQLite.delete().from(Item.class)
					.where(AdColumns.trashedColumn.eq(true)).and(AdColumns.trashedAtColumn.lessThan(expired)).execute();
			EventBus.getDefault().post(new CleanupFinishedEvent(trashedCount, deletedCount));
			return 0;
		} catch (Exception e) {
			Log2.exception(e);
			EventBus.getDefault().post(new CleanupFinishedEvent(-1, -1));
			return e instanceof IOException ? 1 : 2;
		}
	}
}
