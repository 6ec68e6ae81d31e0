/*
 * Checks a runtime permission and, when it is missing, starts the system request with a fixed
 * request code: 11 for storage, 10 for location, 13 for SMS. Each request method returns true only
 * if the permission is already granted. False means the answer arrives later in the host's
 * permission-result callback under that code.
 */
package sk.zalrotra.bazoscore.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;

public class PermissionHelper {

    public static boolean isGranted(int[] grantResults) {
        // Looks only at the first result; an empty array, as from a cancelled request, counts as
        // denied.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean requestStoragePermission(Activity activity) {
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                11);
    }

    public static boolean requestLocationPermission(Fragment fragment) {
        return requestPermission(fragment, Manifest.permission.ACCESS_FINE_LOCATION,
                10);
    }

    public static boolean requestLocationPermission(Activity activity) {
        return requestPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION,
                10);
    }

    public static boolean requestSmsPermission(Activity activity) {
        return requestPermission(activity, Manifest.permission.RECEIVE_SMS,
                13);
    }

    private static boolean requestPermission(Activity activity, String permission, int requestCode) {
        boolean granted = false;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[] { permission }, requestCode);
        } else {
            granted = true;
        }
        return granted;
    }

    /**
     * Requesting through the fragment sends the result to the fragment's callback instead of the
     * activity's; the fragment must be attached for getActivity to work.
     */
    private static boolean requestPermission(Fragment fragment, String permission, int requestCode) {
        boolean granted = false;
        if (android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getActivity(), permission)
                != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(new String[] { permission }, requestCode);
        } else {
            granted = true;
        }
        return granted;
    }
}
