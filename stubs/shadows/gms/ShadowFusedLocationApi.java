// Stand-in for Google Play services' fused location provider (LocationServices.FusedLocationApi, class zzq in
// play-services-location 16.x), a Robolectric shadow: the last location and location updates come from Android's own
// LocationManager, over its enabled providers.
package gms;

import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

@Implements(className = "com.google.android.gms.internal.location.zzq")
public class ShadowFusedLocationApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    /** The newest last known location of the enabled providers. */
    @Implementation
    protected Location getLastLocation(GoogleApiClient client) {
        Location newest = null;
        for (String provider : manager().getProviders(true)) {
            Location location = manager().getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    @Implementation
    protected PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
            LocationListener listener) {
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        for (String provider : manager().getProviders(true)) {
            // Only the request's interval is used; its priority, fastest interval and displacement
            // are ignored, where the fused provider honours them.
            manager().requestLocationUpdates(provider, request.getInterval(), 0, forward, Looper.myLooper());
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    @Implementation
    protected PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager().removeUpdates(forward);
        }
        return PendingResults.immediatePendingResult(Status.RESULT_SUCCESS);
    }

    private static LocationManager manager() {
        return RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
    }
}
