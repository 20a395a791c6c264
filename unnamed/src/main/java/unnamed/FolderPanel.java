package unnamed;

import java.awt.Component;

import javax.swing.JPanel;

import mbdatasys.isydevice.widgets.IFolder;

/**
 * A screen shown in the middle panel; its name is the label the nav bar shows. It has a single
 * page unless a subclass pages.
 */
public class FolderPanel extends JPanel implements IFolder {
	private static final long serialVersionUID = -3725733489591966476L;
	public Device owner;

	public FolderPanel(String label) {
		setName(label);
		setOpaque(false);
	}

	public Device getNode() {
		return owner;
	}

	public void setLevel(int level) {
	}

	/**
	 * The shown widget with that id, or null.
	 */
	public EventSource findWidget(String id) {
		Component[] shown = getComponents();
		for (int i = 0; i < shown.length; i++) {
			if (shown[i] instanceof EventSource && id.equals(((EventSource) shown[i]).getId()))
				return (EventSource) shown[i];
		}
		return null;
	}

	public void findNext() {
	}

	public void findPrevious() {
	}

	public int getPrevIndex() {
		return -1;
	}

	public int getNextIndex() {
		return -1;
	}
}
