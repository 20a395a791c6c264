/*
 * Callback through which ISYEvent notifications are delivered to a listener.
 */
package bridero.remoteclient;

public interface ISYEventListener {

	void isyInsteonEvent(ISYEvent event);
}
