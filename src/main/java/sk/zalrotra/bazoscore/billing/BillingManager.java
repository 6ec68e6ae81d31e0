/*
 * Base class for in-app billing. init builds an IabHelper from the subclass's key, starts setup
 * and, on success, queries inventory asynchronously. Subclasses then receive onBillingReady
 * followed by onInventoryReady. A completed load, a setup failure or a matching purchase posts a
 * PurchaseUpdatedEvent on the default EventBus. purchase needs init to have run first, and dispose
 * clears the helper so that late callbacks do nothing.
 */
package sk.zalrotra.bazoscore.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.util.Log2;

public abstract class BillingManager {
    protected IabHelper helper;
    /**
     * Set only when setup reports failure, and never reset afterwards; once true, purchase does
     * nothing.
     */
    protected boolean setupFailed;
    protected Context context;

    public void init(Context context) {
        // Only the application context is stored, although the helper receives the context as
        // passed.
        this.context = context.getApplicationContext();

        // The subclass supplies the key XOR-ed, and xorTransform restores it before the helper
        // sees it.
        helper = new IabHelper(context, xorTransform(getLicenseKey()));
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // dispose sets helper to null, so a setup result arriving after disposal is
                // ignored.
                if (helper != null) {
                    if (result.isFailure()) {
                        Log2.error("IAB setup failure=" + result.getMessage());
                        setupFailed = true;
                        // A failed setup still calls onBillingReady and posts an update, so
                        // subclasses and subscribers are not left waiting.
                        onSetupFailed();
                        return;
                    }
                    else if (helper != null) {
                        try {
                            helper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                @Override
                                public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                                    if (helper != null) {
                                        // A failed query raises neither onBillingReady nor an
                                        // update event, unlike a failed setup.
                                        if (result.isFailure()) {
                                            Log2.error("Query inventory failure=" + result.getMessage());
                                            return;
                                        }

                                        onBillingReady();

                                        onInventoryLoaded(inventory);
                                    }
                                }
                            });
                        }
                        catch (IabHelper.IabException e) {
                            // If starting the query throws, the exception is only logged and no
                            // callback or event follows.
                            Log2.exception(e);
                        }
                    }
                }
            }
        });
    }

    private void onInventoryLoaded(Inventory inventory) {
        onInventoryReady(inventory);
        postUpdate();
    }

    protected abstract void onInventoryReady(Inventory inventory);

    private void onSetupFailed() {
        onBillingReady();
        postUpdate();
    }

    /**
     * The event carries no data, so subscribers must re-read purchase state themselves.
     */
    protected void postUpdate() {
        EventBus.getDefault().post(new PurchaseUpdatedEvent());
    }

    protected abstract void onBillingReady();

    protected void purchase(final Activity activity, final String sku, final Runnable onSuccess) {
        // Before init, after dispose or after a failed setup, the call returns silently and
        // onSuccess never runs.
        if (!setupFailed && helper != null) {
            try {
                helper.launchPurchaseFlow(activity, sku, 123, new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                        if (helper != null) {
                            if (result.isFailure()) {
                                // A response of -1005 returns with no log or toast, while any
                                // other failure shows the error toast.
                                if (result.getResponse() != -1005) {
                                    Log2.error("IAB purchase failure=" + result.getMessage());
                                    Toast.makeText(activity, R.string.toast_iab_purchase_error, Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }

                            // A purchase whose SKU differs from the requested one is treated as a
                            // failure, and onSuccess is not run.
                            if (!purchase.getSku().equals(sku)) {
                                Log2.error("IAB purchase failure=Skus not the same");
                                Toast.makeText(activity, R.string.toast_iab_purchase_error, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Log2.info("Purchase successful");
                            Toast.makeText(activity, R.string.toast_iab_bought, Toast.LENGTH_LONG).show();
                            // onSuccess runs before the update event is posted.
                            onSuccess.run();
                            postUpdate();
                        }
                    }
                });
            }
            catch (IabHelper.IabException e) {
                Log2.exception(e);
            }
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false before init or after dispose; otherwise the helper's own result is
        // returned.
        return helper == null ? false : helper.handleActivityResult(requestCode, resultCode, data);
    }

    public void dispose() {
        if (helper != null) {
            try {
                helper.dispose();
            }
            catch (IabHelper.IabException e) {
                Log2.exception(e);
            }
            // helper is cleared even if dispose threw, so the callbacks' null checks skip their
            // work.
            helper = null;
        }
    }

    /**
     * @param str string with every char XOR-ed with 0xf
     * @return decoded string
     */
    private static String xorTransform(String str) {
        char[] chars = str.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            // XOR with 0xf flips the low four bits of each char, so applying it twice returns the
            // input.
            chars[i] ^= 0xf;
        }

        return String.valueOf(chars);
    }

    /**
     * Must return the key with each char already XOR-ed with 0xf, because init decodes it.
     */
    protected abstract String getLicenseKey();

    public boolean isSetupFailed() {
        return setupFailed;
    }
}
