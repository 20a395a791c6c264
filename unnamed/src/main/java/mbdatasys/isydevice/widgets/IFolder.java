/*
 * A folder of widgets that can be searched by id or stepped through, optionally tied to one Device
 * node.
 */
package mbdatasys.isydevice.widgets;

import unnamed.Device;
import unnamed.EventSource;

public interface IFolder {
	public String getName();

	public void setLevel(int level);

	public EventSource findWidget(String id);

	public void findNext();

	public void findPrevious();

	public Device getNode();
}
