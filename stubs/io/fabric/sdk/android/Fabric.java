// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): set up once per process.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;

    /**
     * Kits are ignored here; the real Fabric.with starts each of them.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
