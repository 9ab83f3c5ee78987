/*
 * Unchecked exception carrying no message and no cause.
 */
package app.ui.main.actions;

public class AppRuntimeException extends RuntimeException {
    public AppRuntimeException() {
        super();
    }
}
