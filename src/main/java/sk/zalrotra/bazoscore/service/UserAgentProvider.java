package sk.zalrotra.bazoscore.service;

import android.os.Build;

/**
 * The browser-like User-Agent sent with every request to the site.
 */
public class UserAgentProvider {

    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/70.0 Mobile Safari/537.36";
    }
}
