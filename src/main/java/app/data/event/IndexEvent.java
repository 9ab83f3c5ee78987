package app.data.event;

import e.m0;

public class IndexEvent extends BaseEvent {

    public int index;

    public IndexEvent() { }

    /**
     * The m0 argument is ignored, and index is 0 after the no-arg constructor.
     */
    public IndexEvent(m0 s, int index) {
        this.index = index;
    }
}
