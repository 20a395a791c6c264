/*
 * Receives ModelEvents from Folders, such as show-folder and device-changed notices.
 */
package unnamed;

public interface ModelListener {

	void handleEvent(ModelEvent e);
}
