/*
 * Issues the HTTP calls for an ad page, its contact form, phone verification and search
 * suggestions, and hands each response to the PageParser given at construction. Each request runs
 * synchronously on the calling thread. All methods but fetchBody close the response body in a
 * finally block, so the body is released even when parsing throws. Cookie headers for the form
 * requests come from buildCookie, and authenticate also feeds the returned Set-Cookie headers into
 * the parsed form data.
 */
package sk.zalrotra.bazoscore.service;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import sk.zalrotra.bazoscore.AuthException;
import sk.zalrotra.bazoscore.model.AdDetail;
import sk.zalrotra.bazoscore.model.LocalitySuggestion;
import sk.zalrotra.bazoscore.model.ContactFormData;
import sk.zalrotra.bazoscore.model.Suggestion;
import sk.zalrotra.bazoscore.util.UrlPatterns;

public abstract class BazosClient {
    /**
     * Built once per instance by createClient and shared by every call, so its interceptors apply
     * to all requests.
     */
    protected final OkHttpClient client;
    protected final PageParser pageParser;

    protected BazosClient(PageParser parser) {
        // createClient is overridable and runs inside this constructor, so an override executes
        // before any subclass fields are initialised.
        client = createClient();
        pageParser = parser;
    }

    protected OkHttpClient createClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(UserAgentInterceptor.create());

        return builder.build();
    }

    public Bundle fetchHiddenFields(String url, String idi, String bkod, String bid) throws IOException {
        // The idi value is appended as a query parameter, and any query already present in url is
        // kept.
        String action = Uri.parse(url).buildUpon()
                .appendQueryParameter("idi", idi)
                .build()
                .toString();

        // Both bkod and bid must be non-null for them to be sent; otherwise only the test cookie
        // goes out.
        Request request = new Request.Builder()
                .url(action)
                .header("Cookie", buildCookie(bkod, bid))
                .build();

        Response response = client.newCall(request).execute();
        try {
            return pageParser.parseHiddenFields(response);
        } finally {
            closeResponse(response);
        }
    }

    public ContactFormData verifyPhone(String url, String idi, String phone) throws IOException, AuthException {
        FormBody formBody = new FormBody.Builder()
                .add("idi", idi)
                .add("teloverit", phone)
                .build();

        // Passing nulls makes buildCookie send only the test cookie, without bkod or bid.
        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .header("Cookie", buildCookie(null, null))
                .build();

        Response response = client.newCall(request).execute();
        try {
            return pageParser.parseVerificationForm(response);
        } finally {
            closeResponse(response);
        }
    }

    public ContactFormData authenticate(String url, String idi, String phone, String pinCode) throws IOException, AuthException {
        FormBody formBody = new FormBody.Builder()
                .add("idi", idi)
                .add("klictelefon", phone)
                .add("klic", pinCode)
                .build();

        Request request = new Request.Builder()
                .post(formBody)
                .url(url)
                .header("Cookie", buildCookie(null, null))
                .build();

        // Holds the parsed form so that cookies from the same response can be added to it before
        // the body is closed.
        ContactFormData filter;
        Response response = client.newCall(request).execute();
        try {
            filter = pageParser.parseAuthForm(response);
            // Cookies are read only after parseAuthForm succeeds; if it throws AuthException, the
            // Set-Cookie headers are ignored and nothing is returned.
            if (response.headers() != null) {
                List<String> cookies = response.headers("Set-Cookie");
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
            , String email
            , String message
            , String idi
            , String name
            , String value
            , String browserCode
            , String browserId) throws IOException, AuthException {
        // name and value form one extra field whose key the caller chooses. The outcome is
        // reported only through checkSuccess, which throws AuthException when the page does not
        // confirm the send.
        FormBody formBody = new FormBody.Builder()
                .add("mailo", email)
                .add("texto", message)
                .add("idi", idi)
                .add(name, value)
                .build();

        Request request = new Request.Builder()
                .post(formBody)
                .url(action)
                .header("Cookie", buildCookie(browserCode, browserId))
                .build();

        Response response = client.newCall(request).execute();
        try {
            pageParser.checkSuccess(response);
        } finally {
            closeResponse(response);
        }
    }

    public AdDetail fetchAd(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        try {
            return pageParser.parseAd(response);
        } finally {
            closeResponse(response);
        }
    }

    public ArrayList<LocalitySuggestion> fetchLocalitySuggestions(String query, String domain) throws IOException {
        // TextUtils.isEmpty treats null and "" alike, so both return null without a network call
        // rather than an empty list.
        if (TextUtils.isEmpty(query)) {
            return null;
        }

        // domain becomes the last label of the host, so the caller selects the site by its
        // top-level domain.
        String action = Uri.parse("https://bazos." + domain + "/suggestpsc.php").buildUpon()
                .appendQueryParameter("qnaspsc", query)
                .build()
                .toString();

        Request request = new Request.Builder()
                .url(action)
                .build();

        Response response = client.newCall(request).execute();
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

        Request request = new Request.Builder()
                .url(action)
                .build();
        Response response = client.newCall(request).execute();
        try {
            return pageParser.parseSuggestions(response);
        } finally {
            closeResponse(response);
        }
    }

    /**
     * Unlike the other methods, this one returns the body open: the caller owns it and must close
     * it to release the connection.
     */
    public ResponseBody fetchBody(String url) throws IOException {
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();

        return response.body();
    }

    /**
     * Closing the body also releases the underlying connection; responses returned by execute()
     * always carry a non-null body.
     */
    protected void closeResponse(Response response) {
        response.body().close();
    }

    /**
     * Always starts with testcookie=ano. For example, buildCookie("k1", "b2") yields
     * "testcookie=ano; bkod=k1; bid=b2", while a null in either argument yields just
     * "testcookie=ano".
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
