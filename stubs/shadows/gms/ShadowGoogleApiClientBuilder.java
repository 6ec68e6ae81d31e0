// Stand-in for Google Play services' GoogleApiClient (its Builder, a Robolectric shadow, and the client it builds):
// the client binds to no Play services; it connects on the next turn of the main looper and calls the connection
// callbacks back there. The location calls made on it are answered by ShadowFusedLocationApi and ShadowSettingsApi.
package gms;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.zaag;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.List;

@Implements(GoogleApiClient.Builder.class)
public class ShadowGoogleApiClientBuilder {
    @RealObject private GoogleApiClient.Builder builder;
    private final List<ConnectionCallbacks> callbacks = new ArrayList<>();

    @Implementation
    protected GoogleApiClient.Builder addConnectionCallbacks(ConnectionCallbacks listener) {
        callbacks.add(listener);
        return builder;
    }

    @Implementation
    protected GoogleApiClient build() {
        return new Client(callbacks);
    }

    /** zaag is the library's client whose every member is unsupported: only the members called are written. */
    static class Client extends zaag {
        private final List<ConnectionCallbacks> callbacks;
        private boolean connecting, connected;

        Client(List<ConnectionCallbacks> callbacks) {
            super("not answered by the Play services stand-in");
            this.callbacks = callbacks;
        }

        @Override public void connect() {
            connecting = true;
            // Connecting always succeeds here: failed-connection listeners given to the builder
            // are never called, where the real client can fail to connect.
            new Handler(Looper.getMainLooper()).post(() -> {
                connecting = false;
                connected = true;
                for (ConnectionCallbacks callback : callbacks) {
                    callback.onConnected(null);
                }
            });
        }

        @Override public void disconnect() {
            connected = false;
        }

        @Override public boolean isConnected() {
            return connected;
        }

        @Override public boolean isConnecting() {
            return connecting;
        }
    }
}
