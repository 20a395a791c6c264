/*
 * Maps each Device's numeric type to the widget and folder objects the display is built from.
 * createWidget picks a widget class and a numeric code per type, and createNodeFolder picks a
 * control code per type. The other factory methods build row panels, plain folders and the root
 * folder. The controller given at construction is handed back by getController.
 */
package unnamed;

import mbdatasys.isydevice.widgets.IFolder;
import mbdatasys.isydevice.widgets.IWidget;

public final class WidgetFactory extends AbstractFactory {
	/**
	 * Public and non-final, so it can be replaced after construction; getController returns
	 * whatever it holds at that time.
	 */
	public Controller controller = null;

	public WidgetFactory(Controller controller) {
		this.controller = controller;
	}

	@Override
	public final IFolder createFolder(String text) {
		return new FolderNodeWidget(text);
	}

	/**
	 * Maps the node type to a control code, using the function as well for types 1 and 2. Type 2
	 * falls back to 100. Type 1 whose function is null, or neither "scene" nor "group", falls
	 * through to the exception, as do unlisted types.
	 */
	@Override
	public final IFolder createNodeFolder(Device node) throws WidgetException {
		if (node.type == 2) {
			if ((node.function != null) && node.function.equals("scene")) {
				return new ControlWidget(node, 101);
			}
			return new ControlWidget(node, 100);
		} else if (node.type == 1) {
			if ((node.function != null) && node.function.equals("scene")) {
				return new ControlWidget(node, 102);
			}
			// A group function gets the same code, 102, as a scene.
			if ((node.function != null) && node.function.equals("group")) {
				return new ControlWidget(node, 102);
			}
		} else if (node.type == 3) {
			return new ControlWidget(node, 103);
		} else if (node.type == 10) {
			return new ControlWidget(node, 106);
		} else if (node.type == 9) {
			return new ControlWidget(node, 105);
		} else if (node.type == 8) {
			return new ControlWidget(node, 104);
		}
		throw new WidgetException("This node " + node + " has not be assigned a WidgetControl");
	}

	@Override
	public final IWidget createWidget(Device node) throws WidgetException {
		IWidget widget = null;
		// Types 0 and 5 both become a DeviceButton, and types 1 and 6 share IoWidget with code 3.
		if ((node.type == 0) || (node.type == 5)) {
			widget = new DeviceButton(2,
					node.getKey(), node);
		} else if (node.type == 1) {
			widget = new IoWidget(3,
					node.getKey(), node);
		} else if (node.type == 6) {
			widget = new IoWidget(3,
					node.getKey(), node);
		} else if (node.type == 8) {
			widget = new SecurityWidget(7,
					node.getKey(), node);
		} else if (node.type == 2) {
			widget = new SmallWidget(4,
					node.getKey(), node);
		} else if (node.type == 10) {
			widget = new SceneWidget(9,
					node.getKey(), node);
		} else if (node.type == 3) {
			widget = new ThermostatPanel(
					5, node.getKey(), node);
		} else if (node.type == 9) {
			widget = new CameraWidget(8,
					node.getKey(), node);
		} else if (node.type == 4) {
			widget = new CommandWidget(6,
					node.getKey(), node);
		} else {
			// Any other type, such as 7, yields null instead of the exception that
			// createNodeFolder throws, so a caller gets no widget for it.
			return null;
		}
		return widget;
	}

	@Override
	public final RowLayout createPanel(int widgetType, int rows, int cols) {
		return new RowLayout(widgetType, rows, cols);
	}

	@Override
	public final Controller getController() {
		return controller;
	}

	@Override
	public final IFolder createRootFolder(int mode) {
		// The root always has an empty label.
		return new RootFolder("", mode);
	}
}
