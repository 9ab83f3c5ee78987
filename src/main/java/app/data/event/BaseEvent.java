package app.data.event;

/**
 * Base class for events, named after their concrete class.
 */
public class BaseEvent<T> {

    /**
     * Evaluated per instance, so each subclass reports its own simple name rather than BaseEvent.
     */
    public String name = getClass().getSimpleName();

    /**
     * Method that converts an Event object to String.
     * @return a String value representing the Event
     */
    @Override
    public String toString() {
        return "Event{" +
                "name='" + name + '\'' +
                '}';
    }
}
