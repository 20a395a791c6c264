/*
 * A label with a fixed preferred size that shows the current time, in the default locale's short
 * style, whenever refreshStatus runs.
 */
package unnamed;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;

/**
 * A clock: each refresh shows the current time.
 */
public final class DateLabel extends JLabel implements StatusWidget {
	private static final long serialVersionUID = -797196399591689347L;

	/**
	 * The given text shows until the first refresh replaces it.
	 */
	public DateLabel(String text, int w, int h) {
		super(text);
		setPreferredSize(new Dimension(w, h));
	}

	public final void refreshStatus() {
		setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date()));
	}
}
