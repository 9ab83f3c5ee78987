/*
 * Unchecked exception the repositories throw when a database step fails.
 */
package app.data.exception;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }
}
