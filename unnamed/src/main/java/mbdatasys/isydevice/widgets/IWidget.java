/*
 * A widget tied to a Device; in BaseWidgetPanel reset reloads its look and update redraws it.
 */
package mbdatasys.isydevice.widgets;

import unnamed.Device;

public interface IWidget {
	public int getKind();

	public Device getNode();

	public void reset();

	public void update();
}
