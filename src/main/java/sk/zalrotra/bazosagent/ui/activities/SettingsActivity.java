/*
 * Preference screen built from R.xml.prefs that reacts to changed keys: it deletes stored
 * articles, clears authentication, reschedules article sync or toggles the analytics opt-out.
 * Billing state from an ActivityHelper decides which frequency entries are enabled, and an item
 * pick on that preference opens the upgrade dialog through SettingsPremiumListener. The activity
 * registers with the EventBus in onCreate and unregisters in onDestroy, so PurchaseUpdatedEvent
 * refreshes the enabled entries only while it lives.
 */
package sk.zalrotra.bazosagent.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.events.ArticlesClearedEvent;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.promo.ArticleSyncHelper;
import sk.zalrotra.bazosagent.promo.AuthCleaner;
import sk.zalrotra.bazosagent.promo.PromoUtils;
import sk.zalrotra.bazosagent.ui.fragments.UpgradeDialogFragment;
import sk.zalrotra.bazoscore.PremiumListPreference;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.ui.PreferenceToolbarActivity;

public class SettingsActivity extends PreferenceToolbarActivity {

	/**
	 * Created in onCreate and released in onDestroy; onActivityResult and the purchase event
	 * handler both read it in between.
	 */
	private ActivityHelper billing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// The frequency preference gets its pick listener and the current premium state together,
		// so its enabled entries match billing from the first display.
		billing = ActivityHelper.create((Context) this);
		((PremiumListPreference) findPreference("frequency")).setSelectionListener(SettingsPremiumListener.create(this), billing.getPremiumState());
	}

    /**
     * Shows the same upgrade dialog for any picked index.
     */
    void showFrequencyDialog(int whichCode) {
        UpgradeDialogFragment.show(getFragmentManager());
    }

    @Override
	protected int getPreferencesXml() {
		return R.xml.prefs;
	}

	@Override
	protected void onStart() {
		super.onStart();
		Analytics.applyPreferences(this, getPreferenceScreen().getSharedPreferences());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing sees each result first, and only results it does not claim reach the base class,
		// so no result is handled by both.
		if (!billing.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register in onCreate; without it the EventBus would keep this destroyed
		// activity and still deliver purchase events to it.
		EventBus.getDefault().unregister(this);
		billing.release();
	}

	@Override
	protected void onPreferenceChanged(SharedPreferences prefs, String key) {
		// Each action runs whenever its key changes, whatever the new value is; keys not listed
		// here are ignored.
		switch (key) {
			case "safe_clear":
				clearLocalData(prefs);
				break;
			case "clear_all":
				clearAllData(prefs);
				break;
			case "clear_auth":
				clearAuth();
				break;
			case "frequency":
				ArticleSyncHelper.sync(this, prefs);
				break;
            case "analytics":
                // Opt-out is the inverse of the stored flag, which defaults to true, so analytics
                // stays on until the preference is turned off.
                GoogleAnalytics.getInstance(this).setAppOptOut(!prefs.getBoolean("analytics", true));
            break;
		}
	}

	private void clearLocalData(SharedPreferences prefs) {
		// Only items that are not watched and have no sent message are deleted
		SQLite.delete()
				.from(Item.class)
				.where(AdColumns.watchedColumn.eq(false), AdColumns.idColumn.notIn(PromoUtils.selectArticleIdsWithMessages()))
				.execute();
		// After the delete, sync state is reset and ArticlesClearedEvent is posted, so subscribers
		// learn that stored articles changed.
		ArticleSyncHelper.reset(this, prefs);
		EventBus.getDefault().post(new ArticlesClearedEvent());
	}

	private void clearAllData(SharedPreferences prefs) {
		// Has no where clause, so every Item row is deleted, including watched ones and ones with
		// messages.
		SQLite.delete()
				.from(Item.class)
				.execute();
		ArticleSyncHelper.reset(this, prefs);
		EventBus.getDefault().post(new ArticlesClearedEvent());
	}

	private void clearAuth() {
		AuthCleaner.clear(this);
	}

	/**
	 * Runs on every posted purchase update, so the enabled frequency entries follow the current
	 * premium state without reopening the screen.
	 */
	@Subscribe
	public void onIabInventoryChanged(PurchaseUpdatedEvent event) {
		((PremiumListPreference) findPreference("frequency")).setEnabledIndexes(billing.getPremiumState());
	}
}
