// Stand-in for Google Play services' location settings check (LocationServices.SettingsApi, class zzbk in
// play-services-location 16.x), a Robolectric shadow: SUCCESS when location is on in Android's own LocationManager;
// when it is off, the stand-in has no dialog to turn it on: SETTINGS_CHANGE_UNAVAILABLE.
package gms;

import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.google.android.gms.internal.location.zzbk")
public class ShadowSettingsApi {
    @Implementation
    protected PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client,
            LocationSettingsRequest request) {
        // The client and request are ignored, so only whether location is on decides the status,
        // while Play services checks the device settings against the request's location requests.
        boolean on = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class).isLocationEnabled();
        return PendingResults.immediatePendingResult(new LocationSettingsResult(new Status(on
                ? LocationSettingsStatusCodes.SUCCESS : LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE)));
    }
}
