// Stand-in for Fabric's io.fabric.sdk.android.Kit (Fabric is not served): a component started by Fabric.with.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    protected Context context;

    protected void onStart(Context context) {
        this.context = context;
    }
}
