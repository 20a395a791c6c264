/*
 * Paints one line of text. refreshStatus chooses "ONLINE" or the stored label from the client's
 * state, and paintComponent draws it with the set alignment, centred vertically. setLabel only
 * stores text, which appears once refreshStatus runs.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.SwingConstants;

/**
 * Shows "ONLINE" while the client is online, else its label. A tap on it reconnects.
 */
public final class StatusLabel extends BaseWidgetPanel implements StatusWidget {
	private static final long serialVersionUID = 7647637259371082238L;
	private String label = "";
	private String shown = "";
	private int alignment = SwingConstants.LEFT;

	public StatusLabel(int kind, String id, Device device, int w, int h) {
		super(kind, id, device);
		setPreferredSize(new Dimension(w, h));
	}

	public final void setTextAlignment(int alignment) {
		this.alignment = alignment;
	}

	@Override
	public final void setLabel(String label) {
		this.label = label;
	}

	public final void refreshStatus() {
		ScreenController c = ScreenController.instance;
		// A missing controller or client counts as offline, so the label shows.
		if (c != null && c.client != null && c.client.getState() == 2) {
			shown = "ONLINE";
		} else {
			shown = label;
		}
		repaint();
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.setFont(getFont());
		g.setColor(getForeground());
		FontMetrics fm = g.getFontMetrics();
		int x = 0;
		if (alignment == SwingConstants.RIGHT) {
			x = getWidth() - fm.stringWidth(shown);
		} else if (alignment == SwingConstants.CENTER) {
			x = (getWidth() - fm.stringWidth(shown)) / 2;
		}
		// The baseline (height + ascent - descent) / 2 centres the glyphs; e.g. height 20, ascent
		// 12 and descent 3 give 14.
		g.drawString(shown, x, (getHeight() + fm.getAscent() - fm.getDescent()) / 2);
	}
}
