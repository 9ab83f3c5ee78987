/*
 * Event that carries one int value, set at construction.
 */
package app.data.event;

public class IntValueEvent extends BaseEvent {

    public int value;

    public IntValueEvent(int value) {
        this.value = value;
    }
}
