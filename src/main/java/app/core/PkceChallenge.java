/*
 * Immutable PKCE pair; the verifier sent at the token step must match the challenge sent earlier,
 * so both travel together.
 */
package app.core;

/**
 * PKCE pair of one authorization request: the challenge sent in the authorization URL and the
 * verifier sent with the token request.
 */
public final class PkceChallenge {

    public final String codeChallenge;

    public final String codeVerifier;

    public PkceChallenge(String codeChallenge, String codeVerifier) {
        this.codeChallenge = codeChallenge;
        this.codeVerifier = codeVerifier;
    }
}
