package sk.zalrotra.bazoscore;

import android.app.Application;

import sk.zalrotra.bazoscore.service.BazosClient;
import sk.zalrotra.bazoscore.service.IntentSender2;

/**
 * The app's Application class must extend this, because services cast to it.
 */
public abstract class BazosApplication extends Application {
    public abstract IntentSender2 getSessionStore();
    public abstract BazosClient getRepository();
}
