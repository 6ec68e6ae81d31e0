/*
 * Checks the filter form's current-location button. A shadow replaces Geocoder for the whole
 * class, so GetAddressService's own Geocoder always reports a fixed postal code. With the
 * permission granted, the click leads to a simulated GPS fix and then to the address service,
 * which is run synchronously, and the resulting locality is saved with the filter. With the
 * permission denied, the form answers with a toast.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import site.SiteServer;
import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.SearchFilter;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazoscore.GetAddressService;

/** The filter form's "my location": the device's position becomes the site's locality; a denied permission is told. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FiltersLocationTest.DeviceGeocoder.class)
public class FiltersLocationTest {

    /**
     * The device's geocoder: present, and Pezinok's postal code, written as the device writes it (Robolectric's
     * ShadowGeocoder takes a result per instance, and GetAddressService makes its own Geocoder).
     */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as present so the address lookup is attempted.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maximum count and always returns one address that
            // carries only the postal code, spaced as "902 01".
            Address address = new Address(Locale.getDefault());
            address.setPostalCode("902 01");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void myLocationFillsSiteLocalityAndIsSaved() {
        // Started because the locality shown in the form is looked up on SiteServer.
        SiteServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // With the permission already granted, the click asks for location directly instead of
        // requesting the permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.2892);
        here.setLongitude(17.2664);
        NewFilterActivity activity = openForm();

        activity.findViewById(R.id.currentLocationImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fix is delivered only after the click has posted its location request; idle runs
        // that request first.
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // The address lookup is queued as a service and run synchronously here, and its result
        // reaches the form on the next idle.
        Robolectric.buildIntentService(GetAddressService.class, started).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();
        EditText locality = activity.findViewById(R.id.localityEditText);
        // The form shows the postal code followed by a locality name.
        assertEquals("902 01 - Pezinok", locality.getText().toString());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_save, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The filter keeps the code without its space, so "902 01" is saved as "90201".
        assertEquals("90201", SQLite.select().from(SearchFilter.class).querySingle().getLocality());
    }

    @Test
    public void deniedPermissionShowsToast() {
        // No permission is granted in this test, so the click ends in a permission request.
        NewFilterActivity activity = openForm();
        activity.findViewById(R.id.currentLocationImageView).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is answered as denied with the same request code and permissions the form
        // asked for.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_gps), ShadowToast.getTextOfLatestToast());
    }

    private static NewFilterActivity openForm() {
        NewFilterActivity activity = Robolectric.buildActivity(NewFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFilterActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
