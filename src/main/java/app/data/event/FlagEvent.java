/*
 * Event that carries one boolean flag, set at construction.
 */
package app.data.event;

public class FlagEvent extends BaseEvent {

    public boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }
}
