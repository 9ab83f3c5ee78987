/*
 * Event with no payload; BaseEvent sets its name to "StopEvent".
 */
package app.data.event;

public class StopEvent extends BaseEvent {

}
