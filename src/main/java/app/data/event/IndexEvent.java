package app.data.event;

import okhttp3.ResponseBody;

public class IndexEvent extends BaseEvent {

    public int index;

    public IndexEvent() { }

    /**
     * The errorBody argument is ignored, and index is 0 after the no-arg constructor.
     */
    public IndexEvent(ResponseBody errorBody, int index) {
        this.index = index;
    }
}
