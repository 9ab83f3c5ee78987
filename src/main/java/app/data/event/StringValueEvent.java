/*
 * Event that carries one String value, stored as given, which may be null.
 */
package app.data.event;

public class StringValueEvent extends BaseEvent {

    public String value;

    public StringValueEvent(String value) {
        this.value = value;
    }
}
