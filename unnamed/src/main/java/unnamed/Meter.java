/*
 * Draws a bar filled from the left by the value's share of the minimum-to-maximum range, clamped
 * to 0-1, with that share written as a whole percentage near the bottom edge. The setters only
 * store values, so callers must repaint.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * A horizontal bar filled from minimum to value, with the percentage written on it.
 */
public class Meter extends JComponent {
	private static final long serialVersionUID = -6338993005067884608L;
	public Font labelFont;
	private float minimum;
	private float maximum = 100.0F;
	private float value;

	public Meter(int style) {
	}

	public final void setMinimum(float minimum) {
		this.minimum = minimum;
	}

	public final void setMaximum(float maximum) {
		this.maximum = maximum;
	}

	public final void setValue(float value) {
		this.value = value;
	}

	@Override
	public void paintComponent(Graphics g) {
		// E.g. range 0-255 and value 128 give part 0.502, so a 200-pixel bar fills 100 pixels and
		// reads 50%.
		float part = Math.max(0, Math.min(1, (value - minimum) / (maximum - minimum)));
		g.setColor(Color.DARK_GRAY);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(Color.ORANGE);
		g.fillRect(0, 0, Math.round(part * getWidth()), getHeight());
		g.setFont(labelFont);
		g.setColor(Color.WHITE);
		String text = Math.round(part * 100) + "%";
		g.drawString(text, (getWidth() - g.getFontMetrics().stringWidth(text)) / 2, getHeight() - 1);
	}
}
