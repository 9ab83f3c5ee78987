package app.data.event;

public class MessageEvent extends BaseEvent {

    /**
     * The caseUuid argument is not stored, so the event carries only its name.
     */
    public MessageEvent(String caseUuid) {
    }
}
