package app.data.client;

/**
 * Result of revoking the refresh token at the sign-in server.
 */
public interface TokenRevocationCallback {

    /** The token was revoked. */
    void onSuccess();

    /** The revocation failed or was refused. */
    void onFailure(Throwable e);
}
