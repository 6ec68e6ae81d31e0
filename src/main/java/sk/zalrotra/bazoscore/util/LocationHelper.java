/*
 * Finds the device's current location through Google Play Services and hands it to
 * GetAddressService for an address. The result comes back as an EventBus event and goes to the
 * host, the fragment when set, otherwise the activity, which must implement LocationCallbacks. A
 * button click runs requestLocation: it checks permission and network, then builds and connects
 * the API client. Once connected, resolveLocation uses a recent last-known fix or asks for fresh
 * updates after a settings check. The host must call registerBus and release and forward
 * permission results, activity results and saved state.
 */
package sk.zalrotra.bazoscore.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sk.zalrotra.bazoscore.R;
import sk.zalrotra.bazoscore.GetAddressService;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.records.CurrentAddressErrorEvent;
import sk.zalrotra.bazoscore.records.CurrentAddressSuccessEvent;

public class LocationHelper implements ConnectionCallbacks, OnConnectionFailedListener {
    private final Activity activity;
    private Fragment fragment;
    /**
     * True while waiting for a connection that was started for a location request; it stops
     * repeated clicks from stacking and is cleared on connect, suspension or failure.
     */
    private boolean requestingLocation;
    private GoogleApiClient googleApiClient;
    private String domain;
    /**
     * The last resolved address; it survives recreation through saveState and restoreState under
     * the "loc_suggestion" key.
     */
    private LocalitySuggestion suggestion;
    private LocationListener locationListener =
            new LocationListener() {
                @Override public void onLocationChanged(final Location location) {
                    // The listener removes itself on the first fix, so one request geocodes
                    // exactly one location.
                    LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
                    GetAddressService.start(activity, location, domain);
                }
            };

    public LocationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setupLocationButton(View container, View currentLocationButton) {
        // Without a Geocoder or Play Services the whole container is hidden instead of wiring the
        // button.
        if (Geocoder.isPresent()
                && AppUtils.isGooglePlayServicesAvailable(activity)) {
            currentLocationButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    requestLocation();
                }
            });
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        // The bundle must be non-null; a missing key leaves the suggestion null.
        suggestion = savedInstanceState.getParcelable("loc_suggestion");
    }

    private void requestLocation() {
        // When permission is missing, the helper starts the system request and returns false; the
        // flow resumes in handlePermissionResult, which calls this method again.
        boolean permitted = fragment != null
                ? PermissionHelper.requestLocationPermission(fragment)
                : PermissionHelper.requestLocationPermission(activity);
        if (permitted && !requestingLocation) {
            if (!AppUtils.isNetworkAvailable(activity)) {
                Toast.makeText(activity,
                        R.string.error_unable_to_connect_cond,
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (googleApiClient == null) {
                // The client is created once and reused; this helper is its connection callback,
                // so connecting leads to onConnected.
                googleApiClient = new GoogleApiClient.Builder(activity)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
            }
            if (!googleApiClient.isConnected()) {
                // A client still connecting, e.g. after a suspension, is not connected again.
                if (!googleApiClient.isConnecting()) {
                    googleApiClient.connect();
                }
                // Marks the request so that onConnected resolves the location once the connection
                // completes.
                requestingLocation = true;
            } else {
                resolveLocation();
            }
        }
    }

    private void resolveLocation() {
        Location location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (location != null) {
            long dur = System.currentTimeMillis() - location.getTime();
            // A fix younger than 1800000 ms (30 minutes) is used directly: one taken 10 minutes
            // ago is geocoded at once, while a 45-minute-old fix triggers fresh updates. Progress
            // is shown in every branch.
            if (dur < 1800000L) {
                GetAddressService.start(activity, location, domain);
            } else {
                // last location too old
                requestLocationUpdates();
            }
        } else {
            // no last location available
            requestLocationUpdates();
        }
        getCallbacks().showProgress();
    }

    /**
     * Checks the location settings first. On success it starts updates; if the user must change
     * settings, a dialog is shown with request code 456; if settings cannot be changed, a toast
     * appears and progress hides. Other codes do nothing.
     */
    private void requestLocationUpdates() {
        final LocationRequest locationRequest = createLocationRequest();
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest)
                .setAlwaysShow(true)
                .build();
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient, settingsRequest);
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override public void onResult(LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // request location updates
                        LocationServices.FusedLocationApi.requestLocationUpdates(
                                googleApiClient, locationRequest, locationListener);
                        getCallbacks().showProgress();
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // show dialog to check settings
                        try {
                            // Request code 456 must match the one handleActivityResult checks, so
                            // the dialog's outcome reaches this helper.
                            status.startResolutionForResult(activity, 456);
                        } catch (IntentSender.SendIntentException e) {
                            // ignored
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        Toast.makeText(activity,
                                R.string.error_unable_to_localization,
                                Toast.LENGTH_SHORT).show();
                        getCallbacks().hideProgress();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private LocationRequest createLocationRequest() {
        LocationRequest locationRequest = new LocationRequest();
        // Requests high-accuracy fixes about every 10 seconds and accepts them as often as every 5
        // seconds.
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return locationRequest;
    }

    public void registerBus() {
        // Address events reach this helper only between registerBus and release, so the two calls
        // must be paired with the host's lifecycle.
        EventBus.getDefault().register(this);
    }

    public void release() {
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // Updates are removed in case no fix arrived before release, so the listener does not
            // outlive the host.
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            googleApiClient.disconnect();
        }

        EventBus.getDefault().unregister(this);
    }

    public void saveState(Bundle outState) {
        if (suggestion != null) {
            outState.putParcelable("loc_suggestion", suggestion);
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Connections not started by requestLocation, such as a reconnect after suspension, do not
        // resolve a location.
        if (requestingLocation) {
            // We were just connected for location resolve, so try to resolve location now
            resolveLocation();
            requestingLocation = false;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects at once but clears the flag, so a request pending at suspension is dropped
        // and the user must click again.
        googleApiClient.connect();
        requestingLocation = false;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        requestingLocation = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentAddressSuccess(CurrentAddressSuccessEvent event) {
        suggestion = event.suggestion;
        getCallbacks().hideProgress();
        getCallbacks().showAddress(suggestion.getDetail());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentAddressError(CurrentAddressErrorEvent event) {
        getCallbacks().hideProgress();
        // When event.noAddress is true a fixed location error is shown; otherwise the
        // text comes from AppUtils.getErrorStringRes.
        if (event.noAddress) {
            Toast.makeText(activity,
                    R.string.error_unable_to_get_location,
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, AppUtils.getErrorStringRes(event),
                    Toast.LENGTH_SHORT).show();
        }
    }

    public void setSuggestion(LocalitySuggestion suggestion) {
        this.suggestion = suggestion;
    }

    public LocalitySuggestion getSuggestion() {
        return suggestion;
    }

    private LocationCallbacks getCallbacks() {
        // The host must implement LocationCallbacks, or this cast throws ClassCastException.
        return (LocationCallbacks) (fragment != null ? fragment : activity);
    }

    public interface LocationCallbacks {
        void showAddress(String address);
        void showProgress();
        void hideProgress();
    }

    /**
     * Returns true only for request code 456. RESULT_OK repeats the settings check and update
     * request; any other result hides the progress shown earlier.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (requestCode == 456) {
            if (resultCode == Activity.RESULT_OK) {
                requestLocationUpdates();
            } else {
                getCallbacks().hideProgress();
            }
            handled = true;
        }
        return handled;
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 10 is the location request code used by PermissionHelper; a denial shows a long
        // toast and stops the flow.
        if (requestCode == 10) {
            if (PermissionHelper.isGranted(grantResults)) {
                requestLocation();
            } else {
                Toast.makeText(activity, R.string.permission_gps, Toast.LENGTH_LONG).show();
            }
        }
    }
}
