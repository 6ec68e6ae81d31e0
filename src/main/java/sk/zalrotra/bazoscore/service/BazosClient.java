package sk.zalrotra.bazoscore.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import b.aa;
import b.ab;
import b.p;
import b.v;
import b.y;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.model.AdDetail;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.SearchFilter;
import sk.zalrotra.bazoscore.model.Suggestion;
import sk.zalrotra.bazoscore.util.UrlPatterns;

/**
 * Sends requests to the site and hands each response to PageParser.
 */
public abstract class BazosClient {
    protected final v client;
    protected final PageParser pageParser;

    protected BazosClient(PageParser parser) {
        // The client is built once per instance and shared by every request it sends.
        client = createClient();
        pageParser = parser;
    }

    protected v createClient() {
        v.a_2 builder = new v.a_2();

        // Every request from this client passes through the user-agent interceptor.
        builder.a(UserAgentInterceptor.create());

        return builder.a();
    }

    public Bundle fetchHiddenFields(String url, String idi, String bkod, String bid) throws IOException {
        // The idi value is appended as a query parameter to the given URL.
        String action = Uri.parse(url).buildUpon()
                .appendQueryParameter("idi", idi)
                .build()
                .toString();

        y request = new y.a_2()
                .a(action)
                .a("Cookie", buildCookie(bkod, bid))
                .a();

        aa response = client.a(request).a();
        // The response is closed in finally even when parsing throws.
        try {
            return pageParser.parseHiddenFields(response);
        } finally {
            closeResponse(response);
        }
    }

    public SearchFilter verifyPhone(String url, String idi, String phone) throws IOException, AuthException {
        p formBody = new p.a_2()
                .a("idi", idi)
                .a("teloverit", phone)
                .a();

        y request = new y.a_2()
                .a(formBody)
                .a(url)
                .a("Cookie", buildCookie(null, null))
                .a();

        aa response = client.a(request).a();
        try {
            return pageParser.parseVerificationForm(response);
        } finally {
            closeResponse(response);
        }
    }

    public SearchFilter authenticate(String url, String idi, String phone, String pinCode) throws IOException, AuthException {
        p formBody = new p.a_2()
                .a("idi", idi)
                .a("klictelefon", phone)
                .a("klic", pinCode)
                .a();

        y request = new y.a_2()
                .a(formBody)
                .a(url)
                .a("Cookie", buildCookie(null, null))
                .a();

        SearchFilter filter;
        aa response = client.a(request).a();
        try {
            filter = pageParser.parseAuthForm(response);
            // Cookies are read only after parseAuthForm returns, so a rejected login throws before
            // any cookie handling.
            if (response.f() != null) {
                List<String> cookies = response.a("Set-Cookie");
                if (cookies != null) {
                    UrlPatterns.parseCookies(cookies, filter);
                }
            }
        } finally {
            closeResponse(response);
        }
        return filter;
    }

    public void sendMail(String action
            , String text
            , String phone
            , String referer
            , String name
            , String value
            , String browserCode
            , String browserId) throws IOException, AuthException {
        p formBody = new p.a_2()
                .a("mailo", text)
                .a("texto", phone)
                .a("idi", referer)
                .a(name, value)
                .a();

        y request = new y.a_2()
                .a(formBody)
                .a(action)
                .a("Cookie", buildCookie(browserCode, browserId))
                .a();

        aa response = client.a(request).a();
        try {
            pageParser.checkSuccess(response);
        } finally {
            closeResponse(response);
        }
    }

    public AdDetail fetchAd(String url) throws IOException {
        y request = new y.a_2()
                .a(url)
                .a();

        aa response = client.a(request).a();
        try {
            return pageParser.parseAd(response);
        } finally {
            closeResponse(response);
        }
    }

    public ArrayList<LocalitySuggestion> fetchLocalitySuggestions(String query, String domain) throws IOException {
        // A null or empty query returns null, not an empty list, and no request is made.
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        String action = Uri.parse("https://bazos." + domain + "/suggestpsc.php").buildUpon()
                .appendQueryParameter("qnaspsc", query)
                .build()
                .toString();

        y request = new y.a_2()
                .a(action)
                .a();

        aa response = client.a(request).a();
        try {
            return pageParser.parseLocalitySuggestions(response);
        } finally {
            closeResponse(response);
        }
    }

    public ArrayList<Suggestion> fetchSuggestions(String query, String domain) throws IOException {
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        String action = Uri.parse("https://bazos." + domain + "/suggest.php").buildUpon()
                .appendQueryParameter("qnas", query)
                .build()
                .toString();

        y request = new y.a_2()
                .a(action)
                .a();
        aa response = client.a(request).a();
        try {
            return pageParser.parseSuggestions(response);
        } finally {
            closeResponse(response);
        }
    }

    public ab fetchBody(String url) throws IOException {
        y request = new y.a_2()
                .a(url)
                .a();

        // Unlike the other fetches, this leaves the response open. The caller owns closing what is
        // returned.
        aa response = client.a(request).a();

        return response.g();
    }

    /**
     * Every parse path above calls this from finally.
     */
    protected void closeResponse(aa response) {
        response.g().close();
    }

    /**
     * buildCookie("k", "i") gives "testcookie=ano; bkod=k; bid=i". If either argument is null,
     * only "testcookie=ano" is sent.
     */
    protected static String buildCookie(String bkod, String bid) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("testcookie=ano");
        if (bkod != null && bid != null) {
            buffer.append("; bkod=").append(bkod);
            buffer.append("; bid=").append(bid);
        }
        return buffer.toString();
    }

}
