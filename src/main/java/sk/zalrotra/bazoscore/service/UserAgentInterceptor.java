/*
 * Adds one fixed User-Agent header to every request passing through an OkHttp client, keeping the
 * original method and body.
 */
package sk.zalrotra.bazoscore.service;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class UserAgentInterceptor implements Interceptor {
    /**
     * Read once from UserAgentProvider when the class is loaded and shared by all instances.
     */
    private static final String userAgent = UserAgentProvider.getUserAgent();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        return chain.proceed(request.newBuilder()
                .addHeader("User-Agent", getUserAgent())
                .method(request.method(), request.body())
                .build());
    }

    private String getUserAgent() {
        return userAgent;
    }

    public static UserAgentInterceptor create() {
        return new UserAgentInterceptor();
    }

}
