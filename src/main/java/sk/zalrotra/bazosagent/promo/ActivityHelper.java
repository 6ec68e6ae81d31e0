/*
 * Keeps one billing object for the whole process, counted by users: create starts billing for the
 * first user and release disposes it when the last one leaves, so screens must pair the two calls.
 * premium starts false and turns true when the inventory lists the upgrade or a purchase of it
 * completes; the gate methods all read it.
 */
package sk.zalrotra.bazosagent.promo;

import android.app.Activity;
import android.content.Context;

import sk.zalrotra.bazosagent.ui.fragments.UpgradeDialogFragment;
import sk.zalrotra.bazoscore.billing.BillingManager;
import sk.zalrotra.bazoscore.billing.Inventory;
import sk.zalrotra.bazoscore.util.Log2;

/**
 * The app's billing: one upgrade ("remove ads") that also unlocks the short sync frequencies.
 * Shared by the screens: each create is paired with a release.
 */
public class ActivityHelper extends BillingManager {

    public static final String SKU_REMOVE_ADS = "remove_ads";

    /** Positions in R.array.frequency_entries that need the upgrade. */
    private static final int[] PREMIUM_FREQUENCIES = {0, 1};

    /**
     * Survives dispose: a later create reuses this object and calls init again.
     */
    private static ActivityHelper instance;

    private int users;
    private boolean premium;

    public static ActivityHelper create(Context context) {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        // Post-increment: the count was 0, so this is the first user since start or since the last
        // dispose.
        if (instance.users++ == 0) {
            instance.init(context);
        }
        return instance;
    }

    /**
     * Null until the first create.
     */
    public static ActivityHelper getInstance() {
        return instance;
    }

    public void release() {
        if (--users == 0) {
            dispose();
        }
    }

    @Override
    protected String getLicenseKey() {
        // No licence key is made for this build.
        return "";
    }

    @Override
    protected void onInventoryReady(Inventory inventory) {
        premium = inventory.hasPurchase(SKU_REMOVE_ADS);
    }

    @Override
    protected void onBillingReady() {
        Log2.info("Billing ready, setup failed=" + isSetupFailed());
    }

    public boolean isPremium() {
        return premium;
    }

    /** Frequency positions that stay locked; none once premium. */
    public int[] getPremiumState() {
        // Until the inventory arrives premium is false, so positions 0 and 1 are reported locked.
        return premium ? new int[0] : PREMIUM_FREQUENCIES;
    }

    public boolean canStart(Activity activity) {
        return true;
    }

    /** Duplicating a filter is premium; otherwise the upgrade dialog opens. */
    public boolean canPublish(Activity activity) {
        if (!premium) {
            UpgradeDialogFragment.show(activity.getFragmentManager());
        }
        return premium;
    }

    public void startPurchase(Activity activity) {
        // The callback sets premium at once, without waiting for the next inventory.
        purchase(activity, SKU_REMOVE_ADS, () -> premium = true);
    }
}
