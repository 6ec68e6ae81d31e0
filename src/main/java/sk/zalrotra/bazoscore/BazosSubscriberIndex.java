/*
 * Precomputed EventBus subscriber index that maps each subscriber class to its handler method
 * names, event types and thread modes, so EventBus can read them from this table instead of
 * scanning the class for annotations. The static block fills the map once when the class loads.
 * After that, getSubscriberInfo only reads it, looking up the exact class it is given. Each method
 * name listed here must match a public one-argument method on that class. EventBus resolves the
 * names when an object registers, so renaming a handler without updating this table breaks
 * registration.
 */
package sk.zalrotra.bazoscore;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import sk.zalrotra.bazoscore.records.CurrentAddressErrorEvent;
import sk.zalrotra.bazoscore.records.CheckAuthStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.records.SendEmailErrorEvent;
import sk.zalrotra.bazoscore.records.SendPhoneErrorEvent;
import sk.zalrotra.bazoscore.records.SendSmsCodeErrorEvent;
import sk.zalrotra.bazoscore.records.SendPhoneSuccessEvent;
import sk.zalrotra.bazoscore.records.SendSmsCodeSuccessEvent;
import sk.zalrotra.bazoscore.records.TeaserAnsweredEvent;
import sk.zalrotra.bazoscore.records.CheckAuthErrorEvent;
import sk.zalrotra.bazoscore.records.CheckAuthSuccessEvent;
import sk.zalrotra.bazoscore.records.AuthSmsParsedEvent;
import sk.zalrotra.bazoscore.records.CurrentAddressSuccessEvent;
import sk.zalrotra.bazoscore.teaser.TeaserManager;
import sk.zalrotra.bazoscore.ui.AuthCheckActivity;
import sk.zalrotra.bazoscore.ui.ContactActionActivity;
import sk.zalrotra.bazoscore.ui.EmailActivity;
import sk.zalrotra.bazoscore.util.LocationHelper;

public class BazosSubscriberIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber class. It is written only from the static initializer below.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag tells EventBus to also check superclasses of the subscriber.
        // ThreadMode.MAIN delivers these events on the Android main thread, whichever thread
        // posted them.
        putIndex(new SimpleSubscriberInfo(EmailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSendEmailStarted", SendEmailStartedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendEmailSuccess", SendEmailSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendEmailError", SendEmailErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AuthCheckActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSendPhoneSuccess", SendPhoneSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendPhoneError", SendPhoneErrorEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendSmsCodeSuccess", SendSmsCodeSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendSmsCodeError", SendSmsCodeErrorEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAuthSmsParsed", AuthSmsParsedEvent.class),
        }));

        // This entry mirrors the plain @Subscribe on UpgradesFragment.onIabInventoryChanged, which
        // also has no thread mode.
        putIndex(new SimpleSubscriberInfo(UpgradesFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIabInventoryChanged", PurchaseUpdatedEvent.class),
        }));

        // LocationHelper gets the results that GetAddressService posts from its worker thread.
        // MAIN moves them onto the UI thread.
        putIndex(new SimpleSubscriberInfo(LocationHelper.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCurrentAddressSuccess", CurrentAddressSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCurrentAddressError", CurrentAddressErrorEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TeaserManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTeaserAction", TeaserAnsweredEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(ContactActionActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCheckAuthStarted", CheckAuthStartedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckAuthSuccess", CheckAuthSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckAuthError", CheckAuthErrorEvent.class, ThreadMode.MAIN),
        }));
    }

    /**
     * A second entry for the same class would replace the first, because the map keeps one value
     * per key.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class not listed here gets null, which tells EventBus that this index has no entry for
        // it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
