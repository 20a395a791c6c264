package unnamed;

import java.awt.GridLayout;

import javax.swing.JPanel;

/**
 * A grid of widgets, rows x cols, all of one widget type.
 */
public class RowLayout extends JPanel {
	private static final long serialVersionUID = -6602772447125627310L;
	public int widgetType;

	public RowLayout(int widgetType, int rows, int cols) {
		this.widgetType = widgetType;
		setLayout(new GridLayout(rows, cols));
		setOpaque(false);
	}

	public final void relayout() {
		revalidate();
		repaint();
	}
}
