package unnamed;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A panel with an optional fixed preferred size and a component painted behind its children.
 */
public class BasePanel extends JPanel {
	private static final long serialVersionUID = 3388417032214936871L;
	public Dimension size;
	public JComponent background;

	@Override
	public Dimension getPreferredSize() {
		if (size != null)
			return size;
		return super.getPreferredSize();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (background != null) {
			// Painted straight into g: the background has no parent to buffer it.
			background.setDoubleBuffered(false);
			background.setSize(getSize());
			background.paint(g);
		}
	}
}
