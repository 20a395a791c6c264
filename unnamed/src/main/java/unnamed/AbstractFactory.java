/*
 * Builds the folders, widgets and panels of the screen for a Device, widget type or mode, and
 * hands out the Controller; subclasses supply the concrete classes.
 */
package unnamed;

import mbdatasys.isydevice.widgets.IFolder;
import mbdatasys.isydevice.widgets.IWidget;

public abstract class AbstractFactory {
	public abstract IFolder createFolder(String text);

	public abstract IFolder createNodeFolder(Device node);

	public abstract IWidget createWidget(Device node);

	public abstract RowLayout createPanel(int widgetType, int rows, int cols);

	public abstract Controller getController();

	public abstract IFolder createRootFolder(int mode);
}
