package app.data.event;

import okhttp3.ResponseBody;

public class CountEvent extends BaseEvent {

    public int count;

    public CountEvent() { }

    /**
     * The errorBody argument is ignored, and count is 0 after the no-arg constructor.
     */
    public CountEvent(ResponseBody errorBody, int count) {
        this.count = count;
    }
}
