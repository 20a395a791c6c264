package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

import mbdatasys.isydevice.widgets.IFolder;

/**
 * A panel of the screen's frame; the middle one holds the folder shown. It is see-through unless
 * made opaque, when it is black.
 */
public final class ContainerPanel extends JPanel {
	private static final long serialVersionUID = -9187471540935579357L;
	public String panelId;

	public ContainerPanel() {
		setBackground(Color.BLACK);
		setOpaque(false);
	}

	public final void setFixedSize(Dimension size) {
		setPreferredSize(size);
		setMinimumSize(size);
		setMaximumSize(size);
	}

	public final void clearContent() {
		removeAll();
	}

	public final void loadFolder(IFolder folder) {
		add((Component) folder);
		revalidate();
		repaint();
	}
}
