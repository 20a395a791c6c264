package unnamed;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * A label of a fixed size with its text centred.
 */
public final class FixedLabel extends JLabel {
	private static final long serialVersionUID = 9125403083514795714L;

	public FixedLabel(String text, int w, int h) {
		super(text, SwingConstants.CENTER);
		setPreferredSize(new Dimension(w, h));
	}
}
