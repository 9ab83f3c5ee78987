/*
 * An unchecked exception that carries only a message, so PKCE setup failures need no throws
 * clause.
 */
package app.core;

/**
 * Unchecked exception thrown when the sign-in security (PKCE) cannot be set up.
 */
public class AuthSecurityException extends RuntimeException {

    public AuthSecurityException(String message) {
        super(message);
    }
}
