package sk.zalrotra.bazoscore.service;

import b.aa;
import b.t;
import b.y;

import java.io.IOException;

public class UserAgentInterceptor implements t {
    /**
     * The user agent is resolved once, when the class loads, and shared by every instance.
     */
    private static final String userAgent = UserAgentProvider.getUserAgent();

    @Override
    public aa a(t.a_2 chain) throws IOException {
        y request = chain.a();
        // Each request is rebuilt with a User-Agent header carrying the cached value.
        return chain.a(request.e()
                .b("User-Agent", getUserAgent())
                .a(request.b(), request.d())
                .a());
    }

    private String getUserAgent() {
        return userAgent;
    }

    public static UserAgentInterceptor create() {
        return new UserAgentInterceptor();
    }

}
