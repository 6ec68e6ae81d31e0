package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import site.SiteServer;
import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.ui.activities.NewFilterActivity;
import sk.zalrotra.bazoscore.GetAddressService;

/** "My location": a device position becomes the site's locality in the form's locality field. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FiltersLocationTest.DeviceGeocoder.class)
public class FiltersLocationTest {

    /** The device's geocoder: Pezinok's postal code, written as the device writes it. */
    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setPostalCode("902 01");
            return Collections.singletonList(address);
        }
    }

    @Test
    public void locationBecomesSiteLocality() throws Exception {
        SiteServer.ensureStarted();
        NewFilterActivity activity = Robolectric.buildActivity(NewFilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFilterActivity.class)).setup().get();
        Location here = new Location("fused");
        here.setLatitude(48.2892);
        here.setLongitude(17.2664);
        GetAddressService.start(activity, here, "sk");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(GetAddressService.class, started).create().startCommand(0, 1);
        EditText locality = activity.findViewById(R.id.localityEditText);
        for (int i = 0; i < 100 && locality.getText().length() == 0; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(locality.getText().toString(), locality.getText().toString().contains("Pezinok"));
    }
}
