/*
 * Lets FolderPanel.findWidget match a shown component by its id.
 */
package unnamed;

public interface EventSource {
	public String getId();
}
