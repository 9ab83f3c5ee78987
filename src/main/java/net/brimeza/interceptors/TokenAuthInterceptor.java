package net.brimeza.interceptors;

import app.preferences.AppPreferences;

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
 * Adds the stored session token as an Auth-token header to each request on the vehicle client.
 */
public class TokenAuthInterceptor implements c0 {

    @Override
    public l0 a(c0.a_2 chain) {
        g_2 realChain = (g_2) chain;
        h0 request = realChain.f;
        String token = AppPreferences.INSTANCE.store.sessionPrefs.getString("token", "");
        // An empty stored token, including one never saved, means the original request is used
        // unmodified.
        if(token.isEmpty()) {
            return realChain.b(request);
        }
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
        headers.a("Auth-token", token);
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
        // The copy keeps url, method, body and tags; only the headers differ.
        h0 tokenRequest = new h0(url, method, newHeaders, body, immutableTags);
        return realChain.b(tokenRequest);
    }
}
