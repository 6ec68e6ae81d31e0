/*
 * Calls ensureStarted both when the listener is built and when the run starts, so the site server
 * is up at the earlier of the two moments.
 */
package site;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: starts the site stand-in before any Robolectric sandbox exists (Robolectric's Conscrypt
 * provider would otherwise be first when the JDK's TLS is set up).
 */
public class SiteRunListener extends RunListener {
    public SiteRunListener() {
        SiteServer.ensureStarted();
    }

    @Override
    public void testRunStarted(Description description) {
        SiteServer.ensureStarted();
    }
}
