// Stand-in for Fabric's io.fabric.sdk.android.Fabric (not served): starts each kit once per process.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric instance;
    private final List<Kit> kits = new ArrayList<>();

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (instance == null) {
            instance = new Fabric();
        }
        for (Kit kit : kits) {
            boolean started = false;
            for (Kit k : instance.kits) started |= k.getClass() == kit.getClass();
            if (!started) {
                kit.onStart(context.getApplicationContext());
                instance.kits.add(kit);
            }
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
