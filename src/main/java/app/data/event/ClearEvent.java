/*
 * Event with no payload; BaseEvent sets its name to "ClearEvent".
 */
package app.data.event;

public class ClearEvent extends BaseEvent {

}
