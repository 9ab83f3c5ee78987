/*
 * Event with no payload; BaseEvent sets its name to "RefreshEvent".
 */
package app.data.event;

public class RefreshEvent extends BaseEvent {

}
