/*
 * setBackgroundImage stores the image and asks for a repaint at once; paintComponent clears to the
 * black background and then scales the image to the panel's current width and height.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Paints its image stretched over a black ground behind its children.
 */
public final class BackgroundPanel extends JPanel {
	private static final long serialVersionUID = 675925787547778235L;
	private ImageIcon image;

	public BackgroundPanel() {
		setBackground(Color.BLACK);
	}

	public final void setBackgroundImage(ImageIcon image) {
		this.image = image;
		repaint();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// setBackgroundImage must have run before the first paint, as image has no default.
		g.drawImage(image.getImage(), 0, 0, getWidth(), getHeight(), this);
	}
}
