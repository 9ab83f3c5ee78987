package app.data.event;

import okhttp3.ResponseBody;

public class IndexEvent extends BaseEvent {

    public int code;

    public IndexEvent() { }

    /**
     * The errorBody argument is ignored, and code is 0 after the no-arg constructor.
     */
    public IndexEvent(ResponseBody errorBody, int code) {
        this.code = code;
    }
}
