package unnamed;

import mbdatasys.isydevice.widgets.IDeviceScreen;
import mbdatasys.isydevice.widgets.IFolder;

/**
 * Builds the screens ScreenController shows, through the screen's factory.
 */
public final class Controller {
	private IDeviceScreen screen;

	public Controller(IDeviceScreen screen) {
		this.screen = screen;
	}

	/**
	 * A folder's widgets, each made ready to show.
	 */
	public final IFolder makeFolder(Device folder) {
		AbstractFactory factory = screen.getControllerHost();
		FolderNodeWidget view = (FolderNodeWidget) factory.createFolder(folder.label);
		view.owner = folder;
		for (int i = 0; i < folder.children.size(); i++) {
			BaseWidgetPanel widget = (BaseWidgetPanel) factory.createWidget((Device) folder.children.get(i));
			if (widget != null) {
				widget.initComponents();
				widget.reset();
				view.widgets.add(widget);
			}
		}
		return view;
	}

	public final IFolder findFolder(Device node) {
		return screen.getControllerHost().createNodeFolder(node);
	}

	/**
	 * 6 is the root screen; the others are messages. Tapping a connection message reconnects;
	 * tapping the configuration-error or security message goes home.
	 */
	public final IFolder findSpecialFolder(Device node, int kind) {
		if (kind == 6) {
			return screen.getControllerHost().createRootFolder(kind);
		}
		String text = "";
		if (kind == 1) {
			text = "Connecting to the controller...";
		} else if (kind == 2) {
			text = "Checking the connection...";
		} else if (kind == 5) {
			text = "Configuration error: the layout file could not be loaded.";
		} else if (kind == 7) {
			text = "Security is disabled: no connection to the controller.";
		} else if (kind == 21) {
			text = "Controller found.";
		} else if (kind == 22) {
			text = "Authenticating...";
		} else if (kind == 23) {
			text = "Waiting for status...";
		}
		TextFolder folder = new TextFolder("", true, kind != 5 && kind != 7);
		folder.setContent(text);
		return folder;
	}
}
