package app.data.event;

import e.m0;

public class CountEvent extends BaseEvent {

    public int count;

    public CountEvent() { }

    /**
     * The m0 argument is ignored, and count is 0 after the no-arg constructor.
     */
    public CountEvent(m0 s, int count) {
        this.count = count;
    }
}
