package app.data.event;

public class MessageEvent extends BaseEvent {

    /**
     * The message argument is not stored, so the event carries only its name.
     */
    public MessageEvent(String message) {
    }
}
