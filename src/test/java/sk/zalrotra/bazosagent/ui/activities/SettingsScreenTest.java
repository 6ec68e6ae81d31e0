/*
 * Opens SettingsActivity and drives its preferences directly: a frequency pick that may open the
 * upgrades dialog backed by the billing stub, and confirm dialogs that clear data. ActivityHelper
 * keeps its instance in a static field, so resetBilling nulls it by reflection before every test;
 * otherwise premium state from one test would carry into the next. IabHelper.setOwned is also
 * static and is undone in a finally block.
 */
package sk.zalrotra.bazosagent.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.AdColumns;
import sk.zalrotra.bazosagent.model.Item;
import sk.zalrotra.bazosagent.model.Message;
import sk.zalrotra.bazosagent.promo.ActivityHelper;
import sk.zalrotra.bazoscore.ConfirmDialogPreference;
import sk.zalrotra.bazoscore.PremiumListPreference;
import sk.zalrotra.bazoscore.billing.IabHelper;

/** Settings: locked frequencies, the upgrade purchase on the billing stand-in, and clearing data. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

	@Before
	public void resetBilling() throws Exception {
		Field instance = ActivityHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// A null target is allowed because the field is static.
		instance.set(null, null);
	}

	private SettingsActivity open() {
		SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private void openFrequencyAndPick(SettingsActivity activity, int position) {
		PremiumListPreference frequency = (PremiumListPreference) activity.findPreference("frequency");
		((CheckBoxPreference) activity.findPreference("auto_sync")).setChecked(true);
		frequency.performClick(activity.getPreferenceScreen());
		// The preference's dialog is an AlertDialog, and a performItemClick on its list acts as a
		// tap on the entry at that position.
		ListView list = ((AlertDialog) frequency.getDialog()).getListView();
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockedFrequencyOpensUpgradeWhosePurchaseEndsUnpaid() {
		SettingsActivity activity = open();
		openFrequencyAndPick(activity, 0);
		// Position 0 is locked without premium, so the value must stay at 60. The default of "60"
		// makes the check pass whether the key is unset or was already "60".
		assertEquals("60", activity.getPreferenceScreen().getSharedPreferences().getString("frequency", "60"));
		View dialogView = ((android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("upgrades_dialog")).getView();
		RecyclerView list = dialogView.findViewById(R.id.recyclerView);
		// The dialog's list is measured and laid out by hand at 800 × 800; without a layout pass
		// findViewHolderForAdapterPosition(0) gives null.
		list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 800, 800);
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The purchase through the billing stub ends without payment: premium stays off and the
		// purchase-error toast is the latest one shown.
		assertFalse(ActivityHelper.getInstance().isPremium());
		assertEquals(activity.getString(R.string.toast_iab_purchase_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownedUpgradeUnlocksFrequencies() {
		// Ownership is set before open so the helper sees it while the screen starts.
		IabHelper.setOwned(ActivityHelper.SKU_REMOVE_ADS, true);
		try {
			SettingsActivity activity = open();
			assertTrue(ActivityHelper.getInstance().isPremium());
			openFrequencyAndPick(activity, 0);
			// With premium, position 0 is accepted and stored as "15". The null default makes an
			// unset key fail the check.
			assertEquals("15", activity.getPreferenceScreen().getSharedPreferences().getString("frequency", null));
		} finally {
			IabHelper.setOwned(ActivityHelper.SKU_REMOVE_ADS, false);
		}
	}

	@Test
	public void safeClearKeepsWatchedAndRepliedThenClearAllDeletesEvery() {
		// Only watched is flagged, and only replied gets a message below, so plain is the one row
		// a safe clear may remove.
		Item plain = new Item(), watched = new Item(), replied = new Item();
		watched.setWatched(true);
		for (Item item : new Item[] {plain, watched, replied}) {
			item.setUrl("https://bazos.sk/inzerat/" + System.identityHashCode(item) + "/a.php");
			item.save();
		}
		Message message = new Message();
		// Uses the row id that save assigned to replied.
		message.setArticleId(replied.getRowId());
		message.save();
		SettingsActivity activity = open();

		confirm(activity, "safe_clear");
		// Safe clear takes the count from 3 to 2, and the removed row is plain.
		assertEquals(2, SQLite.selectCountOf().from(Item.class).count());
		assertEquals(0, SQLite.selectCountOf().from(Item.class).where(AdColumns.idColumn.eq(plain.getRowId())).count());
		confirm(activity, "clear_all");
		assertEquals(0, SQLite.selectCountOf().from(Item.class).count());
	}

	/**
	 * performClick opens the confirm dialog and the positive button accepts it; the idle lets the
	 * clearing work run before counts are read.
	 */
	private static void confirm(SettingsActivity activity, String key) {
		((ConfirmDialogPreference) activity.findPreference(key)).performClick(activity.getPreferenceScreen());
		((AlertDialog) ((ConfirmDialogPreference) activity.findPreference(key)).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
