/*
 * Precomputes once at class load the Basic Authorization value: the credential string UTF-8
 * encoded, then Base64 without line breaks.
 */
package net.brimeza.interceptors;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AuthHeaders {

    public static final byte[] credentialBytes = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET"
            .getBytes(StandardCharsets.UTF_8);

    public static final String basicAuthHeader = "Basic " +
            Base64.encodeToString(credentialBytes, Base64.NO_WRAP);

}
