/*
 * Abstract Android Application that other components reach by casting the application context, so
 * they can get one ServiceIntentSender and one BazosClient.
 */
package sk.zalrotra.bazoscore;

import android.app.Application;

import sk.zalrotra.bazoscore.service.BazosClient;
import sk.zalrotra.bazoscore.service.ServiceIntentSender;

public abstract class BazosApplication extends Application {
    public abstract ServiceIntentSender getServiceIntentSender();
    public abstract BazosClient getRepository();
}
