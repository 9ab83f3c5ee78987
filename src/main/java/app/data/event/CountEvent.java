package app.data.event;

import okhttp3.ResponseBody;

public class CountEvent extends BaseEvent {

    public int code;

    public CountEvent() { }

    /**
     * The errorBody argument is ignored, and code is 0 after the no-arg constructor.
     */
    public CountEvent(ResponseBody errorBody, int code) {
        this.code = code;
    }
}
