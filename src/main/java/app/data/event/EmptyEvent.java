/*
 * Event with no payload; BaseEvent sets its name to "EmptyEvent".
 */
package app.data.event;

public class EmptyEvent extends BaseEvent {

}
