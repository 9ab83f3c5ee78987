package app.data.event;

import okhttp3.ResponseBody;

public class IndexEvent extends BaseEvent {

    public int index;

    public IndexEvent() { }

    /**
     * The m0 argument is ignored, and index is 0 after the no-arg constructor.
     */
    public IndexEvent(ResponseBody s, int index) {
        this.index = index;
    }
}
