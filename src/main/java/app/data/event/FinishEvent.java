/*
 * Event with no payload; BaseEvent sets its name to "FinishEvent".
 */
package app.data.event;

public class FinishEvent extends BaseEvent {

}
