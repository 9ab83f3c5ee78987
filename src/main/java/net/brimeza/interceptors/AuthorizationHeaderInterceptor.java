package net.brimeza.interceptors;

import c.i.i;

import e.a0;
import e.b0;
import e.c0;
import e.h0;
import e.k0;
import e.l0;
import e.q0.h.g_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * OkHttp interceptor for adding a basic Authorization header
 */

public class AuthorizationHeaderInterceptor implements c0 {

    /**
     * Adds the same Authorization header as BasicAuthInterceptor; ApiClient attaches this one to
     * the revocation client.
     */
    @Override
    public l0 a(c0.a_2 chain) {
        g_2 realChain = (g_2) chain;
        h0 request = realChain.f;
        // copy the request; we add the new header to any previously existing headers
        b0 url = request.b_4;
        String method = request.c_4;
        k0 body = request.e_4;
        Map tags;
        if (request.f.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f);
        }
        a0.a_2 headers = request.d.d();
        // Revocation requests carry client credentials, not the session token.
        String authorization = AuthHeaders.basicAuthHeader;
        headers.a("Authorization", authorization);
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        a0 newHeaders = headers.c();
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = i.e;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        h0 tokenRequest = new h0(url, method, newHeaders, body, immutableTags);
        return realChain.b(tokenRequest);
    }

}
