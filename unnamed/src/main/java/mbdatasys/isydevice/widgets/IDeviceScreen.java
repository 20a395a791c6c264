/*
 * Contract for the screen that shows one IFolder at a time and reaches the AbstractFactory that
 * builds its folders and widgets.
 */
package mbdatasys.isydevice.widgets;

import unnamed.AbstractFactory;

public interface IDeviceScreen {
	public void refresh(boolean immediate);

	public void updateNavigation();

	public IFolder getCurrentFolder();

	public void showFolder(IFolder folder);

	public void dispose();

	public AbstractFactory getControllerHost();
}
