package sk.zalrotra.bazoscore;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import sk.zalrotra.bazoscore.records.Purchase;
import sk.zalrotra.bazoscore.records.CheckAuthStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailStartedEvent;
import sk.zalrotra.bazoscore.records.SendEmailSuccessEvent;
import sk.zalrotra.bazoscore.records.PurchaseUpdatedEvent;
import sk.zalrotra.bazoscore.records.SettingValue;
import sk.zalrotra.bazoscore.records.SettingText;
import sk.zalrotra.bazoscore.records.SettingAlt;
import sk.zalrotra.bazoscore.records.NameHolder;
import sk.zalrotra.bazoscore.records.ModelHolder;
import sk.zalrotra.bazoscore.records.FlagHolder;
import sk.zalrotra.bazoscore.records.FlagOnly;
import sk.zalrotra.bazoscore.records.SkuPair;
import sk.zalrotra.bazoscore.records.StringPair;
import sk.zalrotra.bazoscore.records.SuggestionHolder;
import sk.zalrotra.bazoscore.teaser.TeaserManager;
import sk.zalrotra.bazoscore.ui.AuthCheckActivity;
import sk.zalrotra.bazoscore.ui.ContactActionActivity;
import sk.zalrotra.bazoscore.ui.EmailActivity;
import sk.zalrotra.bazoscore.util.LocationHelper;

public class BazosSubscriberIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Keyed by subscriber class, so putting a class twice keeps only the last entry.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        putIndex(new SimpleSubscriberInfo(EmailActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onSendEmailStarted", SendEmailStartedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendEmailSuccess", SendEmailSuccessEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendEmailError", SettingValue.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(AuthCheckActivity.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onSendPhoneSuccess", NameHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendPhoneError", SettingText.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendSmsCodeSuccess", ModelHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onSendSmsCodeError", SettingAlt.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onAuthSmsParsed", StringPair.class),
        }));

        putIndex(new SimpleSubscriberInfo(UpgradesFragment.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onIabInventoryChanged", PurchaseUpdatedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(LocationHelper.class, true, new SubscriberMethodInfo[] {
                new SubscriberMethodInfo("onCurrentAddressSuccess", SuggestionHolder.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCurrentAddressError", Purchase.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(TeaserManager.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onTeaserAction", FlagHolder.class),
        }));

        putIndex(new SimpleSubscriberInfo(ContactActionActivity.class, true, new SubscriberMethodInfo[]{
                new SubscriberMethodInfo("onCheckAuthStarted", CheckAuthStartedEvent.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckAuthSuccess", SkuPair.class, ThreadMode.MAIN),
                new SubscriberMethodInfo("onCheckAuthError", FlagOnly.class, ThreadMode.MAIN),
        }));
    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
