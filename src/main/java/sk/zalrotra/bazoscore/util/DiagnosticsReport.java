/*
 * Builds a plain-text diagnostics report and saves it in the app's external files directory.
 * appendGeneralInfo adds package, version, device, OS, Play Services and timestamp lines. On API
 * 16 and above it also adds one line per requested permission with its granted state. The text is
 * then written, and a File for the same name is returned.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiagnosticsReport {

    public File createDiagnosticsFile(Context context) {
        StringBuilder sb = new StringBuilder();
        appendGeneralInfo(context, sb);
        FileUtils.writeToExternalFile(context, "diagnostics.txt", sb.toString(), false);
        // Uses the same directory and name as the write, so it points at that file.
        return new File(context.getExternalFilesDir(null), "diagnostics.txt");
    }

    protected void appendGeneralInfo(Context context, StringBuilder sb) {

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        sb.append("--- GENERAL");

        // If the package is not found, the package and version lines are left out and the report
        // goes on.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            sb.append("\nPackage: ").append(packageInfo.packageName);
            sb.append("\nVersion: ")
                    .append(packageInfo.versionName)
                    .append(" (")
                    .append(packageInfo.versionCode)
                    .append(")");
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        sb.append("\nDevice: ");
        sb.append(Build.MANUFACTURER).append(" ").append(Build.MODEL);

        sb.append("\nOS Version: ").append(Build.VERSION.SDK_INT);

        sb.append("\nGoogle Play Services: ").append(AppUtils.isGooglePlayServicesAvailable(context));

        sb.append("\nGenerated: ").append(new Date().toString());

        // requestedPermissionsFlags exists only from API 16, so older devices get no permissions
        // section.
        if (AppUtils.isSdkAtLeast16()) {
            sb.append("\n\n--- PERMISSIONS");
            appendPermissions(sb, pm, packageName);
        }
    }

    private List<String> appendPermissions(StringBuilder sb, PackageManager pm, String packageName) {
        List<String> requestedPermissions = new ArrayList<>();
        // Any exception ends the list early and keeps the header and the lines already written.
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            for (int i = 0; i < packageInfo.requestedPermissions.length; ++i) {
                // Each flag entry belongs to the permission at the same index; the bit test turns
                // it into true or false.
                boolean granted = (packageInfo.requestedPermissionsFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                sb.append("\n")
                        .append(packageInfo.requestedPermissions[i]).append(": ").append(granted);
            }
        } catch (Exception e) {
        }
        return requestedPermissions;
    }

}
