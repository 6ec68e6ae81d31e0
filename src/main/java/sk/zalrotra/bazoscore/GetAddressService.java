/*
 * Background service that turns a device location into a locality suggestion and reports the
 * outcome on the default EventBus. start() packs a Location and a domain string into an intent.
 * onHandleIntent runs on the IntentService worker thread and, for the matching action,
 * reverse-geocodes the location to a postal code. It then asks the application's BazosClient for
 * locality suggestions for that code and domain, and posts the first one. Per the subscriber
 * index, LocationHelper receives the success and error events on the main thread.
 */
package sk.zalrotra.bazoscore;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import sk.zalrotra.bazoscore.records.CurrentAddressErrorEvent;
import sk.zalrotra.bazoscore.records.CurrentAddressStartedEvent;
import sk.zalrotra.bazoscore.records.CurrentAddressSuccessEvent;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.service.BazosClient;
import sk.zalrotra.bazoscore.util.Log2;

/**
 * An {@link IntentService} subclass
 */
public class GetAddressService extends IntentService {
    public GetAddressService() {
        // The name given to IntentService becomes the name of its worker thread.
        super(GetAddressService.class.getSimpleName());
    }

    public static void start(Activity activity, Location location, String domain) {
        // The action string must match the one checked in onHandleIntent, because intents with any
        // other action are ignored.
        Intent intent = new Intent(activity, GetAddressService.class)
                .setAction("sk.zalrotra.bazossearch.ACTION_GET_ADDRESS")
                .putExtra("location", location)
                .putExtra("domain", domain);
        activity.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if ("sk.zalrotra.bazossearch.ACTION_GET_ADDRESS".equals(intent.getAction())) {
            lookupAddress(intent);
        }
    }

    /**
     * Always posts a started event first. It then posts either a CurrentAddressSuccessEvent or exactly one
     * CurrentAddressErrorEvent: (true, false) for an IOException from the geocoder or network, (false,
     * true) when nothing is found, and (false, false) for anything else.
     */
    private void lookupAddress(Intent intent) {
        EventBus.getDefault().post(new CurrentAddressStartedEvent());
        String domain = intent.getStringExtra("domain");
        Location location = intent.getParcelableExtra("location");
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        List<Address> addressList = null;
        try {
            // A missing location or empty domain lands in the generic catch, which posts
            // CurrentAddressErrorEvent(false, false).
            if (location == null || TextUtils.isEmpty(domain)) throw new IllegalArgumentException();
            // This is a blocking call that asks for at most one address. It is allowed here
            // because onHandleIntent runs off the main thread.
            addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList != null && addressList.size() > 0) {
                Address address = addressList.get(0);
                String postalCode = address.getPostalCode();
                // An address without a postal code is reported the same way as finding no address.
                if (TextUtils.isEmpty(postalCode)) throw new NoAddressException();

                // Example: " 811 01" becomes "81101" before the suggestion lookup.
                postalCode = postalCode.trim().replace(" ", "");
                ArrayList<LocalitySuggestion> suggestions = getRepository().fetchLocalitySuggestions(postalCode, domain);
                // A null or empty suggestion list also counts as no address found, and only the
                // first suggestion is used.
                if (suggestions == null || suggestions.size() <= 0) throw new NoAddressException();
                LocalitySuggestion locality = suggestions.get(0);
                EventBus.getDefault().post(new CurrentAddressSuccessEvent(locality));

            } else throw new NoAddressException();
        } catch (IOException e) {
            EventBus.getDefault().post(new CurrentAddressErrorEvent(true, false));
            Log2.exception(e);
        } catch (NoAddressException e) {
            EventBus.getDefault().post(new CurrentAddressErrorEvent(false, true));
            Log2.exception(e);
        } catch (Exception e) {
            EventBus.getDefault().post(new CurrentAddressErrorEvent(false, false));
            Log2.exception(e);
        }
    }

    /**
     * Requires the application class to extend BazosApplication; otherwise this cast throws
     * ClassCastException.
     */
    private BazosClient getRepository() {
        return ((BazosApplication) getApplicationContext()).getRepository();
    }

}
