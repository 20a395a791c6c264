/*
 * Stacks a designer folder's rows vertically and matches each WidgetRow by its own rowIndex, not
 * by its position. In mode 1, setMode hides every row but the current one; any other mode shows
 * them all.
 */
package unnamed;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * The designer's view of a folder: its widget rows, stacked. In mode 1 only the current row (the
 * one at rowIndex) is shown.
 */
public final class Page extends JPanel {
	private static final long serialVersionUID = -4180436125702259861L;
	public Device device;
	/**
	 * The row kept visible in mode 1; a change takes effect only when setMode runs again.
	 */
	public int rowIndex = 1;
	public int mode;

	public Page(String label, Device folder) {
		this.device = folder;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		setOpaque(false);
	}

	public final void setMode(int mode) {
		this.mode = mode;
		WidgetRow[] rows = getRows();
		for (int i = 0; i < rows.length; i++)
			rows[i].setVisible(mode != 1 || rows[i].rowIndex == rowIndex);
	}

	/**
	 * Gives the first row whose rowIndex matches, or null.
	 */
	public final WidgetRow rowAt(int index) {
		WidgetRow[] rows = getRows();
		for (int i = 0; i < rows.length; i++) {
			if (rows[i].rowIndex == index)
				return rows[i];
		}
		return null;
	}

	public final void addLayout(RowLayout layout) {
		add(layout);
	}

	public final void removeRow(WidgetRow row) {
		remove(row);
	}

	public final RowLayout[] getLayouts() {
		Component[] comps = getComponents();
		RowLayout[] layouts = new RowLayout[comps.length];
		// System.arraycopy checks each element's type, so any child that is not a RowLayout throws
		// ArrayStoreException.
		System.arraycopy(comps, 0, layouts, 0, comps.length);
		return layouts;
	}

	public final WidgetRow[] getRows() {
		ArrayList rows = new ArrayList();
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof WidgetRow)
				rows.add(comps[i]);
		}
		return (WidgetRow[]) rows.toArray(new WidgetRow[0]);
	}
}
