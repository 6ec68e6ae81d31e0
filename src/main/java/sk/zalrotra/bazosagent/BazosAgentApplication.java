/*
 * Sets up the process-wide services once at app start and hands the core library this app's
 * service and repository. onCreate runs its steps in order: the event bus with its generated
 * subscriber index, the database (opened and migrated right away), crash reporting, notification
 * channels, then the analytics opt-out taken from the stored preferences.
 */
package sk.zalrotra.bazosagent;

import android.preference.PreferenceManager;

import com.crashlytics.android.Crashlytics;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazosagent.model.BazosDatabase;
import sk.zalrotra.bazosagent.net.ArticleClient;
import sk.zalrotra.bazosagent.net.ArticleService;
import sk.zalrotra.bazosagent.promo.Analytics;
import sk.zalrotra.bazosagent.util.NotificationHelper;
import sk.zalrotra.bazoscore.BazosApplication;
import sk.zalrotra.bazoscore.BazosSubscriberIndex;

/**
 * The app's process start: event bus index, database, crash reports and analytics preferences.
 */
public class BazosAgentApplication extends BazosApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // a process has one default bus; it is already there when the process makes a second app
        try {
            // The generated index lets EventBus find subscriber methods without scanning classes
            // by reflection.
            EventBus.builder().addIndex(new BazosSubscriberIndex()).installDefaultEventBus();
        } catch (org.greenrobot.eventbus.EventBusException alreadyInstalled) {
        }
        // openDatabasesOnInit opens BazosDatabase here, so any pending migration runs at startup
        // rather than on the first query.
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(BazosDatabase.Holder.class).openDatabasesOnInit(true).build());
        Fabric.with(this, new Crashlytics());
        // channels exist from the start, so on Android 13+ the system asks for the notification permission
        NotificationHelper.createChannels(this);

        // Applied before any screen sends a hit, so a stored opt-out holds from the very first
        // one.
        Analytics.applyPreferences(this, PreferenceManager.getDefaultSharedPreferences(this));
    }

    @Override
    public ArticleService getServiceIntentSender() {
        // The core library reaches this app's shared service and repository only through these two
        // overrides.
        return ArticleService.getInstance();
    }

    @Override
    public ArticleClient getRepository() {
        return ArticleClient.getInstance();
    }
}
