/*
 * Holds regular-expression helpers for the site's ad URLs, coordinates in map URLs, page numbers
 * in listing URLs, cookies and SMS bodies. Three patterns are compiled on first use and kept in
 * static fields.
 */
package sk.zalrotra.bazoscore.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sk.zalrotra.bazoscore.model.ContactFormData;

public class UrlPatterns {
    private static Pattern coordinatesPattern;
    private static Pattern adUrlPattern;
    private static Pattern pagePattern;

    public static Matcher adUrlMatcher() {
        Pattern adUrlPattern = Pattern.compile("(https?://.*\\.bazos\\.(.*))/inzerat/(.*)(/.*)");
        // The matcher starts on an empty string; callers must reset it with real input before
        // matching.
        Matcher matcher = adUrlPattern.matcher("");
        return matcher;
    }

    public static String[] parseCoordinates(String url) {
        if (coordinatesPattern == null) {
            coordinatesPattern = Pattern.compile(".*/@(.*),(.*),(.*)z/.*");
        }
        Matcher matcher = coordinatesPattern.matcher(url);
        if (!matcher.matches()) {
            return null;
        }
        return new String[] { matcher.group(1), matcher.group(2), matcher.group(3) };
    }

    /**
     * Parses cookies of the form "name=value; expires=...; domain=...". "bkod" sets the locality
     * and "bid" the zip code, and every matching cookie overwrites the domain suffix, so the last
     * one wins.
     */
    public static void parseCookies(List<String> cookies, ContactFormData filter) {
        Pattern cookiePattern = Pattern.compile("(.*)=(.*); expires=(.*); domain=(.*)");
        for (String cookie : cookies) {
            Matcher matcher = cookiePattern.matcher(cookie);
            if (matcher.find()) {
                String key = matcher.group(1);
                String value = matcher.group(2);
                String domain = matcher.group(4);
                if (key.equals("bkod")) {
                    filter.setLocality(value);
                } else if (key.equals("bid")) {
                    filter.setZipCode(value);
                }
                filter.setDomainSuffix(domain);
            }
        }
    }

    public static String[] parseAdUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (adUrlPattern == null) {
            adUrlPattern = Pattern.compile("(https?://.*\\.bazos\\.(.*))/inzerat/(.*)(/.*)");
        }
        Matcher matcher = adUrlPattern.matcher(url);
        String[] group = null;
        if (matcher.matches()) {
            group = new String[]{ matcher.group(1), matcher.group(3), matcher.group(2) };
        }
        return group;
    }

    public static String replacePage(String source, int newPage) {
        if (pagePattern == null) {
            pagePattern = Pattern.compile("/1/");
        }
        Matcher matcher = pagePattern.matcher(source);
        // Only the first "/1/" changes: "/auto/1/" with page 3 becomes "/auto/3/". A source
        // without "/1/" comes back unchanged.
        return matcher.replaceFirst("/" + newPage + "/");
    }

    public static String[] parseSmsCode(String body) {
        // Needs the capitalised "Bazos", any character, then sk or cz, and a run of at least 7
        // digits. Returns {domain, code}. The greedy group takes the last 7 digits of a longer run.
        Pattern adIdPattern = Pattern.compile("(.*)Bazos.(sk|cz)(.*)([0-9]{7})(.*)");
        Matcher matcher = adIdPattern.matcher(body);
        String[] split = null;
        if (matcher.matches()) {
            split = new String[] { matcher.group(2), matcher.group(4) };
        }
        return split;
    }
}
